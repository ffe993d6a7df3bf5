// Stand-in for the shared module's currency archive (rows of mspub_ccurrency).
package com.yfbank.pubserver.ccurrency.entity;

public class Ccurrency {

    private String id;
    private String code;
    private String name;
    private String isenable;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIsenable() { return isenable; }
    public void setIsenable(String isenable) { this.isenable = isenable; }
}
