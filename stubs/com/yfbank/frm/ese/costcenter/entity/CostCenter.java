// Stand-in for the shared module's cost centre (责任中心) entity: a row of the tree ESE_COSTCENTER (code, name, tree
// place, parent) with its type and the profit centre it reports to.
package com.yfbank.frm.ese.costcenter.entity;

import com.galnovex.iuap.baseservice.entity.Model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ESE_COSTCENTER")
public class CostCenter implements Model {

    @Id
    @Column(name = "id")
    protected String id;
    @Column(name = "cccode")
    private String cccode;
    @Column(name = "ccname")
    private String ccname;
    @Column(name = "innercode")
    private String innercode;
    @Column(name = "pid")
    private String parentid;
    @Column(name = "costcenter_type")
    private String costcenterType;
    @Column(name = "profitcenter")
    private String profitcenter;
    @Column(name = "dr")
    private Integer dr;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCccode() { return cccode; }
    public void setCccode(String cccode) { this.cccode = cccode; }
    public String getCcname() { return ccname; }
    public void setCcname(String ccname) { this.ccname = ccname; }
    public String getInnercode() { return innercode; }
    public void setInnercode(String innercode) { this.innercode = innercode; }
    public String getParentid() { return parentid; }
    public void setParentid(String parentid) { this.parentid = parentid; }
    public String getPid() { return parentid; }
    public void setPid(String pid) { this.parentid = pid; }
    public String getCostcenterType() { return costcenterType; }
    public void setCostcenterType(String costcenterType) { this.costcenterType = costcenterType; }
    public String getProfitcenter() { return profitcenter; }
    public void setProfitcenter(String profitcenter) { this.profitcenter = profitcenter; }
    public Integer getDr() { return dr; }
    public void setDr(Integer dr) { this.dr = dr; }
}
