/*
 * Maps one row of table ise_transaction_detail to a bean that extends AbsDrModel and serializes to
 * JSON, ignoring unknown properties on input. The field annotations drive generic querying:
 * @Condition fields become filters, with LIKE for free-text columns and EQ for receipt date,
 * currency and transfer direction. Three transient fields are not stored. @Reference and
 * @I18nEnumCode name them as targets: currencyName for currency, srcsystemName for srcsystem, and
 * transactionSortEnumValue for transactionSort. The service enables the matching enum and
 * reference features.
 */
package com.galnovex.frm.secma.income.transactiondetail.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity(name = "com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail")
@Table(name = "ise_transaction_detail")
@CodingEntity(codingField = "")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionDetail extends AbsDrModel implements Serializable {
    @StatisticsField(functions = StatFunctions.count)
    @Condition
    @GeneratedValue
    @Id
    protected String id;

    @Condition(match = Match.LIKE)
    @Column(name = "bank_name")
    private String bankName;
    @Condition(match = Match.LIKE)
    @Column(name = "bank_acct")
    private String bankAcct;
    @Condition(match = Match.LIKE)
    @Column(name = "pair_company")
    private String pairCompany;
    @Condition(match = Match.LIKE)
    @Column(name = "pair_bank")
    private String pairBank;
    @Condition(match = Match.LIKE)
    @Column(name = "pair_bank_acct")
    private String pairBankAcct;
    /**
     * EQ matching means a filter only finds rows whose stored text is exactly equal. The Excel
     * import rewrites three-part dates to year-MM-dd with two-digit month and day before saving,
     * so imported values share one form.
     */
    @Condition(match = Match.EQ)
    @Column(name = "receipt_date")
    private String receiptDate;
    @Condition
    @Column(name = "receipt_time")
    private String receiptTime;
    @Condition(match = Match.LIKE)
    @Column(name = "summary")
    private String summary;
    @Transient
    private String currencyName;
    @Condition(match = Match.EQ)
    @Column(name = "currency")
    @Reference(code = "Ccurrency", srcProperties = "name", desProperties = "currencyName")
    private String currency;//币种
    @Condition
    @Column(name = "amount")
    private BigDecimal amount;//金额
    /**
     * The import cuts remarks longer than 3500 characters down to 3500 instead of rejecting the
     * row.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "remark")
    private String remark;//备注
    /**
     * The import reports rows where this is empty. LIKE matching lets a search hit part of a
     * number.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "transaction_no")
    private String transactionNo;//流水号
    @Condition(match = Match.EQ)
    @Column(name = "transaction_sort")
    @I18nEnumCode(clazz = TransactionDetailEnum.class, target = "transactionSortEnumValue")
    private String transactionSort;//转入转出
    @Transient
    private String transactionSortEnumValue;
    @Condition(match = Match.LIKE)
    @Column(name = "transaction_type")
    private String transactionType;//转入转出方式
    @Column(name = "isruleflag")
    private String isRuleFlag;//规则标志
    @Column(name = "autorulecode")
    private String autoRuleCode;//自动规则代码
    @Column(name = "filerulecode")
    private String fileRuleCode;
    //查询"来源系统"
    @Transient
    private String srcsystemName;
    @Column(name = "srcsystem")
    @Reference(code = "srcsystemRef", srcProperties = "name", desProperties = "srcsystemName")
    private String srcsystem;


    /**
     * Returns this class's own String id, not the parent's field.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Stores the key twice: as a String here, and as the given object in the parent's id. A null
     * argument fails at toString with a NullPointerException.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    /**
     * Unlike the Serializable overload, this leaves the parent's id untouched. Passing a
     * String-typed argument selects this overload at compile time.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankAcct(String bankAcct) {
        this.bankAcct = bankAcct;
    }

    public String getBankAcct() {
        return this.bankAcct;
    }

    public void setPairCompany(String pairCompany) {
        this.pairCompany = pairCompany;
    }

    public String getPairCompany() {
        return this.pairCompany;
    }

    public void setPairBank(String pairBank) {
        this.pairBank = pairBank;
    }

    public String getPairBank() {
        return this.pairBank;
    }

    public void setPairBankAcct(String pairBankAcct) {
        this.pairBankAcct = pairBankAcct;
    }

    public String getPairBankAcct() {
        return this.pairBankAcct;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getReceiptDate() {
        return this.receiptDate;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getReceiptTime() {
        return this.receiptTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getTransactionNo() {
        return this.transactionNo;
    }

    public void setTransactionSort(String transactionSort) {
        this.transactionSort = transactionSort;
    }

    public String getTransactionSort() {
        return this.transactionSort;
    }

    public void setTransactionSortEnumValue(String transactionSortEnumValue) {
        this.transactionSortEnumValue = transactionSortEnumValue;
    }

    public String getTransactionSortEnumValue() {
        return this.transactionSortEnumValue;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public String getIsRuleFlag() {
        return isRuleFlag;
    }

    public void setIsRuleFlag(String isRuleFlag) {
        this.isRuleFlag = isRuleFlag;
    }

    public String getAutoRuleCode() {
        return autoRuleCode;
    }

    public void setAutoRuleCode(String autoRuleCode) {
        this.autoRuleCode = autoRuleCode;
    }

    public String getFileRuleCode() {
        return fileRuleCode;
    }

    public void setFileRuleCode(String fileRuleCode) {
        this.fileRuleCode = fileRuleCode;
    }

    public String getSrcsystemName() {
        return srcsystemName;
    }

    public void setSrcsystemName(String srcsystemName) {
        this.srcsystemName = srcsystemName;
    }

    public String getSrcsystem() {
        return srcsystem;
    }

    public void setSrcsystem(String srcsystem) {
        this.srcsystem = srcsystem;
    }
}
