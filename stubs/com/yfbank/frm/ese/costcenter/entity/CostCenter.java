// Stand-in for the shared module's cost centre (责任中心) entity: a row of ESE_COSTCENTER and its type.
package com.yfbank.frm.ese.costcenter.entity;

public class CostCenter {

    private String id;
    private String costcenterType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCostcenterType() { return costcenterType; }
    public void setCostcenterType(String costcenterType) { this.costcenterType = costcenterType; }
}
