// Stand-in for the shared module's cost-allocation adjustment bill (分摊调整单, com.yfbank.frm.ese.eseadjust):
// the fields the revenue-sharing adjustment import reads and writes.
package com.yfbank.frm.ese.eseadjust.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_adjust_new")
@Entity(name = "com.yfbank.frm.ese.eseadjust.entity.Eseadjust")
public class Eseadjust extends AbsDrModel {

    @Id
    @Condition
    protected String id;
    @Column(name = "adjust_type")
    private String adjustType;
    @Column(name = "response_bill")
    private String responseBill;
    @Column(name = "assessment_period")
    private String assessmentPeriod;
    @Column(name = "adjust_amount_sum")
    private BigDecimal adjustAmountSum;
    @Column(name = "bill_amount_sum")
    private BigDecimal billAmountSum;
    @Column(name = "originate_user")
    private String originateUser;

    @Override
    public String getId() { return id; }
    public void setId(Serializable id) { this.id = id == null ? null : id.toString(); }
    public String getAdjustType() { return adjustType; }
    public void setAdjustType(String adjustType) { this.adjustType = adjustType; }
    public String getResponseBill() { return responseBill; }
    public void setResponseBill(String responseBill) { this.responseBill = responseBill; }
    public String getAssessmentPeriod() { return assessmentPeriod; }
    public void setAssessmentPeriod(String assessmentPeriod) { this.assessmentPeriod = assessmentPeriod; }
    public BigDecimal getAdjustAmountSum() { return adjustAmountSum; }
    public void setAdjustAmountSum(BigDecimal adjustAmountSum) { this.adjustAmountSum = adjustAmountSum; }
    public BigDecimal getBillAmountSum() { return billAmountSum; }
    public void setBillAmountSum(BigDecimal billAmountSum) { this.billAmountSum = billAmountSum; }
    public String getOriginateUser() { return originateUser; }
    public void setOriginateUser(String originateUser) { this.originateUser = originateUser; }
}
