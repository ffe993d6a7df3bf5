// Stand-in for the shared module's cost-allocation adjustment line (com.yfbank.frm.ese.eseadjust): the
// fields the revenue-sharing adjustment import and export use, with the names of its cost centres and
// business type (the references Iseadjustb has).
package com.yfbank.frm.ese.eseadjust.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_adjust_b_new")
@Entity(name = "com.yfbank.frm.ese.eseadjust.entity.Eseadjustb")
public class Eseadjustb extends AbsDrModel {

    @Id
    @Condition
    protected String id;
    @Condition
    @Column(name = "pid")
    private String pid;
    @Condition
    @Column(name = "transfer_out")
    @Reference(code = "costCenterRef", srcProperties = {"ccname"}, desProperties = {"transferOutName"})
    private String transferOut;
    @Transient
    private String transferOutName;
    @Condition
    @Column(name = "transfer_in")
    @Reference(code = "costCenterRef", srcProperties = {"ccname"}, desProperties = {"transferInName"})
    private String transferIn;
    @Transient
    private String transferInName;
    @Condition
    @Column(name = "factor")
    private String factor;
    @Condition
    @Column(name = "busitype")
    @Reference(code = "blinebusiClassRef", srcProperties = {"name"}, desProperties = {"busitypeName"})
    private String busitype;
    @Transient
    private String busitypeName;
    @Column(name = "amount")
    private BigDecimal amount;
    @Column(name = "is_assessment")
    @I18nEnumCode(clazz = EseadjustbEnum.class, target = "isAssessmentEnumValue")
    private String isAssessment;
    @Transient
    private String isAssessmentEnumValue;

    @Override
    public String getId() { return id; }
    public void setId(Serializable id) { this.id = id == null ? null : id.toString(); }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getTransferOut() { return transferOut; }
    public void setTransferOut(String transferOut) { this.transferOut = transferOut; }
    public String getTransferOutName() { return transferOutName; }
    public void setTransferOutName(String transferOutName) { this.transferOutName = transferOutName; }
    public String getTransferIn() { return transferIn; }
    public void setTransferIn(String transferIn) { this.transferIn = transferIn; }
    public String getTransferInName() { return transferInName; }
    public void setTransferInName(String transferInName) { this.transferInName = transferInName; }
    public String getFactor() { return factor; }
    public void setFactor(String factor) { this.factor = factor; }
    public String getBusitype() { return busitype; }
    public void setBusitype(String busitype) { this.busitype = busitype; }
    public String getBusitypeName() { return busitypeName; }
    public void setBusitypeName(String busitypeName) { this.busitypeName = busitypeName; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getIsAssessment() { return isAssessment; }
    public void setIsAssessment(String isAssessment) { this.isAssessment = isAssessment; }
    public String getIsAssessmentEnumValue() { return isAssessmentEnumValue; }
    public void setIsAssessmentEnumValue(String isAssessmentEnumValue) { this.isAssessmentEnumValue = isAssessmentEnumValue; }
}
