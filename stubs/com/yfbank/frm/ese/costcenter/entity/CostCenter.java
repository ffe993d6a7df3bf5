// Stand-in for the shared module's cost centre (责任中心) entity: a row of ESE_COSTCENTER (code, name, tree place,
// parent) and its type.
package com.yfbank.frm.ese.costcenter.entity;

public class CostCenter {

    private String id;
    private String cccode;
    private String ccname;
    private String innercode;
    private String pid;
    private String costcenterType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCccode() { return cccode; }
    public void setCccode(String cccode) { this.cccode = cccode; }
    public String getCcname() { return ccname; }
    public void setCcname(String ccname) { this.ccname = ccname; }
    public String getInnercode() { return innercode; }
    public void setInnercode(String innercode) { this.innercode = innercode; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getCostcenterType() { return costcenterType; }
    public void setCostcenterType(String costcenterType) { this.costcenterType = costcenterType; }
}
