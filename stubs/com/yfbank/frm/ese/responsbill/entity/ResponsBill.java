// Stand-in for the shared module's cost-allocation responsibility bill (ese_responsbill), named by reference
// checks, read by period and, by the cost-allocation adjustment import, by id.
package com.yfbank.frm.ese.responsbill.entity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_responsbill")
public class ResponsBill {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "period")
    private String period;
    @Column(name = "costcenter")
    private String costCenter;
    @Column(name = "factor")
    private String factor;
    @Column(name = "amount")
    private BigDecimal amount;
    @Column(name = "billstatus")
    private String billStatus;
    private Integer dr;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
    public String getCostCenter() { return costCenter; }
    public void setCostCenter(String costCenter) { this.costCenter = costCenter; }
    public String getFactor() { return factor; }
    public void setFactor(String factor) { this.factor = factor; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getBillStatus() { return billStatus; }
    public void setBillStatus(String billStatus) { this.billStatus = billStatus; }
    public Integer getDr() { return dr; }
    public void setDr(Integer dr) { this.dr = dr; }
}
