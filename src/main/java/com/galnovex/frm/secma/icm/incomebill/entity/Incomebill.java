/*
 * Maps an income claim bill header to icm_income_bill and runs it through the workflow model it
 * extends. Stored columns hold raw keys: referenced archives such as income type, currency,
 * customer, department, project and organisations are kept as ids, and status fields as enum
 * codes. Each key has @Transient companions, named in its @Reference desProperties or its
 * @I18nEnumCode target, that hold display codes, names or labels and are not stored. Apart from
 * setId, every setter touches only its own field, so a key and its display values can disagree
 * until they are refilled.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * 收入认领单：与NC往来的收入认领单据表头，明细见 Incomebilldetail（pid 为表头 id）。
 * Enum fields are named after their IncomebillEnum group (tradeSort -> TRADESORT_*).
 */
@javax.persistence.Table(name="icm_income_bill")
@javax.persistence.Entity(name = "com.galnovex.frm.secma.icm.incomebill.entity.Incomebill")
@Associative(fkName = "pid")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Incomebill extends AbsBpmModel implements Serializable {

	/**
	 * Declared with the same name as the inherited id, so it hides that field. getId reads this
	 * String, and both setId overloads also write the inherited one.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	/** 单据编号 */
	@Condition
	@Column(name="bill_no")
	private String billNo;

	/** 到账日期 */
	@Condition
	@Column(name="receive_date")
	private String receiveDate;

	@Transient
	private String incomeTypeName;

	@Transient
	private String incomeTypeCode;

	/** 收入类型 */
	@Condition
	@Column(name="income_type")
	@Reference(code = "incomeTypeRef", srcProperties = {"code","name"}, desProperties = {"incomeTypeCode","incomeTypeName"})
	private String incomeType;

	/** 利息 */
	@Column(name="interest")
	private BigDecimal interest;

	/** 本金 */
	@Column(name="principal")
	private BigDecimal principal;

	/** 融资金额 */
	@Column(name="financing_amount")
	private BigDecimal financingAmount;

	/** 融券金额 */
	@Column(name="security_amount")
	private BigDecimal securityAmount;

	/** 对方银行账号 */
	@Condition
	@Column(name="opponent_account")
	private String opponentAccount;

	/** 对方账户名称 */
	@Condition
	@Column(name="opponent_org")
	private String opponentOrg;

	@Transient
	private String currencyName;

	/**
	 * Display code for currency, paired with the source property code.
	 */
	@Transient
	private String currencyCode;

	/** 币种 */
	@Condition
	@Column(name="currency")
	@Reference(code = "Ccurrency", srcProperties = {"code","name"}, desProperties = {"currencyCode","currencyName"})
	private String currency;

	/** 认定本币金额 */
	@Column(name="currency_amount")
	private BigDecimal currencyAmount;

	/** 认定总金额 */
	@Column(name="total_amount")
	private BigDecimal totalAmount;

	/** 摘要 */
	@Condition
	@Column(name="summary")
	private String summary;

	/**
	 * Customer display name, paired with name in the customer reference on cust.
	 */
	@Transient
	private String custName;

	/**
	 * Customer display code from the same reference; setting cust does not clear it.
	 */
	@Transient
	private String custCode;

	/** 客户 */
	@Condition
	@Column(name="cust")
	@Reference(code = "customer", srcProperties = {"code","name"}, desProperties = {"custCode","custName"})
	private String cust;

	/**
	 * Department display name for costcenter via icmDepartmentRef.
	 */
	@Transient
	private String costcenterName;

	/**
	 * Department display code; it is separate from belongCostcenter, which uses another reference.
	 */
	@Transient
	private String costcenterCode;

	/** 部门 */
	@Condition
	@Column(name="costcenter")
	@Reference(code = "icmDepartmentRef", srcProperties = {"code","name"}, desProperties = {"costcenterCode","costcenterName"})
	private String costcenter;

	/**
	 * Project display name, paired with the project reference's name property.
	 */
	@Transient
	private String projectName;

	/**
	 * Project display code, paired with the reference's code property.
	 */
	@Transient
	private String projectCode;

	/** 项目 */
	@Condition
	@Column(name="project")
	@Reference(code = "project", srcProperties = {"code","name"}, desProperties = {"projectCode","projectName"})
	private String project;

	/**
	 * Accounting organisation display name via icmOrganizationRef.
	 */
	@Transient
	private String accountancyOrgName;

	/**
	 * Accounting organisation display code from that same reference.
	 */
	@Transient
	private String accountancyOrgCode;

	/** 核算组织 */
	@Condition
	@Column(name="accountancy_org")
	@Reference(code = "icmOrganizationRef", srcProperties = {"code","name"}, desProperties = {"accountancyOrgCode","accountancyOrgName"})
	private String accountancyOrg;

	@Transient
	private String belongCostcenterName;

	/** 所属责任中心，数据权限按它过滤 */
	@Condition
	@Column(name="belong_costcenter")
	@Reference(code = "costcenterRef", srcProperties = "ccname", desProperties = "belongCostcenterName")
	private String belongCostcenter;

	/** 银行账号 */
	@Condition
	@Column(name="bank_account")
	private String bankAccount;

	/** 收支类型 */
	@Condition
	@Column(name="trade_sort")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "tradeSortEnumValue")
	private String tradeSort;

	@Transient
	private String tradeSortEnumValue;

	/** 交易对象类型 */
	@Condition
	@Column(name="trade_type")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "tradeTypeEnumValue")
	private String tradeType;

	/**
	 * Label for tradeType; the same target-string rule applies.
	 */
	@Transient
	private String tradeTypeEnumValue;

	/** NC确认状态 */
	@Condition
	@Column(name="nc_status")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "ncStatusEnumValue")
	private String ncStatus;

	/**
	 * Label for ncStatus, not stored.
	 */
	@Transient
	private String ncStatusEnumValue;

	/** 识别方式 */
	@Condition
	@Column(name="recognition_type")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "recognitionTypeEnumValue")
	private String recognitionType;

	/**
	 * Label for recognitionType.
	 */
	@Transient
	private String recognitionTypeEnumValue;

	/** 是否推送管会 */
	@Condition
	@Column(name="pushed_secma")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "pushedSecmaEnumValue")
	private String pushedSecma;

	/**
	 * Label for pushedSecma.
	 */
	@Transient
	private String pushedSecmaEnumValue;

	/** 是否推送NC */
	@Condition
	@Column(name="pushed_nc")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "pushedNcEnumValue")
	private String pushedNc;

	/**
	 * Label for pushedNc, a separate flag from pushNcStatus, which has its own label.
	 */
	@Transient
	private String pushedNcEnumValue;

	/** 认领单据在NC侧的状态 */
	@Condition
	@Column(name="nc_bill_status")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "ncBillStatusEnumValue")
	private String ncBillStatus;

	/**
	 * Label for ncBillStatus.
	 */
	@Transient
	private String ncBillStatusEnumValue;

	/** 是否关联NC */
	@Condition
	@Column(name="is_relate_nc")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "isRelateNcEnumValue")
	private String isRelateNc;

	/**
	 * Label for isRelateNc.
	 */
	@Transient
	private String isRelateNcEnumValue;

	/** 推送NC状态 */
	@Condition
	@Column(name="push_nc_status")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "pushNcStatusEnumValue")
	private String pushNcStatus;

	@Transient
	private String pushNcStatusEnumValue;

	/** 推送NC详情 */
	@Column(name="push_nc_detail")
	private String pushNcDetail;

	/** 附件推送NC状态，取值同推送NC状态 */
	@Condition
	@Column(name="push_nc_file_status")
	private String pushNcFileStatus;

	/** 附件推送NC详情 */
	@Column(name="push_nc_file_detail")
	private String pushNcFileDetail;

	/** NC审批意见 */
	@Column(name="nc_bpm_opinion")
	private String ncBpmOpinion;

	/** 附件是否必传 */
	@Condition
	@Column(name="file_required")
	@I18nEnumCode(clazz = IncomebillEnum.class, target = "fileRequiredEnumValue")
	private String fileRequired;

	/**
	 * Label for fileRequired, the last of the enum-backed pairs.
	 */
	@Transient
	private String fileRequiredEnumValue;

	/**
	 * Reads the hiding String field, so the value reflects whichever setId ran last.
	 */
	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * Null clears both copies; otherwise this class keeps toString and the parent keeps the
	 * object, e.g. a Long 42 is stored here as "42".
	 */
	public void setId(Serializable id) {
		this.id = id == null ? null : id.toString();
		super.id = id;
	}

	/**
	 * Writes the same String to both copies, so getId and the parent's id agree.
	 */
	public void setId(String id) {
		this.id = id;
		super.id = id;
	}

	/** The workflow shows the bill by its bill number. */
	@Override
	public String getBpmBillCode() {
		return this.billNo;
	}

	/**
	 * The same value feeds getBpmBillCode, so changing it changes the code the workflow sees.
	 */
	public String getBillNo() {
		return this.billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * A String, so the date format is whatever the caller supplies; no parsing happens here.
	 */
	public String getReceiveDate() {
		return this.receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getIncomeTypeName() {
		return this.incomeTypeName;
	}

	public void setIncomeTypeName(String incomeTypeName) {
		this.incomeTypeName = incomeTypeName;
	}

	public String getIncomeTypeCode() {
		return this.incomeTypeCode;
	}

	public void setIncomeTypeCode(String incomeTypeCode) {
		this.incomeTypeCode = incomeTypeCode;
	}

	public String getIncomeType() {
		return this.incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	public BigDecimal getInterest() {
		return this.interest;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public BigDecimal getPrincipal() {
		return this.principal;
	}

	public void setPrincipal(BigDecimal principal) {
		this.principal = principal;
	}

	public BigDecimal getFinancingAmount() {
		return this.financingAmount;
	}

	public void setFinancingAmount(BigDecimal financingAmount) {
		this.financingAmount = financingAmount;
	}

	public BigDecimal getSecurityAmount() {
		return this.securityAmount;
	}

	public void setSecurityAmount(BigDecimal securityAmount) {
		this.securityAmount = securityAmount;
	}

	public String getOpponentAccount() {
		return this.opponentAccount;
	}

	public void setOpponentAccount(String opponentAccount) {
		this.opponentAccount = opponentAccount;
	}

	public String getOpponentOrg() {
		return this.opponentOrg;
	}

	public void setOpponentOrg(String opponentOrg) {
		this.opponentOrg = opponentOrg;
	}

	public String getCurrencyName() {
		return this.currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Returns the stored currency key, not its code or name; getCurrencyCode and getCurrencyName
	 * hold the display values.
	 */
	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getCurrencyAmount() {
		return this.currencyAmount;
	}

	public void setCurrencyAmount(BigDecimal currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	/**
	 * No rule here ties totalAmount to currencyAmount or to interest plus principal; each is set
	 * on its own.
	 */
	public BigDecimal getTotalAmount() {
		return this.totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCustName() {
		return this.custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustCode() {
		return this.custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * The stored customer key; display values come from custCode and custName.
	 */
	public String getCust() {
		return this.cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public String getCostcenterName() {
		return this.costcenterName;
	}

	public void setCostcenterName(String costcenterName) {
		this.costcenterName = costcenterName;
	}

	public String getCostcenterCode() {
		return this.costcenterCode;
	}

	public void setCostcenterCode(String costcenterCode) {
		this.costcenterCode = costcenterCode;
	}

	/**
	 * Stored department key; belongCostcenter is a separate column with its own reference.
	 */
	public String getCostcenter() {
		return this.costcenter;
	}

	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectCode() {
		return this.projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProject() {
		return this.project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getAccountancyOrgName() {
		return this.accountancyOrgName;
	}

	public void setAccountancyOrgName(String accountancyOrgName) {
		this.accountancyOrgName = accountancyOrgName;
	}

	public String getAccountancyOrgCode() {
		return this.accountancyOrgCode;
	}

	public void setAccountancyOrgCode(String accountancyOrgCode) {
		this.accountancyOrgCode = accountancyOrgCode;
	}

	public String getAccountancyOrg() {
		return this.accountancyOrg;
	}

	public void setAccountancyOrg(String accountancyOrg) {
		this.accountancyOrg = accountancyOrg;
	}

	public String getBelongCostcenterName() {
		return this.belongCostcenterName;
	}

	public void setBelongCostcenterName(String belongCostcenterName) {
		this.belongCostcenterName = belongCostcenterName;
	}

	public String getBelongCostcenter() {
		return this.belongCostcenter;
	}

	public void setBelongCostcenter(String belongCostcenter) {
		this.belongCostcenter = belongCostcenter;
	}

	public String getBankAccount() {
		return this.bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getTradeSort() {
		return this.tradeSort;
	}

	/**
	 * Changes only the code; tradeSortEnumValue keeps its old label until something sets it again.
	 * The same holds for every code-and-label pair here.
	 */
	public void setTradeSort(String tradeSort) {
		this.tradeSort = tradeSort;
	}

	public String getTradeSortEnumValue() {
		return this.tradeSortEnumValue;
	}

	public void setTradeSortEnumValue(String tradeSortEnumValue) {
		this.tradeSortEnumValue = tradeSortEnumValue;
	}

	public String getTradeType() {
		return this.tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeTypeEnumValue() {
		return this.tradeTypeEnumValue;
	}

	public void setTradeTypeEnumValue(String tradeTypeEnumValue) {
		this.tradeTypeEnumValue = tradeTypeEnumValue;
	}

	public String getNcStatus() {
		return this.ncStatus;
	}

	public void setNcStatus(String ncStatus) {
		this.ncStatus = ncStatus;
	}

	public String getNcStatusEnumValue() {
		return this.ncStatusEnumValue;
	}

	public void setNcStatusEnumValue(String ncStatusEnumValue) {
		this.ncStatusEnumValue = ncStatusEnumValue;
	}

	public String getRecognitionType() {
		return this.recognitionType;
	}

	public void setRecognitionType(String recognitionType) {
		this.recognitionType = recognitionType;
	}

	public String getRecognitionTypeEnumValue() {
		return this.recognitionTypeEnumValue;
	}

	public void setRecognitionTypeEnumValue(String recognitionTypeEnumValue) {
		this.recognitionTypeEnumValue = recognitionTypeEnumValue;
	}

	public String getPushedSecma() {
		return this.pushedSecma;
	}

	public void setPushedSecma(String pushedSecma) {
		this.pushedSecma = pushedSecma;
	}

	public String getPushedSecmaEnumValue() {
		return this.pushedSecmaEnumValue;
	}

	public void setPushedSecmaEnumValue(String pushedSecmaEnumValue) {
		this.pushedSecmaEnumValue = pushedSecmaEnumValue;
	}

	public String getPushedNc() {
		return this.pushedNc;
	}

	public void setPushedNc(String pushedNc) {
		this.pushedNc = pushedNc;
	}

	public String getPushedNcEnumValue() {
		return this.pushedNcEnumValue;
	}

	public void setPushedNcEnumValue(String pushedNcEnumValue) {
		this.pushedNcEnumValue = pushedNcEnumValue;
	}

	/**
	 * Raw code; ncStatus and ncBillStatus are separate columns with separate labels.
	 */
	public String getNcBillStatus() {
		return this.ncBillStatus;
	}

	public void setNcBillStatus(String ncBillStatus) {
		this.ncBillStatus = ncBillStatus;
	}

	public String getNcBillStatusEnumValue() {
		return this.ncBillStatusEnumValue;
	}

	public void setNcBillStatusEnumValue(String ncBillStatusEnumValue) {
		this.ncBillStatusEnumValue = ncBillStatusEnumValue;
	}

	public String getIsRelateNc() {
		return this.isRelateNc;
	}

	public void setIsRelateNc(String isRelateNc) {
		this.isRelateNc = isRelateNc;
	}

	public String getIsRelateNcEnumValue() {
		return this.isRelateNcEnumValue;
	}

	public void setIsRelateNcEnumValue(String isRelateNcEnumValue) {
		this.isRelateNcEnumValue = isRelateNcEnumValue;
	}

	public String getPushNcStatus() {
		return this.pushNcStatus;
	}

	/**
	 * Stores the push status code only; pushNcDetail is set separately.
	 */
	public void setPushNcStatus(String pushNcStatus) {
		this.pushNcStatus = pushNcStatus;
	}

	public String getPushNcStatusEnumValue() {
		return this.pushNcStatusEnumValue;
	}

	public void setPushNcStatusEnumValue(String pushNcStatusEnumValue) {
		this.pushNcStatusEnumValue = pushNcStatusEnumValue;
	}

	public String getPushNcDetail() {
		return this.pushNcDetail;
	}

	public void setPushNcDetail(String pushNcDetail) {
		this.pushNcDetail = pushNcDetail;
	}

	public String getPushNcFileStatus() {
		return this.pushNcFileStatus;
	}

	public void setPushNcFileStatus(String pushNcFileStatus) {
		this.pushNcFileStatus = pushNcFileStatus;
	}

	/**
	 * Text for the attachment push, kept apart from pushNcDetail.
	 */
	public String getPushNcFileDetail() {
		return this.pushNcFileDetail;
	}

	public void setPushNcFileDetail(String pushNcFileDetail) {
		this.pushNcFileDetail = pushNcFileDetail;
	}

	public String getNcBpmOpinion() {
		return this.ncBpmOpinion;
	}

	public void setNcBpmOpinion(String ncBpmOpinion) {
		this.ncBpmOpinion = ncBpmOpinion;
	}

	public String getFileRequired() {
		return this.fileRequired;
	}

	/**
	 * Changes the code only, leaving fileRequiredEnumValue as it was.
	 */
	public void setFileRequired(String fileRequired) {
		this.fileRequired = fileRequired;
	}

	public String getFileRequiredEnumValue() {
		return this.fileRequiredEnumValue;
	}

	/**
	 * Setting the label does not change fileRequired, and the label is not saved.
	 */
	public void setFileRequiredEnumValue(String fileRequiredEnumValue) {
		this.fileRequiredEnumValue = fileRequiredEnumValue;
	}
}
