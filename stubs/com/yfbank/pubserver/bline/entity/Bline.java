// Stand-in for the shared module's business line archive (a row of mspub_bline, reference blineRef).
package com.yfbank.pubserver.bline.entity;

public class Bline {

    private String id;
    private String code;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
