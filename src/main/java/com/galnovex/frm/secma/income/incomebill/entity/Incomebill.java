/*
 * Maps one row of the ise_incomebill table to a bean whose field annotations drive persistence,
 * query filtering and reference lookup. Twelve stored code columns (business type, factor, cost
 * centre, currency, project, product, contract, customer, user, business line, account chart and
 * seat) each pair with a @Transient name field. The @Reference on the code field names that name
 * field as its desProperties target, so the name travels with the code without being stored.
 * Accessors are plain field access, except the two setId overloads, which differ in whether the
 * parent's id is also set.
 */
package com.galnovex.frm.secma.income.incomebill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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
 * Jackson's ignoreUnknown lets incoming JSON carry properties this bean has no field for without
 * failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_incomebill")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.income.incomebill.entity.Incomebill")
public class Incomebill extends AbsDrModel implements Serializable {
	/**
	 * Declared as a String here, which hides the parent model's own id field; getId returns this
	 * one, and only setId(Serializable) writes both.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField( functions= {StatFunctions.count})
	protected String id;
	@Condition(match=Match.EQ)
	@Column(name="billdate")
	private String billdate;//单据日期
	@Condition
	@Column(name="billno") @CodingField(code="iseResponsBill")
	private String billno;//单据编号
	@Condition(match=Match.EQ)
	@Transient
	private String busytypeName;
	/**
	 * srcProperties names the property read from the referenced entry (here name), and
	 * desProperties names the field on this bean that receives it; every code/name pair below
	 * repeats this pattern.
	 */
	@Condition(match=Match.EQ)
	@Column(name="busytype")
	@Reference(code="busitype",srcProperties="name",desProperties="busytypeName")
	private String busytype;//业务类型
	@Condition(match=Match.EQ)
	@Transient
	private String factorName;
	@Condition(match=Match.EQ)
	@Column(name="factor")
	@Reference(code="factor",srcProperties="name",desProperties="factorName")
	private String factor;//会计要素
	@Condition(match=Match.EQ)
	@Transient
	private String ccName;
	/**
	 * Unlike the other references, the cost-centre lookup reads the ccname property rather than
	 * name.
	 */
	@Condition(match=Match.EQ)
	@Column(name="ccid")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="ccName")
	private String ccid;//成本中心
	@Condition(match=Match.EQ)
	@Transient
	private String currencyName;
	@Condition(match=Match.EQ)
	@Column(name="currency")
	@Reference(code="Ccurrency",srcProperties="name",desProperties="currencyName")
	private String currency;//币种
	/**
	 * Amounts use BigDecimal so values keep their exact decimal scale; totalamount, amount and
	 * useamount are separate columns, and nothing in this class keeps them consistent with one
	 * another.
	 */
	@Condition
	@Column(name="totalamount")
	private BigDecimal totalamount;//原币总金额
	@Condition
	@Column(name="amount")
	private BigDecimal amount;//原币金额
	@Condition
	@Column(name="useamount")
	private BigDecimal useamount;//可用金额
	@Condition(match=Match.EQ)
	@Transient
	private String projectName;
	@Condition(match=Match.EQ)
	@Column(name="project")
	@Reference(code="project",srcProperties="name",desProperties="projectName")
	private String project;//项目
	@Condition(match=Match.EQ)
	@Transient
	private String productName;
	@Condition(match=Match.EQ)
	@Column(name="product")
	@Reference(code="productRef",srcProperties="name",desProperties="productName")
	private String product;//产品
	@Condition(match=Match.EQ)
	@Transient
	private String contractName;
	@Condition
	@Column(name="contract")
	@Reference(code="contract",srcProperties="name",desProperties="contractName")
	private String contract;//合同
	@Condition
	@Column(name="capi_acc")
	private String capiAcc;//资金账户
	@Condition(match=Match.EQ)
	@Transient
	private String custName;
	@Condition
	@Column(name="cust")
	@Reference(code="customer",srcProperties="name",desProperties="custName")
	private String cust;//客户
	@Condition(match=Match.EQ)
	@Transient
	private String userName;
	@Condition
	@Column(name="userid")
	@Reference(code="neworgdeptstaff_treegrid",srcProperties="name",desProperties="userName")
	private String userid;//操作人
	@Condition(match=Match.EQ)
	@Transient
	private String blineName;
	@Condition
	@Column(name="bline")
	@Reference(code="blineRef",srcProperties="name",desProperties="blineName")
	private String bline;//业务条线
	@Condition
	@Column(name="srcbill")
	private String srcbill;//来源单据
	@Condition
	@Column(name="oldbill")
	private String oldbill;//原始单据
	@Transient
	private String accchartName;
	@Condition(match=Match.EQ)
	@Column(name="accchartid")
	@Reference(code="csubjectdef",srcProperties="name",desProperties="accchartName")
	private String accchartid;//会计科目
	@Condition(match=Match.EQ)
	@Transient
	private String seatName;
	@Condition
	@Column(name="seatid")
	@Reference(code="seat_rev",srcProperties="code",desProperties="seatName")
	@DataRefConfig(matchCode="pk_seat",hintMsg="收入单据")
	private String seatid;//席位
	/**
	 * The only field using Match.LIKE, so the internal account number is matched by pattern rather
	 * than by exact value.
	 */
	@Condition(match=Match.LIKE)
	@Column(name="pairbankacct")
	private String pairbankacct;//内部户账号
	@Condition
	@Column(name="bankacctname")
	private String bankacctname;//内部户账号名称
	@Condition
	@Column(name="memo")
	private String memo;//备注
	@Condition
	@Column(name="srcid")
	private String srcid;
	@Column(name="start_date")
	private String startDate;//有效期始
	@Column(name="end_date")
	private String endDate;//有效期止
	/**
	 * The accessors below use the same spelling, so the bean property, the JSON key derived from
	 * the getter and the column name all read billstasus.
	 */
	@Column(name="billstasus")
	@Condition
	private String billstasus;
	public Incomebill() {
		super();
	}
	/**
	 * Returns the subclass's String id, not the parent field, so a value written only to the
	 * parent field is not seen here.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores the id both as its string form here and unchanged in the parent field; for example,
	 * setId(Integer.valueOf(42)) leaves id as "42" and the parent's id as 42. A null argument
	 * throws NullPointerException from toString.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * A String argument selects this overload as the more specific one, so it updates only this
	 * class's id and leaves the parent's id field as it was.
	 */
	public void setId(String id){
		this.id = id;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉单据日期
	 */
	public void setBilldate(String billdate){
		this.billdate = billdate;
	}

	public String getBilldate(){
		return billdate;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉单据编号
	 */
	public void setBillno(String billno){
		this.billno = billno;
	}

	public String getBillno(){
		return billno;
	}
	
	public void setBusytypeName(String busytypeName) {
		this.busytypeName =busytypeName;
	}
	public String getBusytypeName(){
		return busytypeName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉业务类型
	 */
	public void setBusytype(String busytype){
		this.busytype = busytype;
	}

	public String getBusytype(){
		return busytype;
	}
	
	public void setFactorName(String factorName) {
		this.factorName =factorName;
	}
	public String getFactorName(){
		return factorName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉会计要素
	 */
	public void setFactor(String factor){
		this.factor = factor;
	}

	public String getFactor(){
		return factor;
	}
	
	public void setCcName(String ccName) {
		this.ccName =ccName;
	}
	public String getCcName(){
		return ccName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉成本中心
	 */
	public void setCcid(String ccid){
		this.ccid = ccid;
	}

	public String getCcid(){
		return ccid;
	}
	
	public void setCurrencyName(String currencyName) {
		this.currencyName =currencyName;
	}
	public String getCurrencyName(){
		return currencyName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉币种
	 */
	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉原币总金额
	 */
	public void setTotalamount(BigDecimal totalamount){
		this.totalamount = totalamount;
	}

	public BigDecimal getTotalamount(){
		return totalamount;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉原币金额
	 */
	public void setAmount(BigDecimal amount){
		this.amount = amount;
	}

	public BigDecimal getAmount(){
		return amount;
	}

	public BigDecimal getUseamount() {
		return useamount;
	}

	public void setUseamount(BigDecimal useamount) {
		this.useamount = useamount;
	}
	public void setProjectName(String projectName) {
		this.projectName =projectName;
	}
	public String getProjectName(){
		return projectName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉项目
	 */
	public void setProject(String project){
		this.project = project;
	}

	public String getProject(){
		return project;
	}
	
	public void setProductName(String productName) {
		this.productName =productName;
	}
	public String getProductName(){
		return productName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉产品
	 */
	public void setProduct(String product){
		this.product = product;
	}

	public String getProduct(){
		return product;
	}
	
	public void setContractName(String contractName) {
		this.contractName =contractName;
	}
	public String getContractName(){
		return contractName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉合同
	 */
	public void setContract(String contract){
		this.contract = contract;
	}

	public String getContract(){
		return contract;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉资金账户
	 */
	public void setCapiAcc(String capiAcc){
		this.capiAcc = capiAcc;
	}

	public String getCapiAcc(){
		return capiAcc;
	}
	
	public void setCustName(String custName) {
		this.custName =custName;
	}
	public String getCustName(){
		return custName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉客户
	 */
	public void setCust(String cust){
		this.cust = cust;
	}

	public String getCust(){
		return cust;
	}
	
	public void setUserName(String userName) {
		this.userName =userName;
	}
	public String getUserName(){
		return userName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉操作人
	 */
	public void setUserid(String userid){
		this.userid = userid;
	}

	public String getUserid(){
		return userid;
	}
	
	public void setBlineName(String blineName) {
		this.blineName =blineName;
	}
	public String getBlineName(){
		return blineName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉业务条线
	 */
	public void setBline(String bline){
		this.bline = bline;
	}

	public String getBline(){
		return bline;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉来源单据
	 */
	public void setSrcbill(String srcbill){
		this.srcbill = srcbill;
	}

	public String getSrcbill(){
		return srcbill;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉原始单据
	 */
	public void setOldbill(String oldbill){
		this.oldbill = oldbill;
	}

	public String getOldbill(){
		return oldbill;
	}
	
	public void setAccchartName(String accchartName) {
		this.accchartName =accchartName;
	}
	public String getAccchartName(){
		return accchartName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉会计科目
	 */
	public void setAccchartid(String accchartid){
		this.accchartid = accchartid;
	}

	public String getAccchartid(){
		return accchartid;
	}
	
	public void setSeatName(String seatName) {
		this.seatName =seatName;
	}
	public String getSeatName(){
		return seatName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉席位
	 */
	public void setSeatid(String seatid){
		this.seatid = seatid;
	}

	public String getSeatid(){
		return seatid;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉内部户账号
	 */
	public void setPairbankacct(String pairbankacct){
		this.pairbankacct = pairbankacct;
	}

	public String getPairbankacct(){
		return pairbankacct;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉内部户账号名称
	 */
	public void setBankacctname(String bankacctname){
		this.bankacctname = bankacctname;
	}

	public String getBankacctname(){
		return bankacctname;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉备注
	 */
	public void setMemo(String memo){
		this.memo = memo;
	}

	public String getMemo(){
		return memo;
	}
	
	public String getSrcid() {
		return srcid;
	}

	public void setSrcid(String srcid) {
		this.srcid = srcid;
	}

	/**
	 * Returns the stored string as is; no date parsing or validation happens on read or write.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getBillstasus() {
		return billstasus;
	}
	public void setBillstasus(String billstasus) {
		this.billstasus = billstasus;
	}
	
}
