package com.galnovex.frm.secma.income.incomeaffirm.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.frm.secma.income.financeconfirm.entity.FinanceconfirmEnum;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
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
 * 描述：收入认定实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_incomeaffirm")
@Entity(name = "com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm")
public class Incomeaffirm extends AbsDrModel implements Serializable{

	/**
	 * This field hides AbsDrModel's own id. It is the copy mapped as primary key, counted by the
	 * statistics support and returned by getId. Both setId overloads write it, but only
	 * setId(Serializable) also writes the inherited field.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String id ;//主键

	
	
	/**事项确认状态。
	   0待确认、1已挂账、2已确认 */
	@Condition(match = Match.EQ)
	@Column(name = "financestatus")
	@I18nEnumCode(clazz = IncomeaffirmEnum.class,target ="financestatusEnumValue")
	private String financestatus;
	@Transient
	private String financestatusEnumValue;


	
	
	/**状态：
	            1-新录入 2-待提交 3-待审批 4-自由态 5-审批中 6-审批通过 7-审批未通过 8-已生效 */
	@Condition(match = Match.EQ)
	@Column(name = "billstatus")
	@I18nEnumCode(clazz = IncomeaffirmEnum.class,target ="billstatusEnumValue")
	private String billstatus;
	/**
	 * Filled the same way from billstatus, whose codes are the strings "1" to "8".
	 */
	@Transient
	private String billstatusEnumValue;

	
	/**识别类型 0:未匹配，不需要认定 
	            1:自动规则识别 2、自动模型识别 3、手工规则2、智能模型3 */
	@Condition(match = Match.EQ)
	@Column(name = "discerntype")
	@I18nEnumCode(clazz = IncomeaffirmEnum.class,target ="discerntypeEnumValue")
	private String  discerntype;
	/**
	 * Target of the discerntype enum translation. The same string link applies to the two
	 * push-flag display fields below.
	 */
	@Transient
	private String discerntypeEnumValue;

	
	/**是否下推薪税  0 否  1 是  2-下推失败*/
	@Condition(match = Match.EQ)
	@Column(name = "ispushsecma")
	@I18nEnumCode(clazz = IncomeaffirmEnum.class,target ="ispushsecmaEnumValue")
	private String  ispushsecma;
	@Transient
	private String ispushsecmaEnumValue;

	
	/**是否下推资金系统  0：未推送 1：已推送 2：推送失败*/
	@Condition(match = Match.EQ)
	@Column(name = "ispushfinance")
	@I18nEnumCode(clazz = IncomeaffirmEnum.class,target ="ispushfinanceEnumValue")
	private String  ispushfinance;
	@Transient
	private String ispushfinanceEnumValue;

	
	/**流水FLOW_DETAIL 主键*/
	@Condition
	@Column(name = "flowdetail_id")
	private String flowdetailId;

	
	//流水表冗余字段
	
	/**开户行*/
	@Transient
	private String bankName;

	
	/**银行账号*/
	@Transient
	private String bankAcct;

	
	/**对方单位*/
	@Transient
	private String pairCompany;

	
	/**对方银行*/
	@Transient
	private String pairBank;

	
	/**对方银行账号*/
	@Transient
	private String pairBankAcct;

	
	/**收款日期*/
	@Transient
	private String receiptDate;

	
	/**收款时间*/
	@Transient
	private String receiptTime;

	
	/**摘要*/
	@Transient
	private String summary;

	
	/**币种 字典表关联CURRTYPE*/
	@Condition(match = Match.EQ)
	@Transient
	private String currencyName;
	
	/**
	 * Like the other flow-table fields above, this maps to no ise_incomeaffirm column. It holds a
	 * value only while set on the object, and saving the record does not keep it.
	 */
	@Transient
	private String currency;

	
	/**交易金额*/
	@Transient
	private BigDecimal amount;

	
	/**交易流水号 FLOW_DETAIL_ID*/
	@Transient
	private String transactionNo;

	
	/**客户流水类型 FLOW_DETAIL_ID*/
	@Transient
	private String transactionType;

	
	/**流水集中分类*/
	@Transient
	private String transactionSort;
	@Transient
	private String transactionSortEnumValue;

	
	/**备注*/
	@Transient
	private String remark;

	
	/**资金归属成本中心名称 helpid=costcenter*/
	@Condition(match = Match.EQ)
	@Transient
	private String financeccName;
	/**
	 * The stored column holds the cost centre id. The "costcenter" reference copies its ccname
	 * into financeccName by property name. ccid uses the same reference but fills ccName, so the
	 * two must keep distinct desProperties.
	 */
	@Condition
	@Column(name = "financecc")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "financeccName")
	private String financecc;

	
	/**收入类型  helpid incomeTypeRef*/
	@Transient
	private String incometypeName;
	@Condition(match = Match.EQ)
	@Column(name = "incometype")
	@Reference(code = "incomeTypeRef", srcProperties = "name", desProperties = "incometypeName")
	private String incometype;

	
	/**业务板块 helpid busitype*/
	@Transient
	private String busytypeName;
	@Condition(match = Match.EQ)
	@Column(name = "busytype")
	@Reference(code = "busitype", srcProperties = "name", desProperties = "busytypeName")
	private String busytype;

	
	/**因素  helpid factor*/
	@Transient
	private String factorName;
	@Condition
	@Column(name = "factor")
	@Reference(code = "factor", srcProperties = "name", desProperties = "factorName")
	private String factor;

	
	/**成本中心 helpid costcenter*/
	@Transient
	private String ccName;
	@Condition
	@Column(name = "ccid")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "ccName")
	private String ccid;

	
	/**项目名称 helpid project*/
	@Transient
	private String projectName;
	@Condition
	@Column(name = "project")
	@Reference(code = "project", srcProperties = "name", desProperties = "projectName")
	private String project;

	
	/**产品 helpid productRef*/
	@Transient
	private String productName;
	/**
	 * The blank line does not detach the annotations; they still apply to product. The same holds
	 * for contract, cust, userid, channel and bline.
	 */
	@Condition
	@Column(name = "product")
	@Reference(code = "productRef", srcProperties = "name", desProperties = "productName")
	
	private String product;

	
	/**合同 helpid contract*/
	@Transient
	private String contractName;
	@Condition
	@Column(name = "contract")
	@Reference(code = "contract", srcProperties = "name", desProperties = "contractName")
	
	private String contract;

	
	/**资金账户名称*/
	@Condition
	@Column(name = "fundacc")
	private String fundacc;

	
	/**客户 helpid customer*/
	@Transient
	private String custName;
	@Condition
	@Column(name = "cust")
	@Reference(code = "customer", srcProperties = "name", desProperties = "custName")
	
	private String cust;

	
	/**营业员关联member-部门人员查询*/
	@Transient
	private String userName;
	@Condition
	@Column(name = "userid")
	@Reference(code = "neworgdeptstaff_treegrid", srcProperties = "name", desProperties = "userName")
	
	private String userid;

	
	/**渠道来源 helpid=channelRef*/
	@Transient
	private String  channelName;
	@Condition
	@Column(name = "channel")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "channelName")
	
	private String channel;

	
	/**业务线 helpid blineRef*/
	@Transient
	private String blineName;
	@Condition
	@Column(name = "bline")
	@Reference(code = "blineRef", srcProperties = "name", desProperties = "blineName")
	
	private String bline;

	
	/**座席
	 * helpid=seat_rev */
	@Transient
	private String seatCode;

	@Condition
	@Column(name = "seatid")
	@Reference(code="seat_rev",srcProperties="code",desProperties="seatCode")
	@DataRefConfig(matchCode="pk_seat",hintMsg="收入认定")
	private String seatid;

	
	/**备注*/
	@Condition
	@Column(name = "memo")
	private String memo;

	
	/**收入起始日期*/
	@Condition
	@Column(name = "startincomedate")
	private String startincomedate;

	
	/**收入结束日期*/
	@Condition
	@Column(name = "endincomedate")
	private String endincomedate;

	
	/**收入金额*/
	@Condition
	@Column(name = "incomeamount")
	private BigDecimal incomeamount;

	
	/**收入确认单号*/
	@Condition
	@Column(name = "billno")
	@CodingField(code="iseResponsBill")
	private String billno;
	
	/**自动识别规则编码*/
	@Transient
	private String autoRuleCode;
	
	/**文件分析识别规则编码*/
	@Transient
	private String fileRuleCode;
	
	/**来源系统 1手工生成 2文件生成 3自动生成*/
	@Transient
	private String srcsystem;
	
	/**是否作废*/
	@Column(name = "disabled")
	@I18nEnumCode(clazz = FinanceconfirmEnum.class,target ="disabledEnumValue")
	private String disabled;
	@Transient
	private String disabledEnumValue;
	
	
	

	/**
	 * Explicit no-argument constructor. Jackson and the persistence layer create instances through
	 * it, so keep it if other constructors are added.
	 */
	public Incomeaffirm() {
		
	}

	/**
	  * 获取 主键<br>
	  */
	@Override
	public String getId(){
		// Returns this class's id, which can differ from the inherited one after setId(String).
		return id;
	}
	/**
	  * 设置 主键<br>
	  */
	public void setId(Serializable id){
		// A null Serializable throws NullPointerException here. For example,
		// setId(Long.valueOf(5)) stores "5" in this field and the Long 5 in the inherited one.
		this.id = id.toString();
		super.id = id;
	}
	
	/**
	 * Java picks this overload as the more specific one for any argument statically typed String,
	 * including a bare null literal. The inherited id is left as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
		
	
	/**
	  * 设置 事项确认状态。
	   0待确认、1已挂账、2已确认<br>
	  */
	public void setFinancestatus(String financestatus){
		this.financestatus = financestatus;
	}
	/**
	  * 获取 事项确认状态。
	   0待确认、1已挂账、2已确认<br>
	  */
	public String getFinancestatus(){
		return financestatus;
	}
	/**
	 * 设置枚举值
	 */
	public void setFinancestatusEnumValue(String financestatusEnumValue) {
		this.financestatusEnumValue = financestatusEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getFinancestatusEnumValue() {
		return financestatusEnumValue;
	}
	

		
	
	/**
	  * 设置 状态：
	            1-新录入 2-待提交 3-待审批 4-自由态 5-审批中 6-审批通过 7-审批未通过 8-已生效<br>
	  */
	public void setBillstatus(String billstatus){
		this.billstatus = billstatus;
	}
	/**
	  * 获取 状态：
	            1-新录入 2-待提交 3-待审批 4-自由态 5-审批中 6-审批通过 7-审批未通过 8-已生效<br>
	  */
	public String getBillstatus(){
		return billstatus;
	}
	/**
	 * 设置枚举值
	 */
	public void setBillstatusEnumValue(String billstatusEnumValue) {
		this.billstatusEnumValue = billstatusEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getBillstatusEnumValue() {
		return billstatusEnumValue;
	}
	

		
	
	/**
	  * 设置 识别类型 0:未匹配，不需要认定 
	            1:自动规则识别 2、自动模型识别 3、手工规则2、智能模型3<br>
	  */
	public void setDiscerntype(String discerntype){
		this.discerntype = discerntype;
	}
	/**
	  * 获取 识别类型 0:未匹配，不需要认定 
	            1:自动规则识别 2、自动模型识别 3、手工规则2、智能模型3<br>
	  */
	public String getDiscerntype(){
		return discerntype;
	}
	/**
	 * 设置枚举值
	 */
	public void setDiscerntypeEnumValue(String discerntypeEnumValue) {
		this.discerntypeEnumValue = discerntypeEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getDiscerntypeEnumValue() {
		return discerntypeEnumValue;
	}
	

		
	
	/**
	  * 设置 是否下推薪税  0 否  1 是  2-下推失败<br>
	  */
	public void setIspushsecma(String ispushsecma){
		this.ispushsecma = ispushsecma;
	}
	/**
	  * 获取 是否下推薪税  0 否  1 是  2-下推失败<br>
	  */
	public String getIspushsecma(){
		return ispushsecma;
	}
	/**
	 * 设置枚举值
	 */
	public void setIspushsecmaEnumValue(String ispushsecmaEnumValue) {
		this.ispushsecmaEnumValue = ispushsecmaEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getIspushsecmaEnumValue() {
		return ispushsecmaEnumValue;
	}
	

		
	
	/**
	  * 设置 是否下推资金系统  0：未推送 1：已推送 2：推送失败<br>
	  */
	public void setIspushfinance(String ispushfinance){
		this.ispushfinance = ispushfinance;
	}
	/**
	  * 获取 是否下推资金系统  0：未推送 1：已推送 2：推送失败<br>
	  */
	public String getIspushfinance(){
		return ispushfinance;
	}
	/**
	 * 设置枚举值
	 */
	public void setIspushfinanceEnumValue(String ispushfinanceEnumValue) {
		this.ispushfinanceEnumValue = ispushfinanceEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getIspushfinanceEnumValue() {
		return ispushfinanceEnumValue;
	}
	

		
	
	/**
	  * 设置 流水FLOW_DETAIL 主键<br>
	  */
	public void setFlowdetailId(String flowdetailId){
		this.flowdetailId = flowdetailId;
	}
	/**
	  * 获取 流水FLOW_DETAIL 主键<br>
	  */
	public String getFlowdetailId(){
		return flowdetailId;
	}
	

		
		
	/**
	 * 设置开户行
	 * 
	 * @param bankName
	 */
	public void setBankName(String bankName){
		this.bankName = bankName;
	}
	/**
	 * 获取 开户行
	 *
	 * @return
	 */
	public String getBankName(){
		return bankName;
	}
	

	
	
		
	
	/**
	  * 设置 银行账号<br>
	  * @param bankAcct
	  */
	public void setBankAcct(String bankAcct){
		this.bankAcct = bankAcct;
	}
	/**
	  * 获取 银行账号<br>
	  * @return
	  */
	public String getBankAcct(){
		return bankAcct;
	}
	

		
	
	/**
	  * 设置 对方单位<br>
	  */
	public void setPairCompany(String pairCompany){
		this.pairCompany = pairCompany;
	}
	/**
	  * 获取 对方单位<br>
	  */
	public String getPairCompany(){
		return pairCompany;
	}
	

		
	
	/**
	  * 设置 对方银行<br>
	  */
	public void setPairBank(String pairBank){
		this.pairBank = pairBank;
	}
	/**
	  * 获取 对方银行<br>
	  */
	public String getPairBank(){
		return pairBank;
	}
	

		
	
	/**
	  * 设置 对方银行账号<br>
	  */
	public void setPairBankAcct(String pairBankAcct){
		this.pairBankAcct = pairBankAcct;
	}
	/**
	  * 获取 对方银行账号<br>
	  */
	public String getPairBankAcct(){
		return pairBankAcct;
	}
	

		
	
	/**
	  * 设置 收款日期<br>
	  */
	public void setReceiptDate(String receiptDate){
		this.receiptDate = receiptDate;
	}
	/**
	  * 获取 收款日期<br>
	  */
	public String getReceiptDate(){
		return receiptDate;
	}
	

		
	
	/**
	  * 设置 收款时间<br>
	  */
	public void setReceiptTime(String receiptTime){
		this.receiptTime = receiptTime;
	}
	/**
	  * 获取 收款时间<br>
	  */
	public String getReceiptTime(){
		return receiptTime;
	}
	

		
	
	/**
	  * 设置 摘要<br>
	  */
	public void setSummary(String summary){
		this.summary = summary;
	}
	/**
	  * 获取 摘要<br>
	  */
	public String getSummary(){
		return summary;
	}
	

		
	
	/**
	  * 设置 币种 CurrencyDim<br>
	  */
	public void setCurrencyName(String currencyName){
		this.currencyName = currencyName;
	}
	/**
	  * 获取 币种 CurrencyDim<br>
	  */
	public String getCurrencyName(){
		return currencyName;
	}
	/**
	 * 设置 币种 id
	 * @param currency
	 */
	public void setCurrency(String currency){
		this.currency = currency;
	}
	/**
	 * 获取 币种 id
	 * @return
	 */
	public String getCurrency(){
		return currency;
	}
	

		
	
	/**
	  * 设置 交易金额<br>
	  */
	public void setAmount(BigDecimal amount){
		this.amount = amount;
	}
	/**
	  * 获取 交易金额<br>
	  */
	public BigDecimal getAmount(){
		return amount;
	}
	

		
	
	/**
	  * 设置 交易流水号 FLOW_DETAIL_ID<br>
	  */
	public void setTransactionNo(String transactionNo){
		this.transactionNo = transactionNo;
	}
	/**
	  * 获取 交易流水号 FLOW_DETAIL_ID<br>
	  */
	public String getTransactionNo(){
		return transactionNo;
	}
	

		
	
	/**
	  * 设置 客户流水类型 FLOW_DETAIL_ID<br>
	  */
	public void setTransactionType(String transactionType){
		this.transactionType = transactionType;
	}
	/**
	  * 获取 客户流水类型 FLOW_DETAIL_ID<br>
	  */
	public String getTransactionType(){
		return transactionType;
	}
	

		
	
	/**
	  * 设置 流水集中分类<br>
	  */
	public void setTransactionSort(String transactionSort){
		this.transactionSort = transactionSort;
	}
	/**
	  * 获取 流水集中分类<br>
	  */
	public String getTransactionSort(){
		return transactionSort;
	}
	/**
	 * 设置枚举值
	 */
	public void setTransactionSortEnumValue(String transactionSortEnumValue) {
		this.transactionSortEnumValue = transactionSortEnumValue;
	}
	/**
	 * 转换名称
	 * @return
	 */
	public String getTransactionSortEnumValue() {
		return transactionSortEnumValue;
	}
	

		
	
	/**
	  * 设置 备注<br>
	  */
	public void setRemark(String remark){
		this.remark = remark;
	}
	/**
	  * 获取 备注<br>
	  */
	public String getRemark(){
		return remark;
	}
	

		
//	需要自定义
	/**
	  * 设置 资金归属成本中心名称 helpid costcenter<br>
	  */
	public void setFinanceccName(String financeccName){
		this.financeccName = financeccName;
	}
	/**
	  * 获取 资金归属成本中心名称 helpid costcenter<br>
	  */
	public String getFinanceccName(){
		return financeccName;
	}
	/**
	 * 设置 资金归属成本中心 id
	 * @param financecc
	 */
	public void setFinancecc(String financecc){
		this.financecc = financecc;
	}
	/**
	 * 获取 资金归属成本中心 id
	 * @return
	 */
	public String getFinancecc(){
		return financecc;
	}
	

		
	
	/**
	  * 设置 收入类型  helpid incomeTypeRef<br>
	  */
	public void setIncometypeName(String incometypeName){
		this.incometypeName = incometypeName;
	}
	/**
	  * 获取 收入类型  helpid incomeTypeRef<br>
	  */
	public String getIncometypeName(){
		return incometypeName;
	}
	/**
	 * 设置 收入类型 id
	 * @param incometype
	 */
	public void setIncometype(String incometype){
		this.incometype = incometype;
	}
	/**
	 * 获取 收入类型 id
	 * @return
	 */
	public String getIncometype(){
		return incometype;
	}
	
	

		
		
	/**
	  * 设置 业务板块 helpid busitype<br>
	  */
	public void setBusytypeName(String busytypeName){
		this.busytypeName = busytypeName;
	}
	/**
	  * 获取 业务板块 helpid busitype<br>
	  */
	public String getBusytypeName(){
		return busytypeName;
	}
	/**
	 * 设置 业务板块 businesscategory id
	 * @param busytype
	 */
	public void setBusytype(String busytype){
		this.busytype = busytype;
	}
	/**
	 * 获取 业务板块 businesscategory id
	 * @return
	 */
	public String getBusytype(){
		return busytype;
	}
	

	
	
		
//	可以自定义
	/**
	  * 设置 因素  helpid factor<br>
	  */
	public void setFactorName(String factorName){
		this.factorName = factorName;
	}
	/**
	  * 获取 因素  helpid factor<br>
	  */
	public String getFactorName(){
		return factorName;
	}
	/**
	 * 设置 因素 id
	 * @param factor
	 */
	public void setFactor(String factor){
		this.factor = factor;
	}
	/**
	 * 获取 因素 id
	 * @return
	 */
	public String getFactor(){
		return factor;
	}
	

		
//	可以自定义
	/**
	  * 设置 成本中心 helpid costcenter<br>
	  */
	public void setCcName(String ccName){
		this.ccName = ccName;
	}
	/**
	  * 获取 成本中心 helpid costcenter<br>
	  */
	public String getCcName(){
		return ccName;
	}
	/**
	 * 设置 成本中心id
	 * @param ccid
	 */
	public void setCcid(String ccid){
		this.ccid = ccid;
	}
	/**
	 * 获取 成本中心id
	 * @return
	 */
	public String getCcid(){
		return ccid;
	}
	

		
	//可以自定义
	/**
	  * 设置 项目名称 helpid project<br>
	  */
	public void setProjectName(String projectName){
		this.projectName = projectName;
	}
	/**
	  * 获取 项目名称 helpid project<br>
	  */
	public String getProjectName(){
		return projectName;
	}
	/**
	 * 设置 项目Id
	 * @param project
	 */
	public void setProject(String project){
		this.project = project;
	}
	/**
	 * 获取 项目Id
	 * @return
	 */
	public String getProject(){
		return project;
	}
	

	
	
		
//	可以自定义
	/**
	  * 设置 产品 helpid productRef<br>
	  */
	public void setProductName(String productName){
		this.productName = productName;
	}
	/**
	  * 获取 产品 helpid productRef<br>
	  */
	public String getProductName(){
		return productName;
	}
	/**
	 * 设置 产品id
	 * @param product
	 */
	public void setProduct(String product){
		this.product = product;
	}
	/**
	 * 获取 产品id
	 * @return
	 */
	public String getProduct(){
		return product;
	}
	

		
	//可以自定义
	/**
	  * 设置 合同 helpid contract<br>
	  */
	public void setContractName(String contractName){
		this.contractName = contractName;
	}
	/**
	  * 获取 合同 helpid contract<br>
	  */
	public String getContractName(){
		return contractName;
	}
	/**
	 * 设置 合同Id
	 * @param contract
	 */
	public void setContract(String contract){
		this.contract = contract;
	}
	/**
	 * 获取 合同Id
	 * @return
	 */
	public String getContract(){
		return contract;
	}
	

	
	
		
	
	/**
	  * 设置 资金账户名称<br>
	  */
	public void setFundacc(String fundacc){
		this.fundacc = fundacc;
	}
	/**
	  * 获取 资金账户名称<br>
	  */
	public String getFundacc(){
		return fundacc;
	}
	

		
	//可以自定义
	/**
	  * 设置 客户 helpid customer<br>
	  */
	public void setCustName(String custName){
		this.custName = custName;
	}
	/**
	  * 获取 客户 helpid customer<br>
	  */
	public String getCustName(){
		return custName;
	}
	/**
	 * 设置 客户id
	 * @param cust
	 */
	public void setCust(String cust){
		this.cust = cust;
	}
	/**
	 * 获取 客户id
	 * @return
	 */
	public String getCust(){
		return cust;
	}
	

		
	//可以自定义
	/**
	  * 设置 营业员 member<br>
	  */
	public void setUserName(String userName){
		this.userName = userName;
	}
	/**
	  * 获取 营业员 member<br>
	  */
	public String getUserName(){
		return userName;
	}
	/**
	 * 设置 营业员 userid
	 * @param userid
	 */
	public void setUserid(String userid){
		this.userid = userid;
	}
	/**
	 * 获取 营业员 userid
	 * @return
	 */
	public String getUserid(){
		return userid;
	}
	

		
	//可以自定义
	/**
	  * 设置 渠道来源 helpid channelRef<br>
	  */
	public void setChannelName(String channelName){
		this.channelName = channelName;
	}
	/**
	  * 获取 渠道来源 helpid channelRef<br>
	  */
	public String getChannelName(){
		return channelName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}
	

		
	//可以自定义
	/**
	  * 设置 业务线 helpid blineRef<br>
	  */
	public void setBlineName(String blineName){
		this.blineName = blineName;
	}
	/**
	  * 获取 业务线 helpid blineRef<br>
	  */
	public String getBlineName(){
		return blineName;
	}

	public void setBline(String bline) {
		this.bline = bline;
	}

	public String getBline() {
		return bline;
	}


		
	//可以自定义
	/**
	  * 获取 座席编码 helpid seat_rev<br>
	  */
	public String getSeatCode() {
		return seatCode;
	}
	/**
	  * 设置 座席编码 helpid seat_rev<br>
	  */
	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}
	/**
	  * 设置 座席id helpid seat_rev<br>
	  */
	public void setSeatid(String seatid){
		this.seatid = seatid;
	}
	/**
	  * 获取 座席id helpid seat_rev<br>
	  */
	public String getSeatid(){
		return seatid;
	}

	

	
	
		
	
	/**
	  * 设置 备注<br>
	  */
	public void setMemo(String memo){
		this.memo = memo;
	}
	/**
	  * 获取 备注<br>
	  */
	public String getMemo(){
		return memo;
	}
	

		
	
	/**
	  * 设置 收入起始日期<br>
	  */
	public void setStartincomedate(String startincomedate){
		this.startincomedate = startincomedate;
	}
	/**
	  * 获取 收入起始日期<br>
	  */
	public String getStartincomedate(){
		return startincomedate;
	}
	

		
	
	/**
	  * 设置 收入结束日期<br>
	  */
	public void setEndincomedate(String endincomedate){
		this.endincomedate = endincomedate;
	}
	/**
	  * 获取 收入结束日期<br>
	  */
	public String getEndincomedate(){
		return endincomedate;
	}
	

		
	
	/**
	  * 设置 收入金额<br>
	  */
	public void setIncomeamount(BigDecimal incomeamount){
		this.incomeamount = incomeamount;
	}
	/**
	  * 获取 收入金额<br>
	  */
	public BigDecimal getIncomeamount(){
		return incomeamount;
	}
	

		
	
	/**
	  * 设置 收入确认单号<br>
	  */
	public void setBillno(String billno){
		this.billno = billno;
	}
	/**
	  * 获取 收入确认单号<br>
	  */
	public String getBillno(){
		return billno;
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

	/**
	 * The source codes are 1 manual, 2 file and 3 automatic. The value is transient, so it lives
	 * only on the object and is not saved with the row.
	 */
	public String getSrcsystem() {
		return srcsystem;
	}

	public void setSrcsystem(String srcsystem) {
		this.srcsystem = srcsystem;
	}

	public String getDisabled() {
		return disabled;
	}
	
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getDisabledEnumValue() {
		return disabledEnumValue;
	}

	public void setDisabledEnumValue(String disabledEnumValue) {
		this.disabledEnumValue = disabledEnumValue;
	}
	
}
