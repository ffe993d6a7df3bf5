// Stand-in for the shared module's system parameter (table mspub_paramset).
package com.yfbank.pubserver.paramset.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "mspub_paramset")
public class ParamSet {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;
    @Column(name = "sysvalue")
    private String sysvalue;
    @Column(name = "dr")
    private Integer dr;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSysvalue() { return sysvalue; }
    public void setSysvalue(String sysvalue) { this.sysvalue = sysvalue; }
    public Integer getDr() { return dr; }
    public void setDr(Integer dr) { this.dr = dr; }
}
