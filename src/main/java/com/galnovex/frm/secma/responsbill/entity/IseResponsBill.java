/*
 * Maps one row of the ise_responsbill table to a JPA entity and gives it a bean shape that Jackson
 * and the baseservice annotations can work with. The row holds a set of coded String references
 * such as product, cost center, channel, project and customer. It also holds several BigDecimal
 * amounts, period fields kept as text, and eighty free dimension columns, dimfree1 to dimfree80.
 * Many stored codes have a @Transient companion whose name ends in Name or EnumValue; @Reference
 * and @I18nEnumCode name these companions by string, and no column stores them. Every accessor is
 * a plain get or set with no validation, except the two setId overloads, which write different
 * fields.
 */
package com.galnovex.frm.secma.responsbill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Table(name="ise_responsbill")
@JsonIgnoreProperties(ignoreUnknown=true)
@CodingEntity(codingField = "billno")
@Entity(name = "com.galnovex.frm.secma.responsbill.entity.IseResponsBill")
public class IseResponsBill extends AbsDrModel implements Serializable {


    /**
     * JPA needs a no-argument constructor to build entities from rows. It sets nothing, so every
     * field here, being a String or a BigDecimal, starts as null until a setter or the persistence
     * provider fills it.
     */
    public IseResponsBill() {
    }

    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Converts any Serializable key to its toString form for this.id and keeps the original object
     * in super.id, so the two fields can differ in type. For example, passing Long 42 leaves
     * this.id as "42" and super.id as the Long 42. A null argument throws NullPointerException at
     * toString before either field is assigned, so both keep their old values.
     */
    public void setId(Serializable id) {
        this.id=id.toString();
        super.id = id;

    }
    /**
     * Java picks this overload at compile time whenever the argument's static type is String. It
     * writes only this.id, so super.id keeps whatever it held before. setId("A1") changes getId()
     * but not the inherited field, while setId((Serializable) "A1") updates both. Unlike the other
     * overload, it accepts null without throwing.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Condition
    @Column(name="product")
    @Reference(code = "productRef" , srcProperties = "name", desProperties = "productName" )
    private String product; /* 产品 */


    /**
     * Stores the reference as given, with no trimming or existence check against productRef.
     * Strings are immutable, so a caller cannot change the stored value later through its own
     * handle.
     */
    public void setProduct(String product){
        this.product=product;
    }

    public String getProduct(){
        return product;
    }



    @Condition
    @Column(name="amount")
    private java.math.BigDecimal amount; /* 金额 */


    /**
     * Stores the BigDecimal unchanged, with no rounding or rescaling. 10.5 and 10.50 keep their
     * scales of 1 and 2, and BigDecimal.equals treats them as different. Null is accepted and
     * clears the amount.
     */
    public void setAmount(java.math.BigDecimal amount){
        this.amount=amount;
    }

    public java.math.BigDecimal getAmount(){
        return amount;
    }



    @Condition
    @Column(name="costcenter")
    @Reference(code = "costcenter" , srcProperties = "ccname", desProperties = "costCenterName" )
    private String costCenter; /* 成本中心 */


    public void setCostCenter(String costCenter){
        this.costCenter=costCenter;
    }

    public String getCostCenter(){
        return costCenter;
    }



    /**
     * Holds the channel code, looked up through channelRef, with channelName, declared later, as
     * the named destination. This class does not check that the code exists in that reference set.
     */
    @Condition
    @Column(name="channel")
    @Reference(code = "channelRef" , srcProperties = "name", desProperties = "channelName" )
    private String channel; /* 渠道 */


    public void setChannel(String channel){
        this.channel=channel;
    }

    public String getChannel(){
        return channel;
    }

    @Transient
    private String blineName;

    public void setBlineName(String blineName){
        this.blineName=blineName;
    }

    public String getBlineName(){
        return blineName;
    }



    @Condition
    @Column(name="project")
    @Reference(code = "project" , srcProperties = "name", desProperties = "projectName" )
    @com.yfbank.utils.dataref.DataRefConfig(matchCode="PK_PROJECT",hintMsg="项目档案")
    private String project; /* 项目 */


    public void setProject(String project){
        this.project=project;
    }

    public String getProject(){
        return project;
    }



    @com.galnovex.iuap.baseservice.support.condition.Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.EQ)
    @javax.persistence.Column(name="billdate")
    private String billDate; /* 单据日期 */


    public void setBillDate(String billDate){
        this.billDate=billDate;
    }

    public String getBillDate(){
        return billDate;
    }



    /**
     * Stored in column pk_record. The accessors are getPkrecord and setPkrecord, so the bean
     * property, and the JSON key under default Jackson naming, is pkrecord with a lowercase r.
     */
    @Condition
    @Column(name="pk_record")
    private String pkrecord; /* 核算单 */

    public String getPkrecord() {
        return pkrecord;
    }

    public void setPkrecord(String pkrecord) {
        this.pkrecord = pkrecord;
    }


    /**
     * Stored in column record_code, with the bean property recordcode taken from getRecordcode.
     * Under default Jackson settings, which match case exactly, a JSON key recordCode would not
     * bind. With ignoreUnknown set, it would be dropped without any error.
     */
    @Condition
    @Column(name="record_code")
    private String recordcode;
    public String getRecordcode() {
        return recordcode;
    }

    public void setRecordcode(String recordcode) {
        this.recordcode = recordcode;
    }


    /**
     * Holds the type code, resolved through recordTypeRef. The destination string recordtypeName
     * uses a lowercase t and matches the transient field below exactly, so that spelling must be
     * kept if either side is renamed.
     */
    @Condition
    @Column(name="recordtype")
    @Reference(code = "recordTypeRef" , srcProperties = "name", desProperties = "recordtypeName" )
    private String recordtype; /* 类型 */

    public String getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }

    @com.galnovex.iuap.baseservice.support.condition.Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.EQ)
    @javax.persistence.Transient
    private String recordtypeName; /* 类型 */

    public String getRecordtypeName() {
        return recordtypeName;
    }

    public void setRecordtypeName(String recordtypeName) {
        this.recordtypeName = recordtypeName;
    }


    /**
     * Holds the accounting period as text, with no format check in the setter. year and month are
     * stored separately below, and nothing in this class keeps period consistent with them.
     */
    @Condition
    @Column(name="period")
    private String period; /* 会计期间 */


    public void setPeriod(String period){
        this.period=period;
    }

    public String getPeriod(){
        return period;
    }




    /**
     * Holds the code looked up in the neworgdeptstaff_treegrid reference, with name as source and
     * psnName as destination. The field name psn is also the column name and the bean property, so
     * it should be used exactly as written.
     */
    @Condition
    @Column(name="psn")
    @Reference(code = "neworgdeptstaff_treegrid" , srcProperties = "name", desProperties = "psnName" )
    private String psn; /* 人员 */


    public void setPsn(String psn){
        this.psn=psn;
    }

    public String getPsn(){
        return psn;
    }


    /**
     * Declared before profit, which names it as the destination of profitRef. As with costCenter,
     * that lookup takes ccname as its source property rather than name.
     */
    @javax.persistence.Transient
    private String profitName; /* 利润中心 */


    public void setProfitName(String profitName){
        this.profitName=profitName;
    }

    public String getProfitName(){
        return profitName;
    }



    @Condition
    @Column(name="profit")
    @Reference(code = "profitRef" , srcProperties = "ccname", desProperties = "profitName" )
    private String profit; /* 利润中心 */


    public void setProfit(String profit){
        this.profit=profit;
    }

    public String getProfit(){
        return profit;
    }

    @Condition
    @Column(name="fundacc")
    private String fundacc; /* 核算项目 */

    public String getFundacc() {
        return fundacc;
    }

    public void setFundacc(String fundacc) {
        this.fundacc = fundacc;
    }


    @Condition
    @Column(name="contract")
    @Reference(code = "contract" , srcProperties = "name", desProperties = "contractName" )
    @com.yfbank.utils.dataref.DataRefConfig(matchCode="PK_CONTRACT",hintMsg="合约")
    private String contract; /* 合约 */

    public void setContract(String contract){
        this.contract=contract;
    }

    public String getContract(){
        return contract;
    }


    /**
     * Holds the destination named by the custBaseRef lookup on cust, declared ahead of that field.
     * The setter accepts any text, so a caller can store a label that does not belong to the
     * current cust code.
     */
    @javax.persistence.Transient
    private String custName;


    public void setCustName(String custName){
        this.custName=custName;
    }

    public String getCustName(){
        return custName;
    }


    @javax.persistence.Transient
    private String productName; /* 产品 */


    public void setProductName(String productName){
        this.productName=productName;
    }

    public String getProductName(){
        return productName;
    }


    @Condition
    @Column(name="bline")
    @Reference(code = "blineRef" , srcProperties = "name", desProperties = "blineName" )
    private String bline; /* 业务条线 */


    public void setBline(String bline){
        this.bline=bline;
    }

    public String getBline(){
        return bline;
    }

    /**
     * The label named by the Ccurrency reference on currency. It is not persisted and has no
     * filter annotation.
     */
    @javax.persistence.Transient
    private String currencyName; /* 币种 */


    public void setCurrencyName(String currencyName){
        this.currencyName=currencyName;
    }

    public String getCurrencyName(){
        return currencyName;
    }

    /**
     * The label named by factorRef on factor, declared before that field. Only setFactorName
     * writes it in this class.
     */
    @javax.persistence.Transient
    private String factorName; /* 风险因子 */


    public void setFactorName(String factorName){
        this.factorName=factorName;
    }

    public String getFactorName(){
        return factorName;
    }


    @Condition
    @Column(name="billstatus")
    @I18nEnumCode(clazz = IseResponsBillEnum.class,target="billStatusEnumValue")
    private String billStatus; /* 责任单据状态 */


    /**
     * Accepts any text; it does not check the value against IseResponsBillEnum and does not update
     * billStatusEnumValue.
     */
    public void setBillStatus(String billStatus){
        this.billStatus=billStatus;
    }

    public String getBillStatus(){
        return billStatus;
    }

    /**
     * The text companion of billStatus. It can be overwritten independently of billStatus, so on
     * one object the two can disagree until something resets them together.
     */
    @javax.persistence.Transient
    private String billStatusEnumValue; /* 责任单据状态 */


    public void setBillStatusEnumValue(String billStatusEnumValue){
        this.billStatusEnumValue=billStatusEnumValue;
    }

    public String getBillStatusEnumValue(){
        return billStatusEnumValue;
    }

    /**
     * The label that the neworgdeptstaff_treegrid reference on psn names as its destination. It
     * exists only in memory.
     */
    @javax.persistence.Transient
    private String psnName; /* 人员 */


    public void setPsnName(String psnName){
        this.psnName=psnName;
    }

    public String getPsnName(){
        return psnName;
    }

    /**
     * The destination of the costcenter lookup on costCenter. transferOutName and transferInName
     * below are fed by the same reference code but are separate fields, so one object can hold
     * three cost center labels at once.
     */
    @javax.persistence.Transient
    private String costCenterName; /* 成本中心 */


    public void setCostCenterName(String costCenterName){
        this.costCenterName=costCenterName;
    }

    public String getCostCenterName(){
        return costCenterName;
    }

    /**
     * The label named by channelRef on channel. Setting channel does not clear it.
     */
    @javax.persistence.Transient
    private String channelName; /* 渠道 */


    public void setChannelName(String channelName){
        this.channelName=channelName;
    }

    public String getChannelName(){
        return channelName;
    }



    /**
     * Holds the currency code, resolved through a reference whose code is written Ccurrency. That
     * string is matched as text and not checked by the compiler, so it must stay exactly as
     * written.
     */
    @Condition
    @Column(name="currency")
    @Reference(code = "Ccurrency" , srcProperties = "name", desProperties = "currencyName" )
    private String currency; /* 币种 */


    public void setCurrency(String currency){
        this.currency=currency;
    }

    public String getCurrency(){
        return currency;
    }


    /**
     * The label named by the project reference. It sits far below project, and only this setter
     * fills it within the class.
     */
    @javax.persistence.Transient
    private String projectName; /* 项目 */


    public void setProjectName(String projectName){
        this.projectName=projectName;
    }

    public String getProjectName(){
        return projectName;
    }



    /**
     * Holds the factor code, resolved through factorRef with name as its source and factorName,
     * declared above, as its destination.
     */
    @Condition
    @Column(name="factor")
    @Reference(code = "factorRef" , srcProperties = "name", desProperties = "factorName" )
    private String factor; /* 风险因子 */


    public void setFactor(String factor){
        this.factor=factor;
    }

    public String getFactor(){
        return factor;
    }



    @Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="billno")
    @com.galnovex.iuap.baseservice.entity.annotation.CodingField(code = "iseResponsBill")
    private String billno; /* 单据号 */


    public void setBillno(String billno){
        this.billno=billno;
    }

    public String getBillno(){
        return billno;
    }



    /**
     * A plain text column with no reference lookup. srcbillid and srcbill are set independently,
     * so nothing here requires one when the other is present.
     */
    @Condition
    @Column(name="srcbillid")
    private String srcbillid; /* 来源单据号 */


    public void setSrcbillid(String srcbillid){
        this.srcbillid=srcbillid;
    }

    public String getSrcbillid(){
        return srcbillid;
    }



    /**
     * A plain text column paired in name only with srcbillid. No annotation links the two, and
     * each setter writes just its own field.
     */
    @Condition
    @Column(name="srcbill")
    private String srcbill; /* 来源单据 */


    public void setSrcbill(String srcbill){
        this.srcbill=srcbill;
    }

    public String getSrcbill(){
        return srcbill;
    }



    /**
     * Holds the customer code, resolved through custBaseRef toward custName. That field is
     * declared earlier in the class.
     */
    @Condition
    @Column(name="cust")
    @Reference(code = "custBaseRef" , srcProperties = "name", desProperties = "custName" )
    private String cust; /* 客户 */


    public void setCust(String cust){
        this.cust=cust;
    }

    public String getCust(){
        return cust;
    }



    @Condition
    @Column(name="year")
    private String year; /* 会计年度 */


    public void setYear(String year){
        this.year=year;
    }

    public String getYear(){
        return year;
    }



    /**
     * Holds the month as text, so "9" and "09" are different stored values, and text ordering puts
     * "10" before "9". The setter neither pads nor checks the range 1 to 12.
     */
    @com.galnovex.iuap.baseservice.support.condition.Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.EQ)
    @Column(name="month")
    private String month; /* 会计月份 */


    public void setMonth(String month){
        this.month=month;
    }

    public String getMonth(){
        return month;
    }


    @Column(name="srcsystem")
    @Reference(code = "srcsystemRef" , srcProperties = "name", desProperties = "srcsystemName" )
    private String srcsystem; /* 源头系统 */


    public String getSrcsystem() {
        return srcsystem;
    }

    public void setSrcsystem(String srcsystem) {
        this.srcsystem = srcsystem;
    }



    /**
     * The destination named by srcsystemRef on srcsystem. It is in memory only and is null after a
     * load until a caller sets it.
     */
    @Transient
    private String srcsystemName;
    public String getSrcsystemName() {
        return srcsystemName;
    }
    public void setSrcsystemName(String srcsystemName) {
        this.srcsystemName = srcsystemName;
    }

    @Column(name="busitype")
    @Reference(code = "busitype" , srcProperties = "name", desProperties = "busiTypeName" )
    private String busiType; /* 业务类型 */


    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }


    @Transient
    private String busiTypeName;
    public String getBusiTypeName() {
        return busiTypeName;
    }
    public void setBusiTypeName(String busiTypeName) {
        this.busiTypeName = busiTypeName;
    }


    @Column(name="is_double_count")
    @I18nEnumCode(clazz = IseResponsBillEnum.class,target="isDoubleCountEnumValue")
    private String isDoubleCount; /* 是否重复计算 */


    public String getIsDoubleCount() {
        return isDoubleCount;
    }

    public void setIsDoubleCount(String isDoubleCount) {
        this.isDoubleCount = isDoubleCount;
    }

    @Transient
    private String isDoubleCountEnumValue;
    public String getIsDoubleCountEnumValue() {
        return isDoubleCountEnumValue;
    }
    public void setIsDoubleCountEnumValue(String isDoubleCountEnumValue) {
        this.isDoubleCountEnumValue = isDoubleCountEnumValue;
    }

    @Column(name="assessment")
    @I18nEnumCode(clazz = IseResponsBillEnum.class,target="assessmentEnumValue")
    private String assessment;


    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    /**
     * The text companion of assessment. It is null after loading from the table until set.
     */
    @Transient
    private String assessmentEnumValue;
    public String getAssessmentEnumValue() {
        return assessmentEnumValue;
    }
    public void setAssessmentEnumValue(String assessmentEnumValue) {
        this.assessmentEnumValue = assessmentEnumValue;
    }


    @Column(name="is_atomic")
    @I18nEnumCode(clazz = IseResponsBillEnum.class,target="isAtomicEnumValue")
    private String isAtomic; /* 是否原子级 */


    public String getIsAtomic() {
        return isAtomic;
    }

    public void setIsAtomic(String isAtomic) {
        this.isAtomic = isAtomic;
    }

    @Transient
    private String isAtomicEnumValue;
    public String getIsAtomicEnumValue() {
        return isAtomicEnumValue;
    }
    public void setIsAtomicEnumValue(String isAtomicEnumValue) {
        this.isAtomicEnumValue = isAtomicEnumValue;
    }


    @Column(name="amount_tax")
    private java.math.BigDecimal amountTax; /* 金额(税额) */


    public void setAmountTax(java.math.BigDecimal amountTax){
        this.amountTax=amountTax;
    }

    public java.math.BigDecimal getAmountTax(){
        return amountTax;
    }


    @Column(name="amount_fund")
    private java.math.BigDecimal amountFund; /* 金额(资金) */


    public void setAmountFund(java.math.BigDecimal amountFund){
        this.amountFund=amountFund;
    }

    public java.math.BigDecimal getAmountFund(){
        return amountFund;
    }


    /**
     * Holds a filterable BigDecimal in salary_reward_amount. It is independent of amount, so
     * setting one leaves the other unchanged.
     */
    @Condition
    @Column(name="salary_reward_amount")
    private java.math.BigDecimal salaryRewardAmount; /* 金额(工资性收入奖励) */

    public void setSalaryRewardAmount(java.math.BigDecimal salaryRewardAmount){
        this.salaryRewardAmount=salaryRewardAmount;
    }

    public java.math.BigDecimal getSalaryRewardAmount(){
        return salaryRewardAmount;
    }



    /**
     * Holds the cost center code for the outgoing side of a transfer. It shares the costcenter
     * reference and the ccname source with costCenter and differs only in its destination,
     * transferOutName.
     */
    @Condition
    @Column(name="transfer_out")
    @Reference(code = "costcenter" , srcProperties = "ccname", desProperties = "transferOutName" )
    private String transferOut; /* 成本中心(调拨) */


    public String getTransferOut() {
        return transferOut;
    }

    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;
    }


    @Transient
    private String transferOutName;
    public String getTransferOutName() {
        return transferOutName;
    }
    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    /**
     * Holds the incoming cost center code, with the same costcenter lookup and ccname source as
     * transferOut but with transferInName as destination. transferOut and transferIn may hold the
     * same code, since nothing here compares them.
     */
    @Condition
    @Column(name="transfer_in")
    @Reference(code = "costcenter" , srcProperties = "ccname", desProperties = "transferInName" )
    private String transferIn; /* 成本中心(调拨转入) */


    public String getTransferIn() {
        return transferIn;
    }

    public void setTransferIn(String transferIn) {
        this.transferIn = transferIn;
    }


    /**
     * The label for transferIn. It is written only by its own setter in this class.
     */
    @Transient
    private String transferInName;
    public String getTransferInName() {
        return transferInName;
    }
    public void setTransferInName(String transferInName) {
        this.transferInName = transferInName;
    }



   @Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree1")
    private String dimfree1; /* 维度1 */


    public void setDimfree1(String dimfree1){
        this.dimfree1=dimfree1;
    }

    public String getDimfree1(){
        return dimfree1;
    }

    /**
     * The label for dimfree1, held in memory only. After loading from the table it is null until a
     * caller sets it.
     */
    @Transient
    private String dimfree1Name; /* 维度1 */


    public void setDimfree1Name(String dimfree1Name){
        this.dimfree1Name=dimfree1Name;
    }

    public String getDimfree1Name(){
        return dimfree1Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree2")
    private String dimfree2; /* 维度2 */


    /**
     * Changing the code does not touch dimfree2Name. Callers that change both a dimension code and
     * its label must call both setters, or the old label stays on the object.
     */
    public void setDimfree2(String dimfree2){
        this.dimfree2=dimfree2;
    }

    public String getDimfree2(){
        return dimfree2;
    }

    @Transient
    private String dimfree2Name; /* 维度2 */


    public void setDimfree2Name(String dimfree2Name){
        this.dimfree2Name=dimfree2Name;
    }

    public String getDimfree2Name(){
        return dimfree2Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree3")
    private String dimfree3; /* 维度3 */


    public void setDimfree3(String dimfree3){
        this.dimfree3=dimfree3;
    }

    public String getDimfree3(){
        return dimfree3;
    }

    @Transient
    private String dimfree3Name; /* 维度3 */


    public void setDimfree3Name(String dimfree3Name){
        this.dimfree3Name=dimfree3Name;
    }

    public String getDimfree3Name(){
        return dimfree3Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree4")
    private String dimfree4; /* 维度4 */


    public void setDimfree4(String dimfree4){
        this.dimfree4=dimfree4;
    }

    public String getDimfree4(){
        return dimfree4;
    }

    @Transient
    private String dimfree4Name; /* 维度4 */


    public void setDimfree4Name(String dimfree4Name){
        this.dimfree4Name=dimfree4Name;
    }

    public String getDimfree4Name(){
        return dimfree4Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree5")
    private String dimfree5; /* 维度5 */


    public void setDimfree5(String dimfree5){
        this.dimfree5=dimfree5;
    }

    public String getDimfree5(){
        return dimfree5;
    }

    @Transient
    private String dimfree5Name; /* 维度5 */


    public void setDimfree5Name(String dimfree5Name){
        this.dimfree5Name=dimfree5Name;
    }

    public String getDimfree5Name(){
        return dimfree5Name;
    }
	/**
	 * Match.LIKE is declared separately on each of the eighty fields. Switching one of them, such
	 * as dimfree6, to EQ would set it apart from its seventy-nine siblings without touching them.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree6")
    private String dimfree6; /* 维度6 */


    public void setDimfree6(String dimfree6){
        this.dimfree6=dimfree6;
    }

    public String getDimfree6(){
        return dimfree6;
    }

    @Transient
    private String dimfree6Name; /* 维度6 */


    public void setDimfree6Name(String dimfree6Name){
        this.dimfree6Name=dimfree6Name;
    }

    public String getDimfree6Name(){
        return dimfree6Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree7")
    private String dimfree7; /* 维度7 */


    public void setDimfree7(String dimfree7){
        this.dimfree7=dimfree7;
    }

    public String getDimfree7(){
        return dimfree7;
    }

    @Transient
    private String dimfree7Name; /* 维度7 */


    public void setDimfree7Name(String dimfree7Name){
        this.dimfree7Name=dimfree7Name;
    }

    public String getDimfree7Name(){
        return dimfree7Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree8")
    private String dimfree8; /* 维度8 */


    public void setDimfree8(String dimfree8){
        this.dimfree8=dimfree8;
    }

    public String getDimfree8(){
        return dimfree8;
    }

    @Transient
    private String dimfree8Name; /* 维度8 */


    public void setDimfree8Name(String dimfree8Name){
        this.dimfree8Name=dimfree8Name;
    }

    public String getDimfree8Name(){
        return dimfree8Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree9")
    private String dimfree9; /* 维度9 */


    public void setDimfree9(String dimfree9){
        this.dimfree9=dimfree9;
    }

    public String getDimfree9(){
        return dimfree9;
    }

    @Transient
    private String dimfree9Name; /* 维度9 */


    public void setDimfree9Name(String dimfree9Name){
        this.dimfree9Name=dimfree9Name;
    }

    public String getDimfree9Name(){
        return dimfree9Name;
    }
	/**
	 * The accessors setDimfree10 and getDimfree10 give the bean property dimfree10. Under default
	 * Jackson settings, which match case exactly, a JSON key dimFree10 would not bind and would be
	 * dropped silently because of ignoreUnknown.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree10")
    private String dimfree10; /* 维度10 */


    public void setDimfree10(String dimfree10){
        this.dimfree10=dimfree10;
    }

    public String getDimfree10(){
        return dimfree10;
    }

    @Transient
    private String dimfree10Name; /* 维度10 */


    public void setDimfree10Name(String dimfree10Name){
        this.dimfree10Name=dimfree10Name;
    }

    public String getDimfree10Name(){
        return dimfree10Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree11")
    private String dimfree11; /* 维度11 */


    public void setDimfree11(String dimfree11){
        this.dimfree11=dimfree11;
    }

    public String getDimfree11(){
        return dimfree11;
    }

    @Transient
    private String dimfree11Name; /* 维度11 */


    public void setDimfree11Name(String dimfree11Name){
        this.dimfree11Name=dimfree11Name;
    }

    public String getDimfree11Name(){
        return dimfree11Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree12")
    private String dimfree12; /* 维度12 */


    public void setDimfree12(String dimfree12){
        this.dimfree12=dimfree12;
    }

    public String getDimfree12(){
        return dimfree12;
    }

    @Transient
    private String dimfree12Name; /* 维度12 */


    public void setDimfree12Name(String dimfree12Name){
        this.dimfree12Name=dimfree12Name;
    }

    public String getDimfree12Name(){
        return dimfree12Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree13")
    private String dimfree13; /* 维度13 */


    public void setDimfree13(String dimfree13){
        this.dimfree13=dimfree13;
    }

    public String getDimfree13(){
        return dimfree13;
    }

    @Transient
    private String dimfree13Name; /* 维度13 */


    public void setDimfree13Name(String dimfree13Name){
        this.dimfree13Name=dimfree13Name;
    }

    public String getDimfree13Name(){
        return dimfree13Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree14")
    private String dimfree14; /* 维度14 */


    public void setDimfree14(String dimfree14){
        this.dimfree14=dimfree14;
    }

    public String getDimfree14(){
        return dimfree14;
    }

    @Transient
    private String dimfree14Name; /* 维度14 */


    public void setDimfree14Name(String dimfree14Name){
        this.dimfree14Name=dimfree14Name;
    }

    public String getDimfree14Name(){
        return dimfree14Name;
    }
	/**
	 * A null dimension code is written as a null column value when the row is saved. The setter
	 * does not turn an empty string into null or the other way round.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree15")
    private String dimfree15; /* 维度15 */


    public void setDimfree15(String dimfree15){
        this.dimfree15=dimfree15;
    }

    public String getDimfree15(){
        return dimfree15;
    }

    @Transient
    private String dimfree15Name; /* 维度15 */


    public void setDimfree15Name(String dimfree15Name){
        this.dimfree15Name=dimfree15Name;
    }

    public String getDimfree15Name(){
        return dimfree15Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree16")
    private String dimfree16; /* 维度16 */


    public void setDimfree16(String dimfree16){
        this.dimfree16=dimfree16;
    }

    public String getDimfree16(){
        return dimfree16;
    }

    @Transient
    private String dimfree16Name; /* 维度16 */


    public void setDimfree16Name(String dimfree16Name){
        this.dimfree16Name=dimfree16Name;
    }

    public String getDimfree16Name(){
        return dimfree16Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree17")
    private String dimfree17; /* 维度17 */


    public void setDimfree17(String dimfree17){
        this.dimfree17=dimfree17;
    }

    public String getDimfree17(){
        return dimfree17;
    }

    @Transient
    private String dimfree17Name; /* 维度17 */


    public void setDimfree17Name(String dimfree17Name){
        this.dimfree17Name=dimfree17Name;
    }

    public String getDimfree17Name(){
        return dimfree17Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree18")
    private String dimfree18; /* 维度18 */


    public void setDimfree18(String dimfree18){
        this.dimfree18=dimfree18;
    }

    public String getDimfree18(){
        return dimfree18;
    }

    @Transient
    private String dimfree18Name; /* 维度18 */


    public void setDimfree18Name(String dimfree18Name){
        this.dimfree18Name=dimfree18Name;
    }

    public String getDimfree18Name(){
        return dimfree18Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree19")
    private String dimfree19; /* 维度19 */


    public void setDimfree19(String dimfree19){
        this.dimfree19=dimfree19;
    }

    public String getDimfree19(){
        return dimfree19;
    }

    @Transient
    private String dimfree19Name; /* 维度19 */


    public void setDimfree19Name(String dimfree19Name){
        this.dimfree19Name=dimfree19Name;
    }

    public String getDimfree19Name(){
        return dimfree19Name;
    }
	/**
	 * The numbering runs without gaps from 1 to 80. Code that builds property names as "dimfree"
	 * plus n must keep n in that range, since names such as dimfree0 or dimfree81 have no field or
	 * accessor here.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree20")
    private String dimfree20; /* 维度20 */


    public void setDimfree20(String dimfree20){
        this.dimfree20=dimfree20;
    }

    public String getDimfree20(){
        return dimfree20;
    }

    @Transient
    private String dimfree20Name; /* 维度20 */


    public void setDimfree20Name(String dimfree20Name){
        this.dimfree20Name=dimfree20Name;
    }

    public String getDimfree20Name(){
        return dimfree20Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree21")
    private String dimfree21; /* 维度21 */


    public void setDimfree21(String dimfree21){
        this.dimfree21=dimfree21;
    }

    public String getDimfree21(){
        return dimfree21;
    }

    @Transient
    private String dimfree21Name; /* 维度21 */


    public void setDimfree21Name(String dimfree21Name){
        this.dimfree21Name=dimfree21Name;
    }

    public String getDimfree21Name(){
        return dimfree21Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree22")
    private String dimfree22; /* 维度22 */


    public void setDimfree22(String dimfree22){
        this.dimfree22=dimfree22;
    }

    public String getDimfree22(){
        return dimfree22;
    }

    @Transient
    private String dimfree22Name; /* 维度22 */


    public void setDimfree22Name(String dimfree22Name){
        this.dimfree22Name=dimfree22Name;
    }

    public String getDimfree22Name(){
        return dimfree22Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree23")
    private String dimfree23; /* 维度23 */


    public void setDimfree23(String dimfree23){
        this.dimfree23=dimfree23;
    }

    public String getDimfree23(){
        return dimfree23;
    }

    @Transient
    private String dimfree23Name; /* 维度23 */


    public void setDimfree23Name(String dimfree23Name){
        this.dimfree23Name=dimfree23Name;
    }

    public String getDimfree23Name(){
        return dimfree23Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree24")
    private String dimfree24; /* 维度24 */


    public void setDimfree24(String dimfree24){
        this.dimfree24=dimfree24;
    }

    public String getDimfree24(){
        return dimfree24;
    }

    @Transient
    private String dimfree24Name; /* 维度24 */


    public void setDimfree24Name(String dimfree24Name){
        this.dimfree24Name=dimfree24Name;
    }

    public String getDimfree24Name(){
        return dimfree24Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree25")
    private String dimfree25; /* 维度25 */


    public void setDimfree25(String dimfree25){
        this.dimfree25=dimfree25;
    }

    public String getDimfree25(){
        return dimfree25;
    }

    @Transient
    private String dimfree25Name; /* 维度25 */


    public void setDimfree25Name(String dimfree25Name){
        this.dimfree25Name=dimfree25Name;
    }

    public String getDimfree25Name(){
        return dimfree25Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree26")
    private String dimfree26; /* 维度26 */


    public void setDimfree26(String dimfree26){
        this.dimfree26=dimfree26;
    }

    public String getDimfree26(){
        return dimfree26;
    }

    @Transient
    private String dimfree26Name; /* 维度26 */


    public void setDimfree26Name(String dimfree26Name){
        this.dimfree26Name=dimfree26Name;
    }

    public String getDimfree26Name(){
        return dimfree26Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree27")
    private String dimfree27; /* 维度27 */


    public void setDimfree27(String dimfree27){
        this.dimfree27=dimfree27;
    }

    public String getDimfree27(){
        return dimfree27;
    }

    @Transient
    private String dimfree27Name; /* 维度27 */


    public void setDimfree27Name(String dimfree27Name){
        this.dimfree27Name=dimfree27Name;
    }

    public String getDimfree27Name(){
        return dimfree27Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree28")
    private String dimfree28; /* 维度28 */


    public void setDimfree28(String dimfree28){
        this.dimfree28=dimfree28;
    }

    public String getDimfree28(){
        return dimfree28;
    }

    @Transient
    private String dimfree28Name; /* 维度28 */


    public void setDimfree28Name(String dimfree28Name){
        this.dimfree28Name=dimfree28Name;
    }

    public String getDimfree28Name(){
        return dimfree28Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree29")
    private String dimfree29; /* 维度29 */


    public void setDimfree29(String dimfree29){
        this.dimfree29=dimfree29;
    }

    public String getDimfree29(){
        return dimfree29;
    }

    @Transient
    private String dimfree29Name; /* 维度29 */


    public void setDimfree29Name(String dimfree29Name){
        this.dimfree29Name=dimfree29Name;
    }

    public String getDimfree29Name(){
        return dimfree29Name;
    }
	/**
	 * The setter has no length or content check, so any limit comes only from the dimfree30 column
	 * definition in the database.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree30")
    private String dimfree30; /* 维度30 */


    public void setDimfree30(String dimfree30){
        this.dimfree30=dimfree30;
    }

    public String getDimfree30(){
        return dimfree30;
    }

    @Transient
    private String dimfree30Name; /* 维度30 */


    public void setDimfree30Name(String dimfree30Name){
        this.dimfree30Name=dimfree30Name;
    }

    public String getDimfree30Name(){
        return dimfree30Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree31")
    private String dimfree31; /* 维度31 */


    public void setDimfree31(String dimfree31){
        this.dimfree31=dimfree31;
    }

    public String getDimfree31(){
        return dimfree31;
    }

    @Transient
    private String dimfree31Name; /* 维度31 */


    public void setDimfree31Name(String dimfree31Name){
        this.dimfree31Name=dimfree31Name;
    }

    public String getDimfree31Name(){
        return dimfree31Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree32")
    private String dimfree32; /* 维度32 */


    public void setDimfree32(String dimfree32){
        this.dimfree32=dimfree32;
    }

    public String getDimfree32(){
        return dimfree32;
    }

    @Transient
    private String dimfree32Name; /* 维度32 */


    public void setDimfree32Name(String dimfree32Name){
        this.dimfree32Name=dimfree32Name;
    }

    public String getDimfree32Name(){
        return dimfree32Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree33")
    private String dimfree33; /* 维度33 */


    public void setDimfree33(String dimfree33){
        this.dimfree33=dimfree33;
    }

    public String getDimfree33(){
        return dimfree33;
    }

    @Transient
    private String dimfree33Name; /* 维度33 */


    public void setDimfree33Name(String dimfree33Name){
        this.dimfree33Name=dimfree33Name;
    }

    public String getDimfree33Name(){
        return dimfree33Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree34")
    private String dimfree34; /* 维度34 */


    public void setDimfree34(String dimfree34){
        this.dimfree34=dimfree34;
    }

    public String getDimfree34(){
        return dimfree34;
    }

    @Transient
    private String dimfree34Name; /* 维度34 */


    public void setDimfree34Name(String dimfree34Name){
        this.dimfree34Name=dimfree34Name;
    }

    public String getDimfree34Name(){
        return dimfree34Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree35")
    private String dimfree35; /* 维度35 */


    public void setDimfree35(String dimfree35){
        this.dimfree35=dimfree35;
    }

    public String getDimfree35(){
        return dimfree35;
    }

    @Transient
    private String dimfree35Name; /* 维度35 */


    public void setDimfree35Name(String dimfree35Name){
        this.dimfree35Name=dimfree35Name;
    }

    public String getDimfree35Name(){
        return dimfree35Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree36")
    private String dimfree36; /* 维度36 */


    public void setDimfree36(String dimfree36){
        this.dimfree36=dimfree36;
    }

    public String getDimfree36(){
        return dimfree36;
    }

    @Transient
    private String dimfree36Name; /* 维度36 */


    public void setDimfree36Name(String dimfree36Name){
        this.dimfree36Name=dimfree36Name;
    }

    public String getDimfree36Name(){
        return dimfree36Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree37")
    private String dimfree37; /* 维度37 */


    public void setDimfree37(String dimfree37){
        this.dimfree37=dimfree37;
    }

    public String getDimfree37(){
        return dimfree37;
    }

    @Transient
    private String dimfree37Name; /* 维度37 */


    public void setDimfree37Name(String dimfree37Name){
        this.dimfree37Name=dimfree37Name;
    }

    public String getDimfree37Name(){
        return dimfree37Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree38")
    private String dimfree38; /* 维度38 */


    public void setDimfree38(String dimfree38){
        this.dimfree38=dimfree38;
    }

    public String getDimfree38(){
        return dimfree38;
    }

    @Transient
    private String dimfree38Name; /* 维度38 */


    public void setDimfree38Name(String dimfree38Name){
        this.dimfree38Name=dimfree38Name;
    }

    public String getDimfree38Name(){
        return dimfree38Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree39")
    private String dimfree39; /* 维度39 */


    public void setDimfree39(String dimfree39){
        this.dimfree39=dimfree39;
    }

    public String getDimfree39(){
        return dimfree39;
    }

    @Transient
    private String dimfree39Name; /* 维度39 */


    public void setDimfree39Name(String dimfree39Name){
        this.dimfree39Name=dimfree39Name;
    }

    public String getDimfree39Name(){
        return dimfree39Name;
    }
	/**
	 * JPA maps only fields declared in the class. Adding a forty-first-style dimension beyond
	 * dimfree80 would need a new column in ise_responsbill as well as a field, getter and setter
	 * here.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree40")
    private String dimfree40; /* 维度40 */


    public void setDimfree40(String dimfree40){
        this.dimfree40=dimfree40;
    }

    public String getDimfree40(){
        return dimfree40;
    }

    @Transient
    private String dimfree40Name; /* 维度40 */


    public void setDimfree40Name(String dimfree40Name){
        this.dimfree40Name=dimfree40Name;
    }

    public String getDimfree40Name(){
        return dimfree40Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree41")
    private String dimfree41; /* 维度41 */


    public void setDimfree41(String dimfree41){
        this.dimfree41=dimfree41;
    }

    public String getDimfree41(){
        return dimfree41;
    }

    @Transient
    private String dimfree41Name; /* 维度41 */


    public void setDimfree41Name(String dimfree41Name){
        this.dimfree41Name=dimfree41Name;
    }

    public String getDimfree41Name(){
        return dimfree41Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree42")
    private String dimfree42; /* 维度42 */


    public void setDimfree42(String dimfree42){
        this.dimfree42=dimfree42;
    }

    public String getDimfree42(){
        return dimfree42;
    }

    @Transient
    private String dimfree42Name; /* 维度42 */


    public void setDimfree42Name(String dimfree42Name){
        this.dimfree42Name=dimfree42Name;
    }

    public String getDimfree42Name(){
        return dimfree42Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree43")
    private String dimfree43; /* 维度43 */


    public void setDimfree43(String dimfree43){
        this.dimfree43=dimfree43;
    }

    public String getDimfree43(){
        return dimfree43;
    }

    @Transient
    private String dimfree43Name; /* 维度43 */


    public void setDimfree43Name(String dimfree43Name){
        this.dimfree43Name=dimfree43Name;
    }

    public String getDimfree43Name(){
        return dimfree43Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree44")
    private String dimfree44; /* 维度44 */


    public void setDimfree44(String dimfree44){
        this.dimfree44=dimfree44;
    }

    public String getDimfree44(){
        return dimfree44;
    }

    @Transient
    private String dimfree44Name; /* 维度44 */


    public void setDimfree44Name(String dimfree44Name){
        this.dimfree44Name=dimfree44Name;
    }

    public String getDimfree44Name(){
        return dimfree44Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree45")
    private String dimfree45; /* 维度45 */


    public void setDimfree45(String dimfree45){
        this.dimfree45=dimfree45;
    }

    public String getDimfree45(){
        return dimfree45;
    }

    @Transient
    private String dimfree45Name; /* 维度45 */


    public void setDimfree45Name(String dimfree45Name){
        this.dimfree45Name=dimfree45Name;
    }

    public String getDimfree45Name(){
        return dimfree45Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree46")
    private String dimfree46; /* 维度46 */


    public void setDimfree46(String dimfree46){
        this.dimfree46=dimfree46;
    }

    public String getDimfree46(){
        return dimfree46;
    }

    @Transient
    private String dimfree46Name; /* 维度46 */


    public void setDimfree46Name(String dimfree46Name){
        this.dimfree46Name=dimfree46Name;
    }

    public String getDimfree46Name(){
        return dimfree46Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree47")
    private String dimfree47; /* 维度47 */


    public void setDimfree47(String dimfree47){
        this.dimfree47=dimfree47;
    }

    public String getDimfree47(){
        return dimfree47;
    }

    @Transient
    private String dimfree47Name; /* 维度47 */


    public void setDimfree47Name(String dimfree47Name){
        this.dimfree47Name=dimfree47Name;
    }

    public String getDimfree47Name(){
        return dimfree47Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree48")
    private String dimfree48; /* 维度48 */


    public void setDimfree48(String dimfree48){
        this.dimfree48=dimfree48;
    }

    public String getDimfree48(){
        return dimfree48;
    }

    @Transient
    private String dimfree48Name; /* 维度48 */


    public void setDimfree48Name(String dimfree48Name){
        this.dimfree48Name=dimfree48Name;
    }

    public String getDimfree48Name(){
        return dimfree48Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree49")
    private String dimfree49; /* 维度49 */


    public void setDimfree49(String dimfree49){
        this.dimfree49=dimfree49;
    }

    public String getDimfree49(){
        return dimfree49;
    }

    @Transient
    private String dimfree49Name; /* 维度49 */


    public void setDimfree49Name(String dimfree49Name){
        this.dimfree49Name=dimfree49Name;
    }

    public String getDimfree49Name(){
        return dimfree49Name;
    }
	/**
	 * The value is stored exactly as passed, so " ab " keeps its spaces and differs from "ab".
	 * Trimming, if needed, must happen before the setter is called.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree50")
    private String dimfree50; /* 维度50 */


    public void setDimfree50(String dimfree50){
        this.dimfree50=dimfree50;
    }

    public String getDimfree50(){
        return dimfree50;
    }

    @Transient
    private String dimfree50Name; /* 维度50 */


    public void setDimfree50Name(String dimfree50Name){
        this.dimfree50Name=dimfree50Name;
    }

    public String getDimfree50Name(){
        return dimfree50Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree51")
    private String dimfree51; /* 维度51 */


    public void setDimfree51(String dimfree51){
        this.dimfree51=dimfree51;
    }

    public String getDimfree51(){
        return dimfree51;
    }

    @Transient
    private String dimfree51Name; /* 维度51 */


    public void setDimfree51Name(String dimfree51Name){
        this.dimfree51Name=dimfree51Name;
    }

    public String getDimfree51Name(){
        return dimfree51Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree52")
    private String dimfree52; /* 维度52 */


    public void setDimfree52(String dimfree52){
        this.dimfree52=dimfree52;
    }

    public String getDimfree52(){
        return dimfree52;
    }

    @Transient
    private String dimfree52Name; /* 维度52 */


    public void setDimfree52Name(String dimfree52Name){
        this.dimfree52Name=dimfree52Name;
    }

    public String getDimfree52Name(){
        return dimfree52Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree53")
    private String dimfree53; /* 维度53 */


    public void setDimfree53(String dimfree53){
        this.dimfree53=dimfree53;
    }

    public String getDimfree53(){
        return dimfree53;
    }

    @Transient
    private String dimfree53Name; /* 维度53 */


    public void setDimfree53Name(String dimfree53Name){
        this.dimfree53Name=dimfree53Name;
    }

    public String getDimfree53Name(){
        return dimfree53Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree54")
    private String dimfree54; /* 维度54 */


    public void setDimfree54(String dimfree54){
        this.dimfree54=dimfree54;
    }

    public String getDimfree54(){
        return dimfree54;
    }

    @Transient
    private String dimfree54Name; /* 维度54 */


    public void setDimfree54Name(String dimfree54Name){
        this.dimfree54Name=dimfree54Name;
    }

    public String getDimfree54Name(){
        return dimfree54Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree55")
    private String dimfree55; /* 维度55 */


    public void setDimfree55(String dimfree55){
        this.dimfree55=dimfree55;
    }

    public String getDimfree55(){
        return dimfree55;
    }

    @Transient
    private String dimfree55Name; /* 维度55 */


    public void setDimfree55Name(String dimfree55Name){
        this.dimfree55Name=dimfree55Name;
    }

    public String getDimfree55Name(){
        return dimfree55Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree56")
    private String dimfree56; /* 维度56 */


    public void setDimfree56(String dimfree56){
        this.dimfree56=dimfree56;
    }

    public String getDimfree56(){
        return dimfree56;
    }

    @Transient
    private String dimfree56Name; /* 维度56 */


    public void setDimfree56Name(String dimfree56Name){
        this.dimfree56Name=dimfree56Name;
    }

    public String getDimfree56Name(){
        return dimfree56Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree57")
    private String dimfree57; /* 维度57 */


    public void setDimfree57(String dimfree57){
        this.dimfree57=dimfree57;
    }

    public String getDimfree57(){
        return dimfree57;
    }

    @Transient
    private String dimfree57Name; /* 维度57 */


    public void setDimfree57Name(String dimfree57Name){
        this.dimfree57Name=dimfree57Name;
    }

    public String getDimfree57Name(){
        return dimfree57Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree58")
    private String dimfree58; /* 维度58 */


    public void setDimfree58(String dimfree58){
        this.dimfree58=dimfree58;
    }

    public String getDimfree58(){
        return dimfree58;
    }

    @Transient
    private String dimfree58Name; /* 维度58 */


    public void setDimfree58Name(String dimfree58Name){
        this.dimfree58Name=dimfree58Name;
    }

    public String getDimfree58Name(){
        return dimfree58Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree59")
    private String dimfree59; /* 维度59 */


    public void setDimfree59(String dimfree59){
        this.dimfree59=dimfree59;
    }

    public String getDimfree59(){
        return dimfree59;
    }

    @Transient
    private String dimfree59Name; /* 维度59 */


    public void setDimfree59Name(String dimfree59Name){
        this.dimfree59Name=dimfree59Name;
    }

    public String getDimfree59Name(){
        return dimfree59Name;
    }
	/**
	 * Reading never triggers a lookup: getDimfree60Name returns exactly what setDimfree60Name last
	 * stored, or null if nothing has been stored.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree60")
    private String dimfree60; /* 维度60 */


    public void setDimfree60(String dimfree60){
        this.dimfree60=dimfree60;
    }

    public String getDimfree60(){
        return dimfree60;
    }

    @Transient
    private String dimfree60Name; /* 维度60 */


    public void setDimfree60Name(String dimfree60Name){
        this.dimfree60Name=dimfree60Name;
    }

    public String getDimfree60Name(){
        return dimfree60Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree61")
    private String dimfree61; /* 维度61 */


    public void setDimfree61(String dimfree61){
        this.dimfree61=dimfree61;
    }

    public String getDimfree61(){
        return dimfree61;
    }

    @Transient
    private String dimfree61Name; /* 维度61 */


    public void setDimfree61Name(String dimfree61Name){
        this.dimfree61Name=dimfree61Name;
    }

    public String getDimfree61Name(){
        return dimfree61Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree62")
    private String dimfree62; /* 维度62 */


    public void setDimfree62(String dimfree62){
        this.dimfree62=dimfree62;
    }

    public String getDimfree62(){
        return dimfree62;
    }

    @Transient
    private String dimfree62Name; /* 维度62 */


    public void setDimfree62Name(String dimfree62Name){
        this.dimfree62Name=dimfree62Name;
    }

    public String getDimfree62Name(){
        return dimfree62Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree63")
    private String dimfree63; /* 维度63 */


    public void setDimfree63(String dimfree63){
        this.dimfree63=dimfree63;
    }

    public String getDimfree63(){
        return dimfree63;
    }

    @Transient
    private String dimfree63Name; /* 维度63 */


    public void setDimfree63Name(String dimfree63Name){
        this.dimfree63Name=dimfree63Name;
    }

    public String getDimfree63Name(){
        return dimfree63Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree64")
    private String dimfree64; /* 维度64 */


    public void setDimfree64(String dimfree64){
        this.dimfree64=dimfree64;
    }

    public String getDimfree64(){
        return dimfree64;
    }

    @Transient
    private String dimfree64Name; /* 维度64 */


    public void setDimfree64Name(String dimfree64Name){
        this.dimfree64Name=dimfree64Name;
    }

    public String getDimfree64Name(){
        return dimfree64Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree65")
    private String dimfree65; /* 维度65 */


    public void setDimfree65(String dimfree65){
        this.dimfree65=dimfree65;
    }

    public String getDimfree65(){
        return dimfree65;
    }

    @Transient
    private String dimfree65Name; /* 维度65 */


    public void setDimfree65Name(String dimfree65Name){
        this.dimfree65Name=dimfree65Name;
    }

    public String getDimfree65Name(){
        return dimfree65Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree66")
    private String dimfree66; /* 维度66 */


    public void setDimfree66(String dimfree66){
        this.dimfree66=dimfree66;
    }

    public String getDimfree66(){
        return dimfree66;
    }

    @Transient
    private String dimfree66Name; /* 维度66 */


    public void setDimfree66Name(String dimfree66Name){
        this.dimfree66Name=dimfree66Name;
    }

    public String getDimfree66Name(){
        return dimfree66Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree67")
    private String dimfree67; /* 维度67 */


    public void setDimfree67(String dimfree67){
        this.dimfree67=dimfree67;
    }

    public String getDimfree67(){
        return dimfree67;
    }

    @Transient
    private String dimfree67Name; /* 维度67 */


    public void setDimfree67Name(String dimfree67Name){
        this.dimfree67Name=dimfree67Name;
    }

    public String getDimfree67Name(){
        return dimfree67Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree68")
    private String dimfree68; /* 维度68 */


    public void setDimfree68(String dimfree68){
        this.dimfree68=dimfree68;
    }

    public String getDimfree68(){
        return dimfree68;
    }

    @Transient
    private String dimfree68Name; /* 维度68 */


    public void setDimfree68Name(String dimfree68Name){
        this.dimfree68Name=dimfree68Name;
    }

    public String getDimfree68Name(){
        return dimfree68Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree69")
    private String dimfree69; /* 维度69 */


    public void setDimfree69(String dimfree69){
        this.dimfree69=dimfree69;
    }

    public String getDimfree69(){
        return dimfree69;
    }

    @Transient
    private String dimfree69Name; /* 维度69 */


    public void setDimfree69Name(String dimfree69Name){
        this.dimfree69Name=dimfree69Name;
    }

    public String getDimfree69Name(){
        return dimfree69Name;
    }
	/**
	 * The getter returns the stored String itself. Strings are immutable, so a caller cannot
	 * change this object's dimension value through the returned reference.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree70")
    private String dimfree70; /* 维度70 */


    public void setDimfree70(String dimfree70){
        this.dimfree70=dimfree70;
    }

    public String getDimfree70(){
        return dimfree70;
    }

    @Transient
    private String dimfree70Name; /* 维度70 */


    public void setDimfree70Name(String dimfree70Name){
        this.dimfree70Name=dimfree70Name;
    }

    public String getDimfree70Name(){
        return dimfree70Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree71")
    private String dimfree71; /* 维度71 */


    public void setDimfree71(String dimfree71){
        this.dimfree71=dimfree71;
    }

    public String getDimfree71(){
        return dimfree71;
    }

    @Transient
    private String dimfree71Name; /* 维度71 */


    public void setDimfree71Name(String dimfree71Name){
        this.dimfree71Name=dimfree71Name;
    }

    public String getDimfree71Name(){
        return dimfree71Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree72")
    private String dimfree72; /* 维度72 */


    public void setDimfree72(String dimfree72){
        this.dimfree72=dimfree72;
    }

    public String getDimfree72(){
        return dimfree72;
    }

    @Transient
    private String dimfree72Name; /* 维度72 */


    public void setDimfree72Name(String dimfree72Name){
        this.dimfree72Name=dimfree72Name;
    }

    public String getDimfree72Name(){
        return dimfree72Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree73")
    private String dimfree73; /* 维度73 */


    public void setDimfree73(String dimfree73){
        this.dimfree73=dimfree73;
    }

    public String getDimfree73(){
        return dimfree73;
    }

    @Transient
    private String dimfree73Name; /* 维度73 */


    public void setDimfree73Name(String dimfree73Name){
        this.dimfree73Name=dimfree73Name;
    }

    public String getDimfree73Name(){
        return dimfree73Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree74")
    private String dimfree74; /* 维度74 */


    public void setDimfree74(String dimfree74){
        this.dimfree74=dimfree74;
    }

    public String getDimfree74(){
        return dimfree74;
    }

    @Transient
    private String dimfree74Name; /* 维度74 */


    public void setDimfree74Name(String dimfree74Name){
        this.dimfree74Name=dimfree74Name;
    }

    public String getDimfree74Name(){
        return dimfree74Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree75")
    private String dimfree75; /* 维度75 */


    public void setDimfree75(String dimfree75){
        this.dimfree75=dimfree75;
    }

    public String getDimfree75(){
        return dimfree75;
    }

    @Transient
    private String dimfree75Name; /* 维度75 */


    public void setDimfree75Name(String dimfree75Name){
        this.dimfree75Name=dimfree75Name;
    }

    public String getDimfree75Name(){
        return dimfree75Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree76")
    private String dimfree76; /* 维度76 */


    public void setDimfree76(String dimfree76){
        this.dimfree76=dimfree76;
    }

    public String getDimfree76(){
        return dimfree76;
    }

    @Transient
    private String dimfree76Name; /* 维度76 */


    public void setDimfree76Name(String dimfree76Name){
        this.dimfree76Name=dimfree76Name;
    }

    public String getDimfree76Name(){
        return dimfree76Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree77")
    private String dimfree77; /* 维度77 */


    public void setDimfree77(String dimfree77){
        this.dimfree77=dimfree77;
    }

    public String getDimfree77(){
        return dimfree77;
    }

    @Transient
    private String dimfree77Name; /* 维度77 */


    public void setDimfree77Name(String dimfree77Name){
        this.dimfree77Name=dimfree77Name;
    }

    public String getDimfree77Name(){
        return dimfree77Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree78")
    private String dimfree78; /* 维度78 */


    public void setDimfree78(String dimfree78){
        this.dimfree78=dimfree78;
    }

    public String getDimfree78(){
        return dimfree78;
    }

    @Transient
    private String dimfree78Name; /* 维度78 */


    public void setDimfree78Name(String dimfree78Name){
        this.dimfree78Name=dimfree78Name;
    }

    public String getDimfree78Name(){
        return dimfree78Name;
    }
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree79")
    private String dimfree79; /* 维度79 */


    public void setDimfree79(String dimfree79){
        this.dimfree79=dimfree79;
    }

    public String getDimfree79(){
        return dimfree79;
    }

    @Transient
    private String dimfree79Name; /* 维度79 */


    public void setDimfree79Name(String dimfree79Name){
        this.dimfree79Name=dimfree79Name;
    }

    public String getDimfree79Name(){
        return dimfree79Name;
    }
	/**
	 * The last of the dimension columns. After its label field, the class returns to named lookup
	 * companions with contractName.
	 */
	@Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.LIKE)
    @Column(name="dimfree80")
    private String dimfree80; /* 维度80 */


    public void setDimfree80(String dimfree80){
        this.dimfree80=dimfree80;
    }

    public String getDimfree80(){
        return dimfree80;
    }

    /**
     * The label for dimfree80. Like the other seventy-nine, it has no annotation linking it to its
     * code column.
     */
    @Transient
    private String dimfree80Name; /* 维度80 */


    public void setDimfree80Name(String dimfree80Name){
        this.dimfree80Name=dimfree80Name;
    }

    public String getDimfree80Name(){
        return dimfree80Name;
    }

    /**
     * The destination named by the contract reference on contract, declared much earlier. It is
     * null after a load until set.
     */
    @Transient
    private String contractName; /* 合约 */

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Holds a String flag in is_reverse, declared with Match.EQ. The getter is getIsReverse, so
     * the bean property keeps the is prefix, isReverse, as with the other is-named String fields.
     */
    @com.galnovex.iuap.baseservice.support.condition.Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.EQ)
    @Column(name="is_reverse")
    private String isReverse; /* 是否红冲数据 */

    public String getIsReverse() {
        return isReverse;
    }

    public void setIsReverse(String isReverse) {
        this.isReverse = isReverse;
    }

    @com.galnovex.iuap.baseservice.support.condition.Condition(match = com.galnovex.iuap.baseservice.support.condition.Match.EQ)
    @Column(name="seat")
    @Reference(code = "seat_rev" , srcProperties = "code", desProperties = "seatName" )
    @com.yfbank.utils.dataref.DataRefConfig(matchCode="pk_seat",hintMsg="责任单据")
    private String seat;

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * The label named by the seat_rev lookup. It is not persisted and has no filter annotation.
     */
    @javax.persistence.Transient
    private String seatName; /* 席位 */

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    /**
     * A single String, not a collection, held in memory only. No annotation connects it to
     * srcbillid or to any other field, and nothing in this class splits or parses it.
     */
    @Transient
    private String sourceResponBillIds;

    public String getSourceResponBillIds() {
        return sourceResponBillIds;
    }

    public void setSourceResponBillIds(String sourceResponBillIds) {
        this.sourceResponBillIds = sourceResponBillIds;
    }

    /**
     * Holds a filterable BigDecimal in amount_withtax. The setter does not derive it from amount
     * and amountTax; for example, amount 100 and amountTax 6 leave amountWithtax null until it is
     * set separately.
     */
    @Condition
    @Column(name="amount_withtax")
    private java.math.BigDecimal amountWithtax; /* 含税金额(原币) */
    public java.math.BigDecimal getAmountWithtax(){
        return amountWithtax;
    }
    /**
     * Stores the value as given, keeping its scale and accepting null. No other field is
     * recalculated when it changes.
     */
    public void setAmountWithtax(java.math.BigDecimal amountWithtax){
        this.amountWithtax=amountWithtax;
    }
}
