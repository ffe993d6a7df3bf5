/*
 * Maps one row of the ise_resultset table to a JPA entity that carries a split or allocation
 * result: source and accounting-document keys, accounting date and period, cost centers and
 * factors on both sides of a transfer, business dimensions, amounts, the rule and plan behind the
 * row, adjustment state and fifty free dimension columns, dimfree1 to dimfree50. Most persisted
 * fields carry @Condition, and five (calculationDate, period, srcSystemName, seat, adjustScenario)
 * set Match.EQ on it. Almost every field is read and written through a plain accessor pair with no
 * check or conversion. The exception is the two setId overloads, which differ in whether the id
 * inherited from AbsDrModel is also assigned. srcSystemName has no column and is tied to
 * srcSystemId only through the @Reference declaration.
 */
package com.galnovex.frm.secma.splitset.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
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
 * 结果集表
 */
@CodingEntity(codingField = "")
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(name = "com.galnovex.frm.secma.splitset.entity.TempSplitSet")
@Table(name = "ise_resultset")
public class TempSplitSet extends AbsDrModel implements Serializable {

	@Id
	@GeneratedValue
	@StatisticsField(functions = StatFunctions.count)
	@Condition
	protected String id;

	/**
	 * 源单据ID
	 */
	@Column(name = "srcbillid")
	@Condition
	private String srcbillid;
	/**
	 * 源单据的单号
	 */
	@Column(name = "srcbill")
	@Condition
	private String srcbill;
	/**
	 * 核算单据的主键
	 */
	@Column(name = "recordbillid")
	@Condition
	private String recordbillid;
	/**
	 * 核算ID
	 */
	@Column(name = "calculateid")
	@Condition
	private String calculateid;
	/**
	 * 核算类型 引用固化条目:ACCT_TYPE
	 */
	@Column(name = "calculation_type")
	@Condition
	private String calculationType;
	/**
	 * 核算日期 用于会计期间 ，对应于核算单据日期
	 */
	@Column(name = "calculation_date")
	@Condition(match = Match.EQ)
	private String calculationDate;
	/**
	 * 期间
	 */
	@Column(name = "period")
	@Condition(match = Match.EQ)
	private String period;
	/**
	 * 年
	 */
	@Column(name = "year")
	@Condition
	private String year;
	/**
	 * 月
	 */
	@Column(name = "month")
	@Condition
	private String month;
	/**
	 * 业务类型 引用固化条目:BUSI_TYPE
	 */
	@Column(name = "busitype")
	@Condition
	private String busitype;
	/**
	 * 成本中心
	 */
	@Column(name = "costcenter")
	@Condition
	private String costcenter;
	/**
	 * 因子 引用固化条目:FACTORS
	 */
	@Column(name = "factor")
	@Condition
	private String factor;
	/**
	 * 划出成本中心
	 */
	@Column(name = "transfer_out")
	@Condition
	private String transferOut;
	/**
	 * 划入成本中心
	 */
	@Column(name = "transfer_in")
	@Condition
	private String transferIn;
	/**
	 * 外部划出因子 引用固化条目:FACTORS
	 */
	@Column(name = "factor_out")
	@Condition
	private String factorOut;
	/**
	 * 外部划入因子 引用固化条目:FACTORS
	 */
	@Column(name = "factor_in")
	@Condition
	private String factorIn;
	/**
	 * 产品
	 */
	@Column(name = "product")
	@Condition
	private String product;
	/**
	 * 项目
	 */
	@Column(name = "project")
	@Condition
	private String project;
	/**
	 * 客户
	 */
	@Column(name = "cust")
	@Condition
	private String cust;
	/**
	 * 信用卡领域核算人员的姓名
	 */
	@Column(name = "psn")
	@Condition
	private String psn;
	/**
	 * 渠道
	 */
	@Column(name = "channel")
	@Condition
	private String channel;
	/**
	 * 产品线
	 */
	@Column(name = "bline")
	@Condition
	private String bline;
	/**
	 * 合同
	 */
	@Column(name = "contract")
	@Condition
	private String contract;
	/**
	 * 资金账户
	 */
	@Column(name = "fundacc")
	@Condition
	private String fundacc;
	/**
	 * 金额
	 */
	@Column(name = "amount")
	@Condition
	private BigDecimal amount;
	/**
	 * 币种 引用币种档案
	 */
	@Column(name = "currency")
	@Condition
	private String currency;
	/**
	 * 动机 引用固化条目:PULLER
	 */
	@Column(name = "motivation")
	@Condition
	private String motivation;
	/**
	 * 推动动机值
	 */
	@Column(name = "motivation_value")
	@Condition
	private BigDecimal motivationValue;
	/**
	 * 分摊方案 引用固化条目:DIV_PLAN
	 */
	@Column(name = "split_plan")
	@Condition
	private String splitPlan;
	/**
	 * 分摊任务 引用固化条目:DIV_TASK
	 */
	@Column(name = "divide_tasks")
	@Condition
	private String divideTasks;
	/**
	 * 是否二次分摊 引用固化条目:BOOL_TYPE
	 */
	@Column(name = "is_double_count")
	@Condition
	private String isDoubleCount;
	
	/**
	 * 是否是一次多分
	 */
	@Column(name = "is_bonus_double_count")
	@Condition
	private String isBonusDoubleCount;

	/**
	 * 规则类型 引用固化条目:RULE_TYPE
	 */
	@Column(name = "ruletype")
	@Condition
	private String ruletype;
	/**
	 * 规则ID（分摊规则、内部价值转移规则）
	 */
	@Column(name = "rule_id")
	@Condition
	@DataRefConfig(matchCode = "provisonRule_id", hintMsg = "计算规则")
	private String ruleid;
	/**
	 * 规则明细ID（内部价值时对应的成本动因ID）
	 */
	@Column(name = "ruleitem_id")
	@Condition
	private String ruleitemid;
	/**
	 * 核算单据的主子关系
	 */
	@Column(name = "recordlistid")
	@Condition
	private String recordlistid;
	/**
	 * 核算单据的主键
	 */
	@Column(name = "pk_record")
	@Condition
	private String pkrecrd;
	/**
	 * 核算单据的主子关系
	 */
	@Column(name = "recordtype")
	@Condition
	private String recordtype;
	/**
	 * 是否最小单元 是：‘Y’ 否：‘N’
	 */
	@Column(name = "is_atomic")
	private String isAtomic;
	/**
	 * 分摊规则
	 */
	@Column(name = "DIVIDERULEID")
	@Condition
	private String divideRuleId;

	/**
	 * 来源系统
	 */
	@Transient
	@Condition(match = Match.EQ)
	private String srcSystemName;

	@Column(name = "src_system_id")
	@Condition
	@Reference(code = "mspubSrcsystemRef", srcProperties = "name", desProperties = "srcSystemName")
	private String srcSystemId;


	/**
	 * 分成路径
	 */
	@Column(name = "SPLITPATHID")
	@Condition
	@DataRefConfig(matchCode = "pk_id", hintMsg = "分成路径")
	private String splitPathId;

	/**
	 * 含税金额
	 */
	@Column(name = "amount_tax")
	private BigDecimal amountTax;

	/**
	 * 资金占用
	 */
	@Column(name = "amount_fund")
	private BigDecimal amountFund;

	/**
	 * 所属席位
	 */
	@Column(name = "seat")
	@Condition(match = Match.EQ)
	@DataRefConfig(matchCode = "pk_seat", hintMsg = "分成结果")
	private String seat;

	/**
	 * 收益方
	 */
	@Column(name = "busitypein")
	@Condition
	private String busitypein;

	/**
	 * 支付方
	 */
	@Column(name = "busitypeout")
	@Condition
	private String busitypeout;

	/**
	 * 规则编码
	 */
	@Column(name = "RULE_NUM")
	@Condition
	private String ruleNum;
	
	/**
	 * 是否已进行追踪分成
	 */
	@Condition
	@Column(name="is_trace_calculate")
	private String isTraceCalculate;
	
	/**
	 * 数据源
	 */
	@Column(name = "data_source")
	private String dataSource;
	
	/**
	 * 调整原因
	 */
	@Column(name = "adjust_reason")
	@Condition
	private String adjustReason;

	/**
	 * 是否已确认
	 */
	@Column(name = "is_confirmed")
	@Condition
	private String isConfirmed;

	/**
	 * 调整场景
	 */
	@Column(name = "adjust_scenario")
	@Condition(match = Match.EQ)
	private String adjustScenario;

	/**
	 * 备注
	 */
	@Column(name = "memo")
	@Condition  
    private String memo;

	/**
	 * 自定义
	 */
	
	@Column(name = "dimfree1")
	@Condition
	private  String dimfree1;
	@Column(name = "dimfree2")
	@Condition
	private  String dimfree2;
	@Column(name = "dimfree3")
	@Condition
	private  String dimfree3;
	@Column(name = "dimfree4")
	@Condition
	private  String dimfree4;
	@Column(name = "dimfree5")
	@Condition
	private  String dimfree5;
	@Column(name = "dimfree6")
	@Condition
	private  String dimfree6;
	@Column(name = "dimfree7")
	@Condition
	private  String dimfree7;
	@Column(name = "dimfree8")
	@Condition
	private  String dimfree8;
	@Column(name = "dimfree9")
	@Condition
	private  String dimfree9;
	
	@Column(name = "dimfree10")
	@Condition
	private  String dimfree10;
	
	@Column(name = "dimfree11")
	@Condition
	private  String dimfree11;
	
	@Column(name = "dimfree12")
	@Condition
	private  String dimfree12;
	
	@Column(name = "dimfree13")
	@Condition
	private  String dimfree13;
	
	@Column(name = "dimfree14")
	@Condition
	private  String dimfree14;
	
	@Column(name = "dimfree15")
	@Condition
	private  String dimfree15;
	
	@Column(name = "dimfree16")
	@Condition
	private  String dimfree16;
	
	@Column(name = "dimfree17")
	@Condition
	private  String dimfree17;
	
	@Column(name = "dimfree18")
	@Condition
	private  String dimfree18;
	
	@Column(name = "dimfree19")
	@Condition
	private  String dimfree19;
	
	@Column(name = "dimfree20")
	@Condition
	private  String dimfree20;
	
	@Column(name = "dimfree21")
	@Condition
	private  String dimfree21;
	
	@Column(name = "dimfree22")
	@Condition
	private  String dimfree22;
	
	@Column(name = "dimfree23")
	@Condition
	private  String dimfree23;
	
	@Column(name = "dimfree24")
	@Condition
	private  String dimfree24;
	
	@Column(name = "dimfree25")
	@Condition
	private  String dimfree25;
	
	@Column(name = "dimfree26")
	@Condition
	private  String dimfree26;
	
	@Column(name = "dimfree27")
	@Condition
	private  String dimfree27;
	
	@Column(name = "dimfree28")
	@Condition
	private  String dimfree28;
	
	@Column(name = "dimfree29")
	@Condition
	private  String dimfree29;
	
	@Column(name = "dimfree30")
	@Condition
	private  String dimfree30;
	
	@Column(name = "dimfree31")
	@Condition
	private  String dimfree31;
	
	@Column(name = "dimfree32")
	@Condition
	private  String dimfree32;
	
	@Column(name = "dimfree33")
	@Condition
	private  String dimfree33;
	
	@Column(name = "dimfree34")
	@Condition
	private  String dimfree34;
	
	@Column(name = "dimfree35")
	@Condition
	private  String dimfree35;
	
	@Column(name = "dimfree36")
	@Condition
	private  String dimfree36;
	
	@Column(name = "dimfree37")
	@Condition
	private  String dimfree37;
	
	@Column(name = "dimfree38")
	@Condition
	private  String dimfree38;
	
	@Column(name = "dimfree39")
	@Condition
	private  String dimfree39;
	
	@Column(name = "dimfree40")
	@Condition
	private  String dimfree40;
	
	@Column(name = "dimfree41")
	@Condition
	private  String dimfree41;
	
	@Column(name = "dimfree42")
	@Condition
	private  String dimfree42;
	
	@Column(name = "dimfree43")
	@Condition
	private  String dimfree43;
	
	@Column(name = "dimfree44")
	@Condition
	private  String dimfree44;
	
	@Column(name = "dimfree45")
	@Condition
	private  String dimfree45;
	
	@Column(name = "dimfree46")
	@Condition
	private  String dimfree46;
	
	@Column(name = "dimfree47")
	@Condition
	private  String dimfree47;
	
	@Column(name = "dimfree48")
	@Condition
	private  String dimfree48;
	
	@Column(name = "dimfree49")
	@Condition
	private  String dimfree49;
	
	@Column(name = "dimfree50")
	@Condition
	private  String dimfree50;
	
	/**
	 * isBonusDoubleCount (column is_bonus_double_count) and isDoubleCount (column is_double_count)
	 * are independent strings, so setting one never changes the other. These accessors store and
	 * return the value as given, with no restriction to a fixed set of codes.
	 */
	public String getIsBonusDoubleCount() {
		return isBonusDoubleCount;
	}

	public void setIsBonusDoubleCount(String isBonusDoubleCount) {
		this.isBonusDoubleCount = isBonusDoubleCount;
	}

	/**
	 * pkrecrd maps to column pk_record and is kept apart from recordbillid, which maps to column
	 * recordbillid, even though both field comments describe a key of the accounting document.
	 * Setting one never updates the other, so code that needs both must set both.
	 */
	public String getPkrecrd() {
		return pkrecrd;
	}

	public void setPkrecrd(String pkrecrd) {
		this.pkrecrd = pkrecrd;
	}

	/**
	 * recordlistid and recordtype are separate columns, and neither accessor derives its value
	 * from the other.
	 */
	public String getRecordlistid() {
		return recordlistid;
	}

	public void setRecordlistid(String recordlistid) {
		this.recordlistid = recordlistid;
	}

	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}

	/**
	 * Overrides the base getId to return this class's String id, not the inherited field. After
	 * setId(String) the two can differ, and callers going through this method see only the String
	 * value.
	 */
	@Override
	public String getId() {
		return id;
	}


	/**
	 * Stores the identifier twice: its toString() form in this class's String field, and the
	 * original object in the inherited id. A null argument throws NullPointerException at the
	 * toString call, before either field changes. Example: passing Long 42 leaves id as "42" here
	 * and the Long 42 in the inherited field.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public String getBusitypein() {
		return busitypein;
	}

	public void setBusitypein(String busitypein) {
		this.busitypein = busitypein;
	}

	public String getBusitypeout() {
		return busitypeout;
	}

	public void setBusitypeout(String busitypeout) {
		this.busitypeout = busitypeout;

	}

	/**
	 * Writes only this class's field and leaves the inherited id as it was. Java picks the most
	 * specific overload, so any call whose argument has the static type String lands here rather
	 * than in setId(Serializable). A String whose static type is Serializable goes to the other
	 * overload and sets both fields.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getSrcbillid() {
		return srcbillid;
	}

	public void setSrcbillid(String srcbillid) {
		this.srcbillid = srcbillid;
	}

	public String getSrcbill() {
		return srcbill;
	}

	public void setSrcbill(String srcbill) {
		this.srcbill = srcbill;
	}

	public String getRecordbillid() {
		return recordbillid;
	}

	public void setRecordbillid(String recordbillid) {
		this.recordbillid = recordbillid;
	}

	public String getCalculateid() {
		return calculateid;
	}

	public void setCalculateid(String calculateid) {
		this.calculateid = calculateid;
	}

	public String getCalculationType() {
		return calculationType;
	}

	public void setCalculationType(String calculationType) {
		this.calculationType = calculationType;
	}

	public String getCalculationDate() {
		return calculationDate;
	}

	public void setCalculationDate(String calculationDate) {
		this.calculationDate = calculationDate;
	}

	/**
	 * period, year and month are three independent string columns. Setting period does not fill
	 * year or month, and calculationDate is not parsed into any of them.
	 */
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getCostcenter() {
		return costcenter;
	}

	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
	}

	public String getFactor() {
		return factor;
	}

	public void setFactor(String factor) {
		this.factor = factor;
	}

	public String getTransferOut() {
		return transferOut;
	}

	/**
	 * transferOut and transferIn are independent cost-center strings. Nothing here keeps them
	 * different from each other or ties them to costcenter.
	 */
	public void setTransferOut(String transferOut) {
		this.transferOut = transferOut;
	}

	public String getTransferIn() {
		return transferIn;
	}

	public void setTransferIn(String transferIn) {
		this.transferIn = transferIn;
	}

	/**
	 * factorOut and factorIn are stored alongside factor with no link between the three; each
	 * setter replaces only its own field.
	 */
	public String getFactorOut() {
		return factorOut;
	}

	public void setFactorOut(String factorOut) {
		this.factorOut = factorOut;
	}

	public String getFactorIn() {
		return factorIn;
	}

	public void setFactorIn(String factorIn) {
		this.factorIn = factorIn;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public String getPsn() {
		return psn;
	}

	public void setPsn(String psn) {
		this.psn = psn;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getBline() {
		return bline;
	}

	public void setBline(String bline) {
		this.bline = bline;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public String getFundacc() {
		return fundacc;
	}

	public void setFundacc(String fundacc) {
		this.fundacc = fundacc;
	}

	/**
	 * amount holds the BigDecimal exactly as given, with no scale or rounding applied here. So
	 * 10.5 and 10.50 stay unequal under BigDecimal.equals, while compareTo treats them as equal.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMotivation() {
		return motivation;
	}

	public void setMotivation(String motivation) {
		this.motivation = motivation;
	}

	/**
	 * motivationValue is a separate BigDecimal from amount; neither is computed from the other in
	 * this class.
	 */
	public BigDecimal getMotivationValue() {
		return motivationValue;
	}

	public void setMotivationValue(BigDecimal motivationValue) {
		this.motivationValue = motivationValue;
	}

	public String getSplitPlan() {
		return splitPlan;
	}

	public void setSplitPlan(String splitPlan) {
		this.splitPlan = splitPlan;
	}

	public String getDivideTasks() {
		return divideTasks;
	}

	public void setDivideTasks(String divideTasks) {
		this.divideTasks = divideTasks;
	}

	public String getIsDoubleCount() {
		return isDoubleCount;
	}

	public void setIsDoubleCount(String isDoubleCount) {
		this.isDoubleCount = isDoubleCount;
	}

	public String getRuletype() {
		return ruletype;
	}

	public void setRuletype(String ruletype) {
		this.ruletype = ruletype;
	}

	/**
	 * ruleid maps to column rule_id, and divideRuleId, splitPathId and ruleNum map to
	 * DIVIDERULEID, SPLITPATHID and RULE_NUM. These are four distinct columns, and setting one
	 * leaves the others unchanged.
	 */
	public String getRuleid() {
		return ruleid;
	}

	public void setRuleid(String ruleid) {
		this.ruleid = ruleid;
	}

	public String getRuleitemid() {
		return ruleitemid;
	}

	public void setRuleitemid(String ruleitemid) {
		this.ruleitemid = ruleitemid;
	}

	/* 返回是否最小单元 */
	public String getIsAtomic() {
		return isAtomic;
	}

	/*
	 * 设置是否最小单元
	 * 
	 * 是：‘Y’ 否：‘N’
	 */
	public void setIsAtomic(String isAtomic) {
		// Any string is stored here as is, including null. No check limits the value to the Y or N
		// pair documented on the field.
		this.isAtomic = isAtomic;
	}

	public String getDivideRuleId() {
		return divideRuleId;
	}

	public void setDivideRuleId(String divideRuleId) {
		this.divideRuleId = divideRuleId;
	}


	public String getSplitPathId() {
		return splitPathId;
	}

	public void setSplitPathId(String splitPathId) {
		this.splitPathId = splitPathId;
	}

	/**
	 * amountTax and amountFund are separate BigDecimal columns with no derivation from amount. For
	 * example, setting amount to 100 leaves both null until they are set themselves.
	 */
	public BigDecimal getAmountTax() {
		return amountTax;
	}

	public void setAmountTax(BigDecimal amountTax) {
		this.amountTax = amountTax;
	}

	public BigDecimal getAmountFund() {
		return amountFund;
	}

	public void setAmountFund(BigDecimal amountFund) {
		this.amountFund = amountFund;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getAssessment() {
		return assessment;
	}

	public void setAssessment(String assessment) {
		this.assessment = assessment;
	}

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}

	/**
	 * 考核维度
	 */
	@Column(name = "assessment")
	@Condition
	private String assessment;

	/**
	 * These accessors read and write the same isTraceCalculate field mapped to is_trace_calculate.
	 * Only the explicit this qualifier in the getter sets them apart from the other accessors.
	 */
	public void setIsTraceCalculate(String isTraceCalculate) {
		this.isTraceCalculate=isTraceCalculate;
		
	}

	public String getIsTraceCalculate() {
		return this.isTraceCalculate;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getAdjustReason() {
		return adjustReason;
	}

	public void setAdjustReason(String adjustReason) {
		this.adjustReason = adjustReason;
	}

	public String getIsConfirmed() {
		return isConfirmed;
	}

	public void setIsConfirmed(String isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

	public String getAdjustScenario() {
		return adjustScenario;
	}

	public void setAdjustScenario(String adjustScenario) {
		this.adjustScenario = adjustScenario;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getDimfree1() {
		return dimfree1;
	}

	public void setDimfree1(String dimfree1) {
		this.dimfree1 = dimfree1;
	}

	public String getDimfree2() {
		return dimfree2;
	}

	public void setDimfree2(String dimfree2) {
		this.dimfree2 = dimfree2;
	}

	public String getDimfree3() {
		return dimfree3;
	}

	public void setDimfree3(String dimfree3) {
		this.dimfree3 = dimfree3;
	}

	public String getDimfree4() {
		return dimfree4;
	}

	public void setDimfree4(String dimfree4) {
		this.dimfree4 = dimfree4;
	}

	public String getDimfree5() {
		return dimfree5;
	}

	public void setDimfree5(String dimfree5) {
		this.dimfree5 = dimfree5;
	}

	public String getDimfree6() {
		return dimfree6;
	}

	public void setDimfree6(String dimfree6) {
		this.dimfree6 = dimfree6;
	}

	public String getDimfree7() {
		return dimfree7;
	}

	public void setDimfree7(String dimfree7) {
		this.dimfree7 = dimfree7;
	}

	public String getDimfree8() {
		return dimfree8;
	}

	public void setDimfree8(String dimfree8) {
		this.dimfree8 = dimfree8;
	}

	public String getDimfree9() {
		return dimfree9;
	}

	public void setDimfree9(String dimfree9) {
		this.dimfree9 = dimfree9;
	}

	public String getDimfree10() {
		return dimfree10;
	}

	public void setDimfree10(String dimfree10) {
		this.dimfree10 = dimfree10;
	}

	public String getDimfree11() {
		return dimfree11;
	}

	public void setDimfree11(String dimfree11) {
		this.dimfree11 = dimfree11;
	}

	public String getDimfree12() {
		return dimfree12;
	}

	public void setDimfree12(String dimfree12) {
		this.dimfree12 = dimfree12;
	}

	public String getDimfree13() {
		return dimfree13;
	}

	public void setDimfree13(String dimfree13) {
		this.dimfree13 = dimfree13;
	}

	public String getDimfree14() {
		return dimfree14;
	}

	public void setDimfree14(String dimfree14) {
		this.dimfree14 = dimfree14;
	}

	public String getDimfree15() {
		return dimfree15;
	}

	public void setDimfree15(String dimfree15) {
		this.dimfree15 = dimfree15;
	}

	public String getDimfree16() {
		return dimfree16;
	}

	public void setDimfree16(String dimfree16) {
		this.dimfree16 = dimfree16;
	}

	public String getDimfree17() {
		return dimfree17;
	}

	public void setDimfree17(String dimfree17) {
		this.dimfree17 = dimfree17;
	}

	public String getDimfree18() {
		return dimfree18;
	}

	public void setDimfree18(String dimfree18) {
		this.dimfree18 = dimfree18;
	}

	public String getDimfree19() {
		return dimfree19;
	}

	public void setDimfree19(String dimfree19) {
		this.dimfree19 = dimfree19;
	}

	public String getDimfree20() {
		return dimfree20;
	}

	public void setDimfree20(String dimfree20) {
		this.dimfree20 = dimfree20;
	}

	public String getDimfree21() {
		return dimfree21;
	}

	public void setDimfree21(String dimfree21) {
		this.dimfree21 = dimfree21;
	}

	public String getDimfree22() {
		return dimfree22;
	}

	public void setDimfree22(String dimfree22) {
		this.dimfree22 = dimfree22;
	}

	public String getDimfree23() {
		return dimfree23;
	}

	public void setDimfree23(String dimfree23) {
		this.dimfree23 = dimfree23;
	}

	public String getDimfree24() {
		return dimfree24;
	}

	public void setDimfree24(String dimfree24) {
		this.dimfree24 = dimfree24;
	}

	public String getDimfree25() {
		return dimfree25;
	}

	public void setDimfree25(String dimfree25) {
		this.dimfree25 = dimfree25;
	}

	public String getDimfree26() {
		return dimfree26;
	}

	public void setDimfree26(String dimfree26) {
		this.dimfree26 = dimfree26;
	}

	public String getDimfree27() {
		return dimfree27;
	}

	public void setDimfree27(String dimfree27) {
		this.dimfree27 = dimfree27;
	}

	public String getDimfree28() {
		return dimfree28;
	}

	public void setDimfree28(String dimfree28) {
		this.dimfree28 = dimfree28;
	}

	public String getDimfree29() {
		return dimfree29;
	}

	public void setDimfree29(String dimfree29) {
		this.dimfree29 = dimfree29;
	}

	public String getDimfree30() {
		return dimfree30;
	}

	public void setDimfree30(String dimfree30) {
		this.dimfree30 = dimfree30;
	}

	public String getDimfree31() {
		return dimfree31;
	}

	public void setDimfree31(String dimfree31) {
		this.dimfree31 = dimfree31;
	}

	public String getDimfree32() {
		return dimfree32;
	}

	public void setDimfree32(String dimfree32) {
		this.dimfree32 = dimfree32;
	}

	public String getDimfree33() {
		return dimfree33;
	}

	public void setDimfree33(String dimfree33) {
		this.dimfree33 = dimfree33;
	}

	public String getDimfree34() {
		return dimfree34;
	}

	public void setDimfree34(String dimfree34) {
		this.dimfree34 = dimfree34;
	}

	public String getDimfree35() {
		return dimfree35;
	}

	public void setDimfree35(String dimfree35) {
		this.dimfree35 = dimfree35;
	}

	public String getDimfree36() {
		return dimfree36;
	}

	public void setDimfree36(String dimfree36) {
		this.dimfree36 = dimfree36;
	}

	public String getDimfree37() {
		return dimfree37;
	}

	public void setDimfree37(String dimfree37) {
		this.dimfree37 = dimfree37;
	}

	public String getDimfree38() {
		return dimfree38;
	}

	public void setDimfree38(String dimfree38) {
		this.dimfree38 = dimfree38;
	}

	public String getDimfree39() {
		return dimfree39;
	}

	public void setDimfree39(String dimfree39) {
		this.dimfree39 = dimfree39;
	}

	public String getDimfree40() {
		return dimfree40;
	}

	public void setDimfree40(String dimfree40) {
		this.dimfree40 = dimfree40;
	}

	public String getDimfree41() {
		return dimfree41;
	}

	public void setDimfree41(String dimfree41) {
		this.dimfree41 = dimfree41;
	}

	public String getDimfree42() {
		return dimfree42;
	}

	public void setDimfree42(String dimfree42) {
		this.dimfree42 = dimfree42;
	}

	public String getDimfree43() {
		return dimfree43;
	}

	public void setDimfree43(String dimfree43) {
		this.dimfree43 = dimfree43;
	}

	public String getDimfree44() {
		return dimfree44;
	}

	public void setDimfree44(String dimfree44) {
		this.dimfree44 = dimfree44;
	}

	public String getDimfree45() {
		return dimfree45;
	}

	public void setDimfree45(String dimfree45) {
		this.dimfree45 = dimfree45;
	}

	public String getDimfree46() {
		return dimfree46;
	}

	public void setDimfree46(String dimfree46) {
		this.dimfree46 = dimfree46;
	}

	public String getDimfree47() {
		return dimfree47;
	}

	public void setDimfree47(String dimfree47) {
		this.dimfree47 = dimfree47;
	}

	public String getDimfree48() {
		return dimfree48;
	}

	public void setDimfree48(String dimfree48) {
		this.dimfree48 = dimfree48;
	}

	public String getDimfree49() {
		return dimfree49;
	}

	public void setDimfree49(String dimfree49) {
		this.dimfree49 = dimfree49;
	}

	public String getDimfree50() {
		return dimfree50;
	}

	public void setDimfree50(String dimfree50) {
		this.dimfree50 = dimfree50;
	}

	public String getSrcSystemName() {
		return srcSystemName;
	}

	public void setSrcSystemName(String srcSystemName) {
		this.srcSystemName = srcSystemName;
	}

	/**
	 * Setting srcSystemId does not refresh srcSystemName. The two fields are linked only by the
	 * annotation, not by any code in this class.
	 */
	public String getSrcSystemId() {
		return srcSystemId;
	}

	public void setSrcSystemId(String srcSystemId) {
		this.srcSystemId = srcSystemId;
	}
}
