/*
 * Maps one row of table ise_incomeaffirm, a finance confirmation. The row holds status codes, a
 * link to a payment detail and the keys of several reference records. Each stored key column is
 * paired with a @Transient field that has no column: @Reference names the reference code and which
 * source properties go into which transient fields, and @I18nEnumCode points a status code at
 * FinanceconfirmEnum with a transient target for its label. @Condition marks the fields offered as
 * query filters, and billno carries @CodingField with the same code, iseResponsBill, that the
 * class-level @CodingEntity names.
 */
package com.galnovex.frm.secma.income.financeconfirm.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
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

/**
 * Jackson skips unknown JSON properties here instead of failing, so a payload with extra fields
 * from other screens still binds to this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_incomeaffirm")
@CodingEntity(codingField = "iseResponsBill")
@Entity( name = "com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm" )
public class Financeconfirm extends AbsDrModel implements Serializable{

	/**
	 * This id hides the id inherited from AbsDrModel. The two setters below differ in how far they
	 * reach: setId(Serializable) writes both fields, while setId(String) writes only this one.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	/**
	 * Returns the subclass field, so a value set only on super.id is not seen here.
	 */
	@Override
	public String getId() {
		return this.id;
	}
	/**
	 * Converts the argument with toString, e.g. a Long 42 is stored here as "42" while super.id
	 * keeps the Long; a null argument throws NullPointerException at toString.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * Java binds a call with a String argument to this overload at compile time, being more
	 * specific, so such calls leave super.id as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 确认状态
	 * key:financestatus
	 *
	 */
	@Condition(match= Match.EQ)
	@Column(name="financestatus")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="financestatusEnumValue")
	private  String financestatus;
	/**
	 * Label for financestatus; the stored codes "0", "1" and "2" line up with FINANCESTATUS_0 to
	 * FINANCESTATUS_2 in FinanceconfirmEnum.
	 */
	@Transient
	private String financestatusEnumValue;
	public void setFinancestatus(String financestatus) {
		this.financestatus=financestatus;
	}
	public String getFinancestatus() {
		return financestatus;
	}

	public void setFinancestatusEnumValue(String financestatusEnumValue) {
		this.financestatusEnumValue=financestatusEnumValue;
	}
	public String getFinancestatusEnumValue() {
		return financestatusEnumValue;
	}
	/**
	 * 报账状态
	 * key:billstatus
	 *
	 */
	@Condition(match= Match.EQ)
	@Column(name="billstatus")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="billstatusEnumValue")
	private  String billstatus;
	/**
	 * Label for billstatus, whose codes "0" and "1" line up with BILLSTATUS_0 and BILLSTATUS_1.
	 */
	@Transient
	private String billstatusEnumValue;
	public void setBillstatus(String billstatus) {
		this.billstatus=billstatus;
	}
	public String getBillstatus() {
		return billstatus;
	}

	public void setBillstatusEnumValue(String billstatusEnumValue) {
		this.billstatusEnumValue=billstatusEnumValue;
	}
	public String getBillstatusEnumValue() {
		return billstatusEnumValue;
	}
	/**
	 * 识别方式
	 * key:discerntype
	 *
	 */
	@Condition(match= Match.EQ)
	@Column(name="discerntype")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="discerntypeEnumValue")
	private  String discerntype;
	/**
	 * Label for discerntype, with codes "0" through "4" matching DISCERNTYPE_0 to DISCERNTYPE_4.
	 */
	@Transient
	private String discerntypeEnumValue;
	public void setDiscerntype(String discerntype) {
		this.discerntype=discerntype;
	}
	public String getDiscerntype() {
		return discerntype;
	}

	public void setDiscerntypeEnumValue(String discerntypeEnumValue) {
		this.discerntypeEnumValue=discerntypeEnumValue;
	}
	public String getDiscerntypeEnumValue() {
		return discerntypeEnumValue;
	}
	/**
	 * 是否已推送核算
	 * key:ispushsecma
	 *
	 */
	@Condition(match= Match.EQ)
	@Column(name="ispushsecma")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="ispushsecmaEnumValue")
	private  String ispushsecma;
	/**
	 * Label for ispushsecma, whose codes are "Y" and "N" rather than digits.
	 */
	@Transient
	private String ispushsecmaEnumValue;
	public void setIspushsecma(String ispushsecma) {
		this.ispushsecma=ispushsecma;
	}
	public String getIspushsecma() {
		return ispushsecma;
	}

	public void setIspushsecmaEnumValue(String ispushsecmaEnumValue) {
		this.ispushsecmaEnumValue=ispushsecmaEnumValue;
	}
	public String getIspushsecmaEnumValue() {
		return ispushsecmaEnumValue;
	}
	/**
	 * 是否已推送财务
	 * key:ispushfinance
	 *
	 */
	@Condition(match= Match.EQ)
	@Column(name="ispushfinance")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="ispushfinanceEnumValue")
	private  String ispushfinance;
	/**
	 * Label for ispushfinance; it uses "Y"/"N" like ispushsecma but has its own enum constants and
	 * message keys.
	 */
	@Transient
	private String ispushfinanceEnumValue;
	public void setIspushfinance(String ispushfinance) {
		this.ispushfinance=ispushfinance;
	}
	public String getIspushfinance() {
		return ispushfinance;
	}

	public void setIspushfinanceEnumValue(String ispushfinanceEnumValue) {
		this.ispushfinanceEnumValue=ispushfinanceEnumValue;
	}
	public String getIspushfinanceEnumValue() {
		return ispushfinanceEnumValue;
	}
	/**
	 * 款项明细ID
	 * key:flowdetailId
	 *
	 */
	@Condition
	@Column(name="flowdetail_id")
	@Reference(code="transactionDetailRef",
		srcProperties={"transactionNo","bankAcct","pairCompany","pairBankAcct","receiptDate","receiptTime","amount","currencyName","summary","srcsystem"},
		desProperties={"transactionNo","bankAcct","pairCompany","pairBankAcct","receiptDate","receiptTime","amount","currency","summary","srcsystem"})
	private  String flowdetailId;
	//款项明细参照带出
	@Transient
	private String bankAcct;
	@Transient
	private String pairCompany;
	public void setBankAcct(String bankAcct) {
		this.bankAcct=bankAcct;
	}
	public String getBankAcct() {
		return bankAcct;
	}
	public void setPairCompany(String pairCompany) {
		this.pairCompany=pairCompany;
	}
	public String getPairCompany() {
		return pairCompany;
	}

	@Transient
	private String pairBankAcct;
	public void setPairBankAcct(String pairBankAcct) {
		this.pairBankAcct=pairBankAcct;
	}
	public String getPairBankAcct() {
		return pairBankAcct;
	}

	@Transient
	private String receiptDate;
	public void setReceiptDate(String receiptDate) {
		this.receiptDate=receiptDate;
	}
	public String getReceiptDate() {
		return receiptDate;
	}

	@Transient
	private String receiptTime;
	public void setReceiptTime(String receiptTime) {
		this.receiptTime=receiptTime;
	}
	public String getReceiptTime() {
		return receiptTime;
	}
	/**
	 * Only stores the key; the detail fields above keep their previous values until something
	 * fills them again.
	 */
	public void setFlowdetailId(String flowdetailId) {
		this.flowdetailId=flowdetailId;
	}
	public String getFlowdetailId() {
		return flowdetailId;
	}
	@Transient
	private String summary;
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSummary() {
		return summary;
	}

	@Transient
	private String srcsystem;
	public String getSrcsystem() {
		return srcsystem;
	}

	public void setSrcsystem(String srcsystem) {
		this.srcsystem = srcsystem;
	}

	/**
	 * Listed under flowdetailId as the target of the source property currencyName, the one pair of
	 * the ten whose names differ.
	 */
	@Transient
	private String currency;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * The payment amount from the detail record, not persisted; it is separate from the stored
	 * incomeamount column further down.
	 */
	@Transient
	private BigDecimal amount;
	public void setAmount(BigDecimal amount) {
		this.amount=amount;
	}
	public BigDecimal getAmount() {
		return amount;
	}

	@Transient
	private String transactionNo;
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}
	public String getTransactionNo() {
		return transactionNo;
	}
	/**
	 * 财务组织|业务交易场所
	 * 参照
	 * key:financecc
	 */
	@Condition(match= Match.EQ)
	@Transient
	private String financeccName;
	/**
	 * Filled from the costcenter reference's ccname for the financecc key below.
	 */
	public void setFinanceccName(String financeccName) {
		this.financeccName=financeccName;
	}
	public String getFinanceccName() {
		return financeccName;
	}
	/**
	 * financecc and ccid both use the costcenter reference with source ccname, but fill different
	 * targets, financeccName and ccName, so the two names never overwrite each other.
	 */
	@Condition
	@Column(name="financecc")
	@Reference(code="costcenter",
			srcProperties="ccname",
			desProperties="financeccName")
	private  String financecc;
	public void setFinancecc(String financecc) {
		this.financecc=financecc;
	}
	public String getFinancecc() {
		return financecc;
	}
	/**
	 * 收入分类
	 * 参照
	 * key:incometype
	 */
	@Transient
	private String incometypeName;
	public void setIncometypeName(String incometypeName) {
		this.incometypeName=incometypeName;
	}
	public String getIncometypeName() {
		return incometypeName;
	}
	@Condition(match= Match.EQ)
	@Column(name="incometype")
	@Reference(code="incomeTypeRef",
			srcProperties="name",
			desProperties="incometypeName")
	private  String incometype;
	public void setIncometype(String incometype) {
		this.incometype=incometype;
	}
	public String getIncometype() {
		return incometype;
	}
	/**
	 * 业务类型
	 * 参照
	 * key:busytype
	 */
	@Transient
	private String busytypeName;
	public void setBusytypeName(String busytypeName) {
		this.busytypeName=busytypeName;
	}
	public String getBusytypeName() {
		return busytypeName;
	}
	@Condition(match= Match.EQ)
	@Column(name="busytype")
	@Reference(code="busitype",
			srcProperties="name",
			desProperties="busytypeName")
	private  String busytype;
	public void setBusytype(String busytype) {
		this.busytype=busytype;
	}
	public String getBusytype() {
		return busytype;
	}
	/**
	 * 收款对象
	 * 参照
	 * key:factor
	 */
	@Transient
	private String factorName;
	public void setFactorName(String factorName) {
		this.factorName=factorName;
	}
	public String getFactorName() {
		return factorName;
	}
	/**
	 * Key of the receiving party; its display name goes to factorName through the factor
	 * reference.
	 */
	@Condition
	@Column(name="factor")
	@Reference(code="factor",
			srcProperties="name",
			desProperties="factorName")
	private  String factor;
	public void setFactor(String factor) {
		this.factor=factor;
	}
	public String getFactor() {
		return factor;
	}
	/**
	 * 成本中心
	 * 参照
	 * key:ccid
	 */

	@Transient
	private String ccName;
	public void setCcName(String ccName) {
		this.ccName=ccName;
	}
	public String getCcName() {
		return ccName;
	}
	/**
	 * Second costcenter link, see financecc.
	 */
	@Condition
	@Column(name="ccid")
	@Reference(code="costcenter",
			srcProperties="ccname",
			desProperties="ccName")
	private  String ccid;
	public void setCcid(String ccid) {
		this.ccid=ccid;
	}
	public String getCcid() {
		return ccid;
	}
	/**
	 * 项目
	 * 参照
	 * key:project
	 */

	@Transient
	private String projectName;
	public void setProjectName(String projectName) {
		this.projectName=projectName;
	}
	public String getProjectName() {
		return projectName;
	}
	@Condition
	@Column(name="project")
	@Reference(code="project",
			srcProperties="name",
			desProperties="projectName")
	private  String project;
	public void setProject(String project) {
		this.project=project;
	}
	public String getProject() {
		return project;
	}
	/**
	 * 产品
	 * 参照
	 * key:product
	 */

	@Transient
	private String productName;
	public void setProductName(String productName) {
		this.productName=productName;
	}
	public String getProductName() {
		return productName;
	}
	/**
	 * Product key; its reference code productRef differs from the field name, unlike project and
	 * contract.
	 */
	@Condition
	@Column(name="product")
	@Reference(code="productRef",
			srcProperties="name",
			desProperties="productName")
	private  String product;
	public void setProduct(String product) {
		this.product=product;
	}
	public String getProduct() {
		return product;
	}
	/**
	 * 合同
	 * 参照
	 * key:contract
	 */

	@Transient
	private String contractName;
	public void setContractName(String contractName) {
		this.contractName=contractName;
	}
	public String getContractName() {
		return contractName;
	}
	@Condition
	@Column(name="contract")
	@Reference(code="contract",
			srcProperties="name",
			desProperties="contractName")
	private  String contract;
	public void setContract(String contract) {
		this.contract=contract;
	}
	public String getContract() {
		return contract;
	}
	/**
	 * 资金划转账户
	 * key:fundacc
	 */
	@Condition
	@Column(name="fundacc")
	private  String fundacc;
	/**
	 * Plain stored account value with no reference and no name field, so nothing fills a display
	 * name for it.
	 */
	public void setFundacc(String fundacc) {
		this.fundacc=fundacc;
	}
	public String getFundacc() {
		return fundacc;
	}
	/**
	 * 客户
	 * 参照
	 * key:cust
	 */

	@Transient
	private String custName;
	public void setCustName(String custName) {
		this.custName=custName;
	}
	public String getCustName() {
		return custName;
	}
	@Condition
	@Column(name="cust")
	@Reference(code="customer",
			srcProperties="name",
			desProperties="custName")
	private  String cust;
	public void setCust(String cust) {
		this.cust=cust;
	}
	public String getCust() {
		return cust;
	}
	/**
	 * 操作员
	 * 参照
	 * key:userid
	 */

	@Transient
	private String userName;
	public void setUserName(String userName) {
		this.userName=userName;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * The operator key resolves its name through neworgdeptstaff_treegrid.
	 */
	@Condition
	@Column(name="userid")
	@Reference(code="neworgdeptstaff_treegrid",
			srcProperties="name",
			desProperties="userName")
	private  String userid;
	public void setUserid(String userid) {
		this.userid=userid;
	}
	public String getUserid() {
		return userid;
	}
	/**
	 * 渠道
	 * 参照
	 * key:channel
	 */

	@Transient
	private String channelName;
	public void setChannelName(String channelName) {
		this.channelName=channelName;
	}
	public String getChannelName() {
		return channelName;
	}
	@Condition
	@Column(name="channel")
	@Reference(code="channelRef",
			srcProperties="name",
			desProperties="channelName")
	private  String channel;
	public void setChannel(String channel) {
		this.channel=channel;
	}
	public String getChannel() {
		return channel;
	}
	/**
	 * 业务条线
	 * 参照
	 * key:bline
	 */

	@Transient
	private String blineName;
	public void setBlineName(String blineName) {
		this.blineName=blineName;
	}
	public String getBlineName() {
		return blineName;
	}
	@Condition
	@Column(name="bline")
	@Reference(code="blineRef",
			srcProperties="name",
			desProperties="blineName")
	private  String bline;
	public void setBline(String bline) {
		this.bline=bline;
	}
	public String getBline() {
		return bline;
	}
	/**
	 * 坐席
	 * 参照
	 * key:seatid
	 *
	 * 数据权限配置：匹配 pk_seat
	 *
	 */
	@Condition
	@Column(name="seatid")
	@Reference(code="seat_rev",
			srcProperties="code",
			desProperties="seatName")
	@DataRefConfig(matchCode = "pk_seat",hintMsg = "财务确认")
	private  String seatid;
	@Transient
	private String seatName;
	public void setSeatName(String seatName) {
		this.seatName=seatName;
	}
	public String getSeatName() {
		return seatName;
	}
	/**
	 * Changing the seat key leaves seatName as it was until it is filled again.
	 */
	public void setSeatid(String seatid) {
		this.seatid=seatid;
	}
	public String getSeatid() {
		return seatid;
	}
	/**
	 * 说明
	 * key:memo
	 *
	 */
	@Condition
	@Column(name="memo")
	private  String memo;
	public void setMemo(String memo) {
		this.memo=memo;
	}
	public String getMemo() {
		return memo;
	}
	/**
	 * 起始收入期间
	 * key:startincomedate
	 *
	 */
	@Condition
	@Column(name="startincomedate")
	private  String startincomedate;
	/**
	 * Start of the income period, kept as free text; nothing in this class parses it or checks it
	 * against endincomedate.
	 */
	public void setStartincomedate(String startincomedate) {
		this.startincomedate=startincomedate;
	}
	public String getStartincomedate() {
		return startincomedate;
	}
	/**
	 * 结束收入期间
	 * key:endincomedate
	 *
	 */
	@Condition
	@Column(name="endincomedate")
	private  String endincomedate;
	/**
	 * End of the income period, also a plain string.
	 */
	public void setEndincomedate(String endincomedate) {
		this.endincomedate=endincomedate;
	}
	public String getEndincomedate() {
		return endincomedate;
	}
	/**
	 * 需开票金额
	 * key:incomeamount
	 *
	 */
	@Condition
	@Column(name="incomeamount")
	private  BigDecimal incomeamount;
	/**
	 * Stored amount to be invoiced; BigDecimal keeps exact decimal values for money.
	 */
	public void setIncomeamount(BigDecimal incomeamount) {
		this.incomeamount=incomeamount;
	}
	public BigDecimal getIncomeamount() {
		return incomeamount;
	}
	/**
	 * 单据编号
	 * key:billno
	 *
	 */
	@Condition
	@Column(name="billno")
	@CodingField(code="iseResponsBill")
	private  String billno;
	public void setBillno(String billno) {
		this.billno=billno;
	}
	public String getBillno() {
		return billno;
	}

    @Column(name="disabled")
	@I18nEnumCode(clazz=FinanceconfirmEnum.class,target="disabledEnumValue")
    private String disabled;
	@Transient
	private String disabledEnumValue;

	public void setDisabledEnumValue(String disabledEnumValue) {
		this.disabledEnumValue=disabledEnumValue;
	}
	public String getDisabledEnumValue() {
		return disabledEnumValue;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
}
