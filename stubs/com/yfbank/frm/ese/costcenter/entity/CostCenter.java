// Stand-in for the shared module's cost-centre (责任中心) entity: a row of the cost-centre tree ESE_COSTCENTER.
package com.yfbank.frm.ese.costcenter.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Table;

@Table(name = "ESE_COSTCENTER")
public class CostCenter extends AbsDrModel {

    @Column(name = "cccode")
    private String cccode;
    @Column(name = "ccname")
    private String ccname;
    @Column(name = "innercode")
    private String innercode;
    @Column(name = "pid")
    private String pid;

    public String getCccode() {
        return cccode;
    }

    public void setCccode(String cccode) {
        this.cccode = cccode;
    }

    public String getCcname() {
        return ccname;
    }

    public void setCcname(String ccname) {
        this.ccname = ccname;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
