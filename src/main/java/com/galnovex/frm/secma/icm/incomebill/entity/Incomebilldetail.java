/*
 * Maps one income bill detail row to table ICM_INCOME_BILL_DETAIL through JPA annotations. Each
 * row carries BigDecimal amounts, period strings and a set of id-valued reference columns. Each
 * @Reference column is paired with one or two @Transient code and name fields that are never
 * stored; the annotation lists which source properties go to which of those fields. Two columns,
 * receiptType and contractFinish, are tied through @I18nEnumCode to IncomebilldetailEnum and to a
 * transient EnumValue field. Apart from getId and the two setId overloads, every method is a plain
 * getter or setter for one field.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * The entity name is the fully qualified class name, so JPQL queries must refer to the entity by
 * that string, not by the simple class name.
 */
@javax.persistence.Table(name="ICM_INCOME_BILL_DETAIL")
@javax.persistence.Entity(name = "com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Incomebilldetail extends AbsDrModel implements Serializable  {
	
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	
	@Condition
	@Column(name="pid")
	private String pid;	

	/**
	 * Amounts use BigDecimal so they keep their exact decimal scale; affirmAmount and
	 * affirmCurrencyAmount are separate columns, and nothing here derives one from the other.
	 */
	@Condition
	@Column(name="affirm_amount")
	private BigDecimal affirmAmount;
	
	@Condition
	@Column(name="affirm_currency_amount")
	private BigDecimal affirmCurrencyAmount;
	
	@Transient
	private String financialCostcenterName;
	/**
	 * Holds a reference id; it uses reference code icmOrganizationRef, the same code
	 * accountancyOrg uses.
	 */
	@Condition
	@Column(name="financial_costcenter")
	@Reference(code = "icmOrganizationRef", srcProperties = "name", desProperties = "financialCostcenterName")
	private String financialCostcenter;
	
	@Transient
	private String busitypeName;
	@Condition
	@Column(name="busitype")
	@Reference(code = "busitypeRef", srcProperties = "name", desProperties = "busitypeName")
	private String busitype;
	
	@Transient
	private String factorasoaName;
	@Condition
	@Column(name="factorasoa")
	@Reference(code = "factorRef", srcProperties = "name", desProperties = "factorasoaName")
	private String factorasoa;
	
	/**
	 * project has two transient targets: srcProperties code and name are listed in the same order
	 * as desProperties projectCode and projectName, so the two arrays have to stay aligned.
	 */
	@Transient
	private String projectName;
	@Transient
	private String projectCode;
	@Condition
	@Column(name="project")
	@Reference(code = "project", srcProperties = {"code","name"}, desProperties = {"projectCode","projectName"})
	private String project;
	
	@Transient
	private String productName;
	@Transient
	private String productCode;
	@Condition
	@Column(name="product")
	@Reference(code = "productRef", srcProperties = {"code","name"}, desProperties = {"productCode","productName"})
	private String product;
	
	@Transient
	@Condition(match = Match.EQ)
	private String contractName;
	@Condition
	@Column(name="contract")
	@Reference(code = "contract", srcProperties = "name", desProperties = "contractName")
	private String contract;
	
	@Condition
	@Column(name="fundacc")
	private String fundacc;
	
	@Transient
	private String custName;
	@Transient
	private String custCode;
	@Condition
	@Column(name="cust")
	@Reference(code = "customer", srcProperties = {"code","name"}, desProperties = {"custCode","custName"})
	private String cust;
	
	@Transient
	private String psnName;
	@Condition
	@Column(name="psn")
	@Reference(code = "new_bd_staff", srcProperties = "name", desProperties = "psnName")
	private String psn;
	
	@Transient
	private String channelName;
	@Condition
	@Column(name="channel")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "channelName")
	private String channel;

	/**
	 * blineName has the same explicit Match.EQ condition on a transient name field as
	 * contractName.
	 */
	@Transient
	@Condition(match = Match.EQ)
	private String blineName;
	@Condition
	@Column(name="bline")
	@Reference(code = "blineRef", srcProperties = "name", desProperties = "blineName")
	private String bline;
	
	@Transient
	private String seatName;
	@Condition
	@Column(name="seat")
	@Reference(code = "seat_rev", srcProperties = "name", desProperties = "seatName")
	private String seat;
	
	/**
	 * Period bounds are free-form strings, and nothing in this class checks their format or that
	 * startPeriod comes before endPeriod.
	 */
	@Condition
	@Column(name="start_period")
	private String startPeriod;
	
	@Condition
	@Column(name="end_period")
	private String endPeriod;
	
	@Condition
	@Column(name = "match_rule_code")
	private String matchRuleCode;

	@Condition
	@Column(name = "match_doc_rule")
	private String matchDocRule;
	
	@Condition
	@Column(name = "memo")
	private String memo;

	/**
	 * interest and principal are independent columns; neither is summed into or checked against
	 * affirmAmount here.
	 */
	@Condition
	@Column(name="interest")
	private BigDecimal interest;

	@Condition
	@Column(name="principal")
	private BigDecimal principal;
	
	/**
	 * relatedParty takes its display text from the ccname property of reference costcenterRef,
	 * unlike the other single-name references, which read name.
	 */
	@Transient
	private String relatedPartyName;
	@Condition
	@Column(name="related_party")
	@Reference(code = "costcenterRef", srcProperties = "ccname", desProperties = "relatedPartyName")
	private String relatedParty;

	@Condition
	@Column(name="financing_amount")
	private BigDecimal financingAmount;
	
	@Condition
	@Column(name="security_amount")
	private BigDecimal securityAmount;
	
	@Condition
	@Column(name="opponent_account")
	private String opponentAccount;

	@Condition
	@Column(name="opponent_account_name")
	private String opponentAccountName;
	
	/** 子表核算组织*/
	@Column(name = "accountancy_org")
	@Reference(code = "icmOrganizationRef", srcProperties = {"code","name"}, desProperties = {"accountancyOrgCode","accountancyOrgName"})
	private String accountancyOrg;
	/** 子表核算组织code*/
	@Transient
	private String accountancyOrgCode;
	/** 子表核算组织name*/
	@Transient
	private String accountancyOrgName;

    @Transient
	private String costcenterName;
	@Transient
	private String costcenterCode;
	@Condition
	@Column(name="costcenter")
	@Reference(code = "icmDepartmentRef", srcProperties = {"code","name"}, desProperties = {"costcenterCode","costcenterName"})
	private String costcenter;
	
    @Transient
	private String incomeTypeName;
	@Transient
	private String incomeTypeCode;
	@Condition
	@Column(name="income_type")
	@Reference(code = "incomeTypeRef", srcProperties = {"code","name"}, desProperties = {"incomeTypeCode","incomeTypeName"})
	private String incomeType;

	@I18nEnumCode(clazz = IncomebilldetailEnum.class, target = "receiptTypeEnumValue")
	@Column(name = "receipt_type")
	private String receiptType;
	
	@Transient
	private String receiptTypeEnumValue;

	@Condition
	@Column(name = "summary")
	private String summary;

	@Condition
	@Column(name = "bank_account")
	private String bankAccount;
	
	@Transient
	private String billNo;

	@Condition
	@Column(name="receipt_situation")
	private String receiptSituation;

	@Condition
	@Column(name="contract_finish")
	@I18nEnumCode(clazz = IncomebilldetailEnum.class, target = "contractFinishEnumValue")
	private String contractFinish;

	@Transient
	private String contractFinishEnumValue;


	/**
	 * Returns the local String id rather than the inherited one, overriding the base getter.
	 */
	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * Stores the key twice: its toString() text goes in the local field and the original object in
	 * the inherited id. For example, setId(Long.valueOf(7)) leaves this.id as "7" and super.id as
	 * the Long 7. A null argument throws NullPointerException at toString(), before either field
	 * changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	
	/**
	 * Sets only the local field and leaves the inherited id as it was. Java picks this overload
	 * for any argument whose static type is String; a String held in a Serializable-typed variable
	 * goes to the other overload and sets both fields.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public String getPid() {
		return this.pid;
	}		
	
	public void setAffirmAmount(BigDecimal affirmAmount){
		this.affirmAmount=affirmAmount;
	}

	public BigDecimal getAffirmAmount() {
		return this.affirmAmount;
	}

	public BigDecimal getAffirmCurrencyAmount() {
		return affirmCurrencyAmount;
	}

	public void setAffirmCurrencyAmount(BigDecimal affirmCurrencyAmount) {
		this.affirmCurrencyAmount = affirmCurrencyAmount;
	}

	public void setFinancialCostcenterName(String financialCostcenterName){
		this.financialCostcenterName=financialCostcenterName;
	}

	public String getFinancialCostcenterName() {
		return this.financialCostcenterName;
	}
	
	public void setFinancialCostcenter(String financialCostcenter){
		this.financialCostcenter=financialCostcenter;
	}

	public String getFinancialCostcenter() {
		return this.financialCostcenter;
	}
	
	public void setBusitypeName(String busitypeName){
		this.busitypeName=busitypeName;
	}

	public String getBusitypeName() {
		return this.busitypeName;
	}
	
	public void setBusitype(String busitype){
		this.busitype=busitype;
	}

	public String getBusitype() {
		return this.busitype;
	}
	
	public void setFactorasoaName(String factorasoaName){
		this.factorasoaName=factorasoaName;
	}

	public String getFactorasoaName() {
		return this.factorasoaName;
	}
	
	public void setFactorasoa(String factorasoa){
		this.factorasoa=factorasoa;
	}

	public String getFactorasoa() {
		return this.factorasoa;
	}
	
	public void setProjectName(String projectName){
		this.projectName=projectName;
	}

	public String getProjectName() {
		return this.projectName;
	}
	
	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setProject(String project){
		this.project=project;
	}

	public String getProject() {
		return this.project;
	}
	
	public void setProductName(String productName){
		this.productName=productName;
	}

	public String getProductName() {
		return this.productName;
	}
	
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProduct(String product){
		this.product=product;
	}

	public String getProduct() {
		return this.product;
	}
	
	public void setContractName(String contractName){
		this.contractName=contractName;
	}

	public String getContractName() {
		return this.contractName;
	}
	
	public void setContract(String contract){
		this.contract=contract;
	}

	public String getContract() {
		return this.contract;
	}
	
	public void setFundacc(String fundacc){
		this.fundacc=fundacc;
	}

	public String getFundacc() {
		return this.fundacc;
	}
	
	public void setCustName(String custName){
		this.custName=custName;
	}

	public String getCustName() {
		return this.custName;
	}
	
	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public void setCust(String cust){
		this.cust=cust;
	}

	public String getCust() {
		return this.cust;
	}
	
	public void setPsnName(String psnName){
		this.psnName=psnName;
	}

	public String getPsnName() {
		return this.psnName;
	}
	
	public void setPsn(String psn){
		this.psn=psn;
	}

	public String getPsn() {
		return this.psn;
	}
	
	public void setChannelName(String channelName){
		this.channelName=channelName;
	}

	public String getChannelName() {
		return this.channelName;
	}
	
	public void setChannel(String channel){
		this.channel=channel;
	}

	public String getChannel() {
		return this.channel;
	}

	public void setBlineName(String blineName) {
		this.blineName = blineName;
	}

	public String getBlineName() {
		return blineName;
	}

	public void setBline(String bline) {
		this.bline = bline;
	}

	public String getBline() {
		return bline;
	}

	public void setSeatName(String seatName){
		this.seatName=seatName;
	}

	public String getSeatName() {
		return this.seatName;
	}
	
	public void setSeat(String seat){
		this.seat=seat;
	}

	public String getSeat() {
		return this.seat;
	}

	public void setStartPeriod(String startPeriod){
		this.startPeriod=startPeriod;
	}

	public String getStartPeriod() {
		return this.startPeriod;
	}

	public void setEndPeriod(String endPeriod){
		this.endPeriod=endPeriod;
	}

	public String getEndPeriod() {
		return this.endPeriod;
	}

	public void setMatchRuleCode(String matchRuleCode) {
		this.matchRuleCode = matchRuleCode;
	}

	public String getMatchRuleCode() {
		return matchRuleCode;
	}

	public void setMatchDocRule(String matchDocRule) {
		this.matchDocRule = matchDocRule;
	}

	public String getMatchDocRule() {
		return matchDocRule;
	}

	public void setMemo(String memo){
		this.memo=memo;
	}

	public String getMemo() {
		return this.memo;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public BigDecimal getInterest() {
		return interest;
	}

	public void setPrincipal(BigDecimal principal) {
		this.principal = principal;
	}

	public BigDecimal getPrincipal() {
		return principal;
	}

	public void setRelatedPartyName(String relatedPartyName){
		this.relatedPartyName=relatedPartyName;
	}

	public String getRelatedPartyName() {
		return this.relatedPartyName;
	}
	
	public void setRelatedParty(String relatedParty){
		this.relatedParty=relatedParty;
	}

	public String getRelatedParty() {
		return this.relatedParty;
	}
	
	public void setFinancingAmount(BigDecimal financingAmount){
		this.financingAmount=financingAmount;
	}

	public BigDecimal getFinancingAmount() {
		return this.financingAmount;
	}
	
	public void setSecurityAmount(BigDecimal securityAmount){
		this.securityAmount=securityAmount;
	}

	public BigDecimal getSecurityAmount() {
		return this.securityAmount;
	}

	public void setOpponentAccount(String opponentAccount) {
		this.opponentAccount = opponentAccount;
	}

	public String getOpponentAccount() {
		return opponentAccount;
	}

	public void setOpponentAccountName(String opponentAccountName) {
		this.opponentAccountName = opponentAccountName;
	}

	public String getOpponentAccountName() {
		return opponentAccountName;
	}

	public String getAccountancyOrg() {
		return accountancyOrg;
	}

	public void setAccountancyOrg(String accountancyOrg) {
		this.accountancyOrg = accountancyOrg;
	}

	public String getAccountancyOrgCode() {
		return accountancyOrgCode;
	}

	public void setAccountancyOrgCode(String accountancyOrgCode) {
		this.accountancyOrgCode = accountancyOrgCode;
	}

	public String getAccountancyOrgName() {
		return accountancyOrgName;
	}

	public void setAccountancyOrgName(String accountancyOrgName) {
		this.accountancyOrgName = accountancyOrgName;
	}

	public void setCostcenterName(String costcenterName){
		this.costcenterName=costcenterName;
	}

	public String getCostcenterName() {
		return this.costcenterName;
	}
	
	public String getCostcenterCode() {
		return costcenterCode;
	}

	public void setCostcenterCode(String costcenterCode) {
		this.costcenterCode = costcenterCode;
	}

	public void setCostcenter(String costcenter){
		this.costcenter=costcenter;
	}

	public String getCostcenter() {
		return this.costcenter;
	}
	
	public void setIncomeTypeName(String incomeTypeName){
		this.incomeTypeName=incomeTypeName;
	}

	public String getIncomeTypeName() {
		return this.incomeTypeName;
	}
	
	public String getIncomeTypeCode() {
		return incomeTypeCode;
	}

	public void setIncomeTypeCode(String incomeTypeCode) {
		this.incomeTypeCode = incomeTypeCode;
	}

	public void setIncomeType(String incomeType){
		this.incomeType=incomeType;
	}

	public String getIncomeType() {
		return this.incomeType;
	}

	public String getReceiptType() {
		return this.receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getReceiptTypeEnumValue() {
		return this.receiptTypeEnumValue;
	}

	public void setReceiptTypeEnumValue(String receiptTypeEnumValue) {
		this.receiptTypeEnumValue = receiptTypeEnumValue;
	}

	public void setSummary(String summary){
		this.summary=summary;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setBankAccount(String bankAccount){
		this.bankAccount=bankAccount;
	}

	public String getBankAccount() {
		return this.bankAccount;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getReceiptSituation() {
		return receiptSituation;
	}

	public void setReceiptSituation(String receiptSituation) {
		this.receiptSituation = receiptSituation;
	}

	public String getContractFinish() {
		return contractFinish;
	}

	public void setContractFinish(String contractFinish) {
		this.contractFinish = contractFinish;
	}

	/**
	 * Returns only what was last set; this class never computes the label from contractFinish
	 * itself.
	 */
	public String getContractFinishEnumValue() {
		return contractFinishEnumValue;
	}

	public void setContractFinishEnumValue(String contractFinishEnumValue) {
		this.contractFinishEnumValue = contractFinishEnumValue;
	}

}
