// Stand-in for the shared module's mapping of a financial organisation + department (their NC codes) to
// a responsibility (cost) center (table ese_mapfcdcc).
package com.yfbank.frm.ese.mapfcdcc.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_mapfcdcc")
public class MappingFcdCc extends AbsDrModel {

    @Id
    protected String id;
    @Column(name = "fco_code")
    private String fcoCode;
    @Column(name = "fcd_code")
    private String fcdCode;
    @Column(name = "cc_id")
    private String ccId;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFcoCode() { return fcoCode; }
    public void setFcoCode(String fcoCode) { this.fcoCode = fcoCode; }
    public String getFcdCode() { return fcdCode; }
    public void setFcdCode(String fcdCode) { this.fcdCode = fcdCode; }
    public String getCcId() { return ccId; }
    public void setCcId(String ccId) { this.ccId = ccId; }
}
