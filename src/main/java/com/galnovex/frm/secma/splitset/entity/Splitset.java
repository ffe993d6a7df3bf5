/*
 * Maps one row of the ise_resultset table as a JPA entity that extends AbsDrModel and is
 * Serializable, with getters and setters that each read or write one field. Most stored codes come
 * in pairs with a @Transient companion field. @Reference fields name a display-name field through
 * desProperties, and @I18nEnumCode fields name an EnumValue field through target, so a stored code
 * and its readable label sit side by side while only the code is written to the table. Most
 * persisted columns carry @Condition, and the searchable transient name fields use Match.EQ. The
 * id lives both here and in the parent class, and setId(Serializable) keeps the two in step.
 */
package com.galnovex.frm.secma.splitset.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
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

/**
 * Unknown JSON properties are skipped during Jackson deserialization rather than failing, so a
 * payload with extra keys still binds to this class. The JPA entity name is the fully qualified
 * class name, so JPQL must name the entity that way and not by the bare class name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_resultset")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.splitset.entity.Splitset")
public class Splitset extends AbsDrModel implements Serializable {

	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	@Condition
	@Column(name = "srcbillid") // 原单据id
	private String srcbillid;

	@Condition
	@Column(name = "srcbill") // 原单据编码
	private String srcbill;

	@Condition
	@Column(name = "recordbillid")
	private String recordbillid;

	@Condition
	@Column(name = "calculateid")
	private String calculateid;

	@Condition
	@Column(name = "calculation_type")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "calculationTypeEnumValue")
	private String calculationType;// 计算类型
	/**
	 * Not persisted, so JPA never loads it; it stays null on a loaded row until something sets the
	 * label.
	 */
	@Transient
	private String calculationTypeEnumValue;

	@Condition(match = Match.EQ)
	@Column(name = "calculation_date")
	private String calculationDate; //计算日期

	@Condition(match = Match.EQ)
	@Column(name = "period")
	private String period; //期间

	@Condition
	@Column(name = "year")
	private String year; //年度

	@Condition
	@Column(name = "month")
	private String month; //月

	@Condition(match = Match.EQ)
	@Transient
	private String busitypeName;

	/**
	 * The busitype reference code backs busitype, busitypein and busitypeout alike. Each copies
	 * the referenced name into its own transient field, so the three columns can hold different
	 * keys and show different names.
	 */
	@Condition
	@Column(name = "busitype")
	@Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
	private String busitype; //业务类型

	@Condition(match = Match.EQ)
	@Transient
	private String busitypeinName;

	@Condition
	@Column(name = "busitypein")
	@Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeinName")
	private String busitypein; //业务建立

	@Condition(match = Match.EQ)
	@Transient
	private String busitypeoutName;

	@Condition
	@Column(name = "busitypeout")
	@Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeoutName")
	private String busitypeout; //业务完工

	/**
	 * Companion filled from the ccname property of the costcenter reference, not from a property
	 * called name.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String costcenterName;

	/**
	 * costcenter, transferOut and transferIn all use the costcenter reference and all copy ccname,
	 * so a change to that reference affects three columns.
	 */
	@Condition
	@Column(name = "costcenter")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "costcenterName")
	private String costcenter; //自身成本中心

	@Condition(match = Match.EQ)
	@Transient
	private String factorName;

	/**
	 * factor, factorOut and factorIn share the factor reference, each filling its own name field
	 * from the referenced name.
	 */
	@Condition
	@Column(name = "factor")
	@Reference(code = "factor", srcProperties = "name", desProperties = "factorName")
	private String factor; //自身因子

	/**
	 * The transfer pairs mirror the costcenter pair: the out and in centres are separate columns,
	 * each with its own transient name filled from the same reference.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String transferOutName;

	@Condition
	@Column(name = "transfer_out")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "transferOutName")
	private String transferOut; //特殊交易转出成本中心

	@Condition(match = Match.EQ)
	@Transient
	private String transferInName;

	@Condition
	@Column(name = "transfer_in")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "transferInName")
	private String transferIn; //特殊交易转入成本中心

	@Condition(match = Match.EQ)
	@Transient
	private String factorOutName;

	@Condition
	@Column(name = "factor_out")
	@Reference(code = "factor", srcProperties = "name", desProperties = "factorOutName")
	private String factorOut; //特殊交易转出因子

	@Condition(match = Match.EQ)
	@Transient
	private String factorInName;

	@Condition
	@Column(name = "factor_in")
	@Reference(code = "factor", srcProperties = "name", desProperties = "factorInName")
	private String factorIn; //特殊交易转入因子

	@Condition(match = Match.EQ)
	@Transient
	private String productName;

	/**
	 * product uses the productRef reference code, which differs from the productTypeRef used later
	 * by splitPlan and divideTasks.
	 */
	@Condition
	@Column(name = "product")
	@Reference(code = "productRef", srcProperties = "name", desProperties = "productName")
	private String product; //产品

	@Condition(match = Match.EQ)
	@Transient
	private String projectName;

	@Condition
	@Column(name = "project")
	@Reference(code = "project", srcProperties = "name", desProperties = "projectName")
	private String project; //项目

	@Condition(match = Match.EQ)
	@Transient
	private String custbaseName;

	/**
	 * The column is cust but its companion is custbaseName, linked only through desProperties.
	 * When tracing such a pair, follow the annotation, because the two names do not share a stem.
	 */
	@Condition
	@Column(name = "cust")
	@Reference(code = "custBaseRef", srcProperties = "name", desProperties = "custbaseName")
	private String cust; //客户

	@Condition(match = Match.EQ)
	@Transient
	private String psndocName;

	/**
	 * psn resolves through the neworgdeptstaff_treegrid reference and fills psndocName; this
	 * companion's name also does not follow the field's own name.
	 */
	@Condition
	@Column(name = "psn")
	@Reference(code = "neworgdeptstaff_treegrid", srcProperties = "name", desProperties = "psndocName")
	private String psn; //人员

	@Condition(match = Match.EQ)
	@Transient
	private String channelName;

	@Condition
	@Column(name = "channel")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "channelName")
	private String channel; //渠道

	@Condition(match = Match.EQ)
	@Transient
	private String businessLinesName;

	/**
	 * bline fills businessLinesName. Renaming that transient field requires changing desProperties
	 * here to match, or the name lands nowhere.
	 */
	@Condition
	@Column(name = "bline")
	@Reference(code = "blineRef", srcProperties = "name", desProperties = "businessLinesName")
	private String bline; //业务条线

	@Condition(match = Match.EQ)
	@Transient
	private String contractName;

	@Condition
	@Column(name = "contract")
	@Reference(code = "contract", srcProperties = "name", desProperties = "contractName")
	private String contract; //合同

	/**
	 * fundacc has no reference attached, so unlike its neighbours it carries no display name.
	 */
	@Condition
	@Column(name = "fundacc")
	private String fundacc; //核算科目

	/**
	 * BigDecimal keeps the scale of whatever value is set. Compare amounts with compareTo, since
	 * equals treats 1.0 and 1.00 as different values.
	 */
	@Condition
	@Column(name = "amount")
	private BigDecimal amount; //分成额

	@Condition(match = Match.EQ)
	@Transient
	private String currencyName;

	/**
	 * The Ccurrency reference code fills currencyName from the referenced name.
	 */
	@Condition
	@Column(name = "currency")
	@Reference(code = "Ccurrency", srcProperties = "name", desProperties = "currencyName")
	private String currency; //币种

	@Condition(match = Match.EQ)
	@Transient
	private String motivationName;

	/**
	 * motivation stores the factor key through ifdynfactorRef, while motivationValue below keeps a
	 * numeric value as a BigDecimal in its own column.
	 */
	@Condition
	@Column(name = "motivation")
	@Reference(code = "ifdynfactorRef", srcProperties = "name", desProperties = "motivationName")
	private String motivation; //激励因子

	@Condition
	@Column(name = "motivation_value")
	private BigDecimal motivationValue; //激励因子值

	@Condition(match = Match.EQ)
	@Transient
	private String splitPlanName;

	/**
	 * splitPlan and divideTasks both use productTypeRef, each copying the name into its own
	 * transient field, so they can point at different records of the same reference.
	 */
	@Condition
	@Column(name = "split_plan")
	@Reference(code = "productTypeRef", srcProperties = "name", desProperties = "splitPlanName")
	private String splitPlan; //分成方案

	@Condition(match = Match.EQ)
	@Transient
	private String divideTasksName;

	@Condition
	@Column(name = "divide_tasks")
	@Reference(code = "productTypeRef", srcProperties = "name", desProperties = "divideTasksName")
	private String divideTasks; //分成任务

	/**
	 * isDoubleCount, isBonusDoubleCount and assessment are string codes mapped through
	 * SplitsetEnum, and each has its own EnumValue field for the label.
	 */
	@Condition
	@Column(name = "is_double_count")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "isDoubleCountEnumValue")
	private String isDoubleCount; //是否双算
	@Transient
	private String isDoubleCountEnumValue;

	@Condition
	@Column(name = "is_bonus_double_count")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "isBonusDoubleCountEnumValue")
	private String isBonusDoubleCount;//是否奖金双算
	@Transient
	private String isBonusDoubleCountEnumValue;

	@Condition
	@Column(name = "assessment")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "assessmentEnumValue")
	private String assessment; //考核标识
	@Transient
	private String assessmentEnumValue;

	@Condition
	@Column(name = "ruletype")
	private String ruletype; //规则类型
	/**
	 * 规则id
	 */
	@Condition
	@Column(name = "rule_id")
	@DataRefConfig(matchCode = "provisonRule_id",hintMsg = "计算规则")
	private String ruleid;//计算规则

	/**
	 * ruleitemid, recordlistid and pkrecrd are plain string columns. pkrecrd maps to pk_record,
	 * but its field and accessors keep the shorter spelling.
	 */
	@Condition
	@Column(name = "ruleitem_id")
	private String ruleitemid; //规则明细id
	@Condition
	@Column(name = "recordlistid")
	private String recordlistid;
	//原清单id

	@Condition
	@Column(name = "pk_record")
	private String pkrecrd;
	//原清单主键pk
	@Condition
	@Column(name = "recordtype") // 原清单编码
	@Reference(code = "recordTypeRef", srcProperties = "name", desProperties = "recordtypeName")
	private String recordtype;

	@Condition(match = Match.EQ)
	@Transient
	private String recordtypeName;

	/**
	 * 是否原子性
	 */
	@Column(name = "is_atomic")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "isAtomicEnumValue")
	private String isAtomic;

	@Transient
	private String isAtomicEnumValue;


	@Condition
	@Column(name = "DIVIDERULEID")
	//分成执行规则id
	private String divideRuleId;

	@Condition
	@Column(name = "SPLITPATHID")
	@Reference(code = "splitpathRef", srcProperties = "name", desProperties = "splitPathName")
	@DataRefConfig(matchCode = "pk_id",hintMsg = "分成路径")
	private String splitPathId;
	@Transient
	private String splitPathName;

	@Column(name = "amount_tax")
	private BigDecimal amountTax;//税后金额

	@Column(name = "amount_fund")
	private BigDecimal amountFund;

	@Condition(match = Match.EQ)
	@Column(name = "seat")
	@Reference(code = "seat_rev", srcProperties = "code", desProperties = "seatName")
	@DataRefConfig(matchCode = "pk_seat",hintMsg = "分成结果")
	private String seat;

	@Transient
	private String seatName;

	/**
	 * Searchable companion of srcSystemId below, filled from the mspubSrcsystemRef reference.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String srcSystemName;

	/*来源系统*/
	@Condition
	@Column(name = "src_system_id")
	@Reference(code = "mspubSrcsystemRef", srcProperties = "name", desProperties = "srcSystemName")
	private String srcSystemId;

	@Column(name = "RULE_NUM")
	@Condition
	private String ruleNum;/*规则编码*/

	/**
	 * cooperatewith is the only enum-coded field here that uses BatchtransEnum instead of
	 * SplitsetEnum, so its labels come from that other enum class.
	 */
	@Condition
	@Column(name = "cooperatewith")
	@I18nEnumCode(clazz = BatchtransEnum.class, target = "cooperatewithEnumValue")
	private String cooperatewith;

	@Transient
	private String cooperatewithEnumValue;

	@Condition
	@Column(name = "is_trace_calculate")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "isTraceCalculateEnumValue")
	private String isTraceCalculate;

	@Transient
	private String isTraceCalculateEnumValue;

	@Column(name = "data_source")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "dataSourceEnumValue")
	private String dataSource;

	@Transient
	private String dataSourceEnumValue;
	/**
	 * A BigDecimal that is never persisted, so it is null after every load unless code sets it on
	 * the instance.
	 */
	@Transient
	private BigDecimal salaryRewardAmount;//服务绩效余额明细合计

	/**
	 * adjustReason, memo and calculateSchemeId are filterable string columns with no reference or
	 * enum mapping.
	 */
	@Column(name = "adjust_reason")
	@Condition
	private String adjustReason;//调整原因

	/**
	 * isConfirmed is mapped through SplitsetEnum into isConfirmedEnumValue, like the other flag
	 * columns.
	 */
	@Condition
	@Column(name = "is_confirmed")
	@I18nEnumCode(clazz = SplitsetEnum.class, target = "isConfirmedEnumValue")
	private String isConfirmed;
	@Transient
	private String isConfirmedEnumValue;

	/**
	 * Like seat, adjustScenario puts Match.EQ on the stored column. It fills adjustScenarioName
	 * from the adjustScenario reference.
	 */
	@Condition(match = Match.EQ)
	@Column(name = "adjust_scenario")
	@Reference(code = "adjustScenario", srcProperties = "name", desProperties = "adjustScenarioName")
	private String adjustScenario;
	@Transient
	private String adjustScenarioName;//调整场景名称

	@Column(name = "memo")
	@Condition
	private String memo;//备注

	/**
	 * 计算方案ID
	 */
	@Column(name = "calculate_scheme_id")
	@Condition
	private String calculateSchemeId;

	@Condition
	@Column(name = "dimfree1")
	private String dimfree1;

	@Condition
	@Column(name = "dimfree2")
	private String dimfree2;

	@Condition
	@Column(name = "dimfree3")
	private String dimfree3;

	@Condition
	@Column(name = "dimfree4")
	private String dimfree4;

	@Condition
	@Column(name = "dimfree5")
	private String dimfree5;

	@Condition
	@Column(name = "dimfree6")
	private String dimfree6;

	@Condition
	@Column(name = "dimfree7")
	private String dimfree7;

	@Condition
	@Column(name = "dimfree8")
	private String dimfree8;

	@Condition
	@Column(name = "dimfree9")
	private String dimfree9;

	@Condition
	@Column(name = "dimfree10")
	private String dimfree10;

	@Condition
	@Column(name = "dimfree11")
	private String dimfree11;

	@Condition
	@Column(name = "dimfree12")
	private String dimfree12;

	@Condition
	@Column(name = "dimfree13")
	private String dimfree13;

	@Condition
	@Column(name = "dimfree14")
	private String dimfree14;

	@Condition
	@Column(name = "dimfree15")
	private String dimfree15;

	@Condition
	@Column(name = "dimfree16")
	private String dimfree16;

	@Condition
	@Column(name = "dimfree17")
	private String dimfree17;

	@Condition
	@Column(name = "dimfree18")
	private String dimfree18;

	@Condition
	@Column(name = "dimfree19")
	private String dimfree19;

	@Condition
	@Column(name = "dimfree20")
	private String dimfree20;

	@Condition
	@Column(name = "dimfree21")
	private String dimfree21;

	@Condition
	@Column(name = "dimfree22")
	private String dimfree22;

	@Condition
	@Column(name = "dimfree23")
	private String dimfree23;

	@Condition
	@Column(name = "dimfree24")
	private String dimfree24;

	@Condition
	@Column(name = "dimfree25")
	private String dimfree25;

	@Condition
	@Column(name = "dimfree26")
	private String dimfree26;

	@Condition
	@Column(name = "dimfree27")
	private String dimfree27;

	@Condition
	@Column(name = "dimfree28")
	private String dimfree28;

	@Condition
	@Column(name = "dimfree29")
	private String dimfree29;

	@Condition
	@Column(name = "dimfree30")
	private String dimfree30;

	@Condition
	@Column(name = "dimfree31")
	private String dimfree31;

	@Condition
	@Column(name = "dimfree32")
	private String dimfree32;

	@Condition
	@Column(name = "dimfree33")
	private String dimfree33;

	@Condition
	@Column(name = "dimfree34")
	private String dimfree34;

	@Condition
	@Column(name = "dimfree35")
	private String dimfree35;

	@Condition
	@Column(name = "dimfree36")
	private String dimfree36;

	@Condition
	@Column(name = "dimfree37")
	private String dimfree37;

	@Condition
	@Column(name = "dimfree38")
	private String dimfree38;

	@Condition
	@Column(name = "dimfree39")
	private String dimfree39;

	@Condition
	@Column(name = "dimfree40")
	private String dimfree40;

	@Condition
	@Column(name = "dimfree41")
	private String dimfree41;

	@Condition
	@Column(name = "dimfree42")
	private String dimfree42;

	@Condition
	@Column(name = "dimfree43")
	private String dimfree43;

	@Condition
	@Column(name = "dimfree44")
	private String dimfree44;

	@Condition
	@Column(name = "dimfree45")
	private String dimfree45;

	@Condition
	@Column(name = "dimfree46")
	private String dimfree46;

	@Condition
	@Column(name = "dimfree47")
	private String dimfree47;

	@Condition
	@Column(name = "dimfree48")
	private String dimfree48;

	@Condition
	@Column(name = "dimfree49")
	private String dimfree49;

	/**
	 * dimfree50 ends the series. Accessors for all fifty appear further down in numeric order.
	 */
	@Condition
	@Column(name = "dimfree50")
	private String dimfree50;

	/**
	 * The EnumValue setters let callers write a label directly. No setter here keeps a code and
	 * its label in step, so changing one leaves the other as it was.
	 */
	public String getIsBonusDoubleCount() {
		return isBonusDoubleCount;
	}

	public void setIsBonusDoubleCount(String isBonusDoubleCount) {
		this.isBonusDoubleCount = isBonusDoubleCount;
	}

	public String getIsBonusDoubleCountEnumValue() {
		return isBonusDoubleCountEnumValue;
	}

	public void setIsBonusDoubleCountEnumValue(String isBonusDoubleCountEnumValue) {
		this.isBonusDoubleCountEnumValue = isBonusDoubleCountEnumValue;
	}

	/**
	 * Because the accessors are named getPkrecrd and setPkrecrd, JavaBean-based binders such as
	 * Jackson expose the property as pkrecrd, not as the column name pk_record.
	 */
	public String getPkrecrd() {
		return pkrecrd;
	}

	public void setPkrecrd(String pkrecrd) {
		this.pkrecrd = pkrecrd;
	}

	public String getRecordlistid() {
		return recordlistid;
	}

	public void setRecordlistid(String recordlistid) {
		this.recordlistid = recordlistid;
	}

	/**
	 * Changing recordtype leaves recordtypeName untouched, so a stale name can remain until it is
	 * set again.
	 */
	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}

	public String getRecordtypeName() {
		return recordtypeName;
	}

	public void setRecordtypeName(String recordtypeName) {
		this.recordtypeName = recordtypeName;
	}

	@Transient
	private String ccInnerCode; // 成本中心innercode
	@Transient
	private String bizInnerCode; // 业务类型innercode
	@Transient
	private String factorInnerCode; // 因子innercode
	@Transient
	private String prodInnerCode; // 产品innercode


	/**
	 * Returns this class's own id, not the parent's. After setId(String) the two can differ.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores the string form in this class's field and the object itself in the parent's field.
	 * For example, a Long 42 gives this.id the text 42 and super.id the Long. A null argument
	 * throws NullPointerException at toString before either field changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Java chooses this overload when the argument's static type is String. It writes only this
	 * class's field, so super.id keeps its previous value, while a String held in a
	 * Serializable-typed variable goes to the other overload.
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

	public void setSrcbill(String srcbill) { this.srcbill = srcbill; }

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

	/**
	 * Setting the code does not refresh calculationTypeEnumValue, so the label stays as it was
	 * until set separately.
	 */
	public void setCalculationType(String calculationType) {
		this.calculationType = calculationType;
	}

	public String getCalculationTypeEnumValue() {
		return calculationTypeEnumValue;
	}

	public void setCalculationTypeEnumValue(String calculationTypeEnumValue) {
		this.calculationTypeEnumValue = calculationTypeEnumValue;
	}

	public String getCalculationDate() {
		return calculationDate;
	}

	public void setCalculationDate(String calculationDate) {
		this.calculationDate = calculationDate;
	}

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

	public String getBusitypeName() {
		return busitypeName;
	}

	public void setBusitypeName(String busitypeName) {
		this.busitypeName = busitypeName;
	}

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getBusitypeinName() {
		return busitypeinName;
	}

	public void setBusitypeinName(String busitypeinName) {
		this.busitypeinName = busitypeinName;
	}

	public String getBusitypein() {
		return busitypein;
	}

	public void setBusitypein(String busitypein) {
		this.busitypein = busitypein;
	}

	public String getBusitypeoutName() {
		return busitypeoutName;
	}

	public void setBusitypeoutName(String busitypeoutName) {
		this.busitypeoutName = busitypeoutName;
	}

	public String getBusitypeout() {
		return busitypeout;
	}

	public void setBusitypeout(String busitypeout) {
		this.busitypeout = busitypeout;
	}

	public String getCostcenterName() {
		return costcenterName;
	}

	public void setCostcenterName(String costcenterName) {
		this.costcenterName = costcenterName;
	}

	public String getCostcenter() {
		return costcenter;
	}

	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
	}

	public String getFactorName() {
		return factorName;
	}

	public void setFactorName(String factorName) {
		this.factorName = factorName;
	}

	public String getFactor() {
		return factor;
	}

	public void setFactor(String factor) {
		this.factor = factor;
	}

	public String getTransferOutName() {
		return transferOutName;
	}

	public void setTransferOutName(String transferOutName) {
		this.transferOutName = transferOutName;
	}

	public String getTransferOut() {
		return transferOut;
	}

	public void setTransferOut(String transferOut) {
		this.transferOut = transferOut;
	}

	public String getTransferInName() {
		return transferInName;
	}

	public void setTransferInName(String transferInName) {
		this.transferInName = transferInName;
	}

	public String getTransferIn() {
		return transferIn;
	}

	public void setTransferIn(String transferIn) {
		this.transferIn = transferIn;
	}

	public String getFactorOutName() {
		return factorOutName;
	}

	public void setFactorOutName(String factorOutName) {
		this.factorOutName = factorOutName;
	}

	public String getFactorOut() {
		return factorOut;
	}

	public void setFactorOut(String factorOut) {
		this.factorOut = factorOut;
	}

	public String getFactorInName() {
		return factorInName;
	}

	public void setFactorInName(String factorInName) {
		this.factorInName = factorInName;
	}

	public String getFactorIn() {
		return factorIn;
	}

	public void setFactorIn(String factorIn) {
		this.factorIn = factorIn;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getCustbaseName() {
		return custbaseName;
	}

	public void setCustbaseName(String custbaseName) {
		this.custbaseName = custbaseName;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public String getPsndocName() {
		return psndocName;
	}

	public void setPsndocName(String psndocName) {
		this.psndocName = psndocName;
	}

	public String getPsn() {
		return psn;
	}

	public void setPsn(String psn) {
		this.psn = psn;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getBusinessLinesName() {
		return businessLinesName;
	}

	public void setBusinessLinesName(String businessLinesName) {
		this.businessLinesName = businessLinesName;
	}

	public String getBline() {
		return bline;
	}

	public void setBline(String bline) {
		this.bline = bline;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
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
	 * Returns the instance that was set. BigDecimal is immutable, so callers cannot change the
	 * stored amount through the returned value.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMotivationName() {
		return motivationName;
	}

	public void setMotivationName(String motivationName) {
		this.motivationName = motivationName;
	}

	public String getMotivation() {
		return motivation;
	}

	public void setMotivation(String motivation) {
		this.motivation = motivation;
	}

	public BigDecimal getMotivationValue() {
		return motivationValue;
	}

	/**
	 * Accepts null and any scale, with no rounding applied; the value is stored exactly as passed.
	 */
	public void setMotivationValue(BigDecimal motivationValue) {
		this.motivationValue = motivationValue;
	}

	public String getSplitPlanName() {
		return splitPlanName;
	}

	public void setSplitPlanName(String splitPlanName) {
		this.splitPlanName = splitPlanName;
	}

	public String getSplitPlan() {
		return splitPlan;
	}

	public void setSplitPlan(String splitPlan) {
		this.splitPlan = splitPlan;
	}

	public String getDivideTasksName() {
		return divideTasksName;
	}

	public void setDivideTasksName(String divideTasksName) {
		this.divideTasksName = divideTasksName;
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

	public String getIsDoubleCountEnumValue() {
		return isDoubleCountEnumValue;
	}

	public void setIsDoubleCountEnumValue(String isDoubleCountEnumValue) {
		this.isDoubleCountEnumValue = isDoubleCountEnumValue;
	}

	public String getRuletype() {
		return ruletype;
	}

	public void setRuletype(String ruletype) {
		this.ruletype = ruletype;
	}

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

	public String getIsAtomic() {
		return isAtomic;
	}

	/**
	 * isAtomic accepts any string, with no check that it is a code SplitsetEnum knows.
	 */
	public void setIsAtomic(String isAtomic) {
		this.isAtomic = isAtomic;
	}

	public String getIsAtomicEnumValue() {
		return isAtomicEnumValue;
	}

	public void setIsAtomicEnumValue(String isAtomicEnumValue) {
		this.isAtomicEnumValue = isAtomicEnumValue;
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

	public String getSplitPathName() {
		return splitPathName;
	}

	public void setSplitPathName(String splitPathName) {
		this.splitPathName = splitPathName;
	}

	public BigDecimal getAmountTax() {
		return amountTax;
	}

	/**
	 * amountTax and amountFund setters store the value as given, with no link to amount; nothing
	 * here derives one from another.
	 */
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

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getAssessment() {
		return assessment;
	}

	public void setAssessment(String assessment) {
		this.assessment = assessment;
	}

	public String getAssessmentEnumValue() {
		return assessmentEnumValue;
	}

	public void setAssessmentEnumValue(String assessmentEnumValue) {
		this.assessmentEnumValue = assessmentEnumValue;
	}

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}

	/**
	 * Accepts any string, with no check that it is a code BatchtransEnum defines.
	 */
	public void setCooperatewith(String cooperatewith) {
		this.cooperatewith = cooperatewith;
	}

	public String getCooperatewith() {
		return cooperatewith;
	}

	public void setCooperatewithEnumValue(String cooperatewithEnumValue) {
		this.cooperatewithEnumValue = cooperatewithEnumValue;
	}

	public String getCooperatewithEnumValue() {
		return cooperatewithEnumValue;
	}

	public void setIsTraceCalculate(String isTraceCalculate) {
		this.isTraceCalculate = isTraceCalculate;
	}

	public String getIsTraceCalculate() {
		return isTraceCalculate;
	}

	public void setIsTraceCalculateEnumValue(String isTraceCalculateEnumValue) {
		this.isTraceCalculateEnumValue = isTraceCalculateEnumValue;
	}

	public String getIsTraceCalculateEnumValue() {
		return isTraceCalculateEnumValue;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDataSourceEnumValue() {
		return dataSourceEnumValue;
	}

	public void setDataSourceEnumValue(String dataSourceEnumValue) {
		this.dataSourceEnumValue = dataSourceEnumValue;
	}

	public BigDecimal getSalaryRewardAmount() {
		return salaryRewardAmount;
	}

	public void setSalaryRewardAmount(BigDecimal salaryRewardAmount) {
		this.salaryRewardAmount = salaryRewardAmount;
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

	public String getIsConfirmedEnumValue() {
		return isConfirmedEnumValue;
	}

	public void setIsConfirmedEnumValue(String isConfirmedEnumValue) {
		this.isConfirmedEnumValue = isConfirmedEnumValue;
	}

	public String getAdjustScenario() {
		return adjustScenario;
	}

	public void setAdjustScenario(String adjustScenario) {
		this.adjustScenario = adjustScenario;
	}

	public String getAdjustScenarioName() {
		return adjustScenarioName;
	}

	public void setAdjustScenarioName(String adjustScenarioName) {
		this.adjustScenarioName = adjustScenarioName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCalculateSchemeId() {
		return calculateSchemeId;
	}

	public void setCalculateSchemeId(String calculateSchemeId) {
		this.calculateSchemeId = calculateSchemeId;
	}

	/**
	 * The dimfree accessors do no validation or trimming, so null and empty strings are stored
	 * exactly as given.
	 */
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

	/**
	 * srcSystemName is transient, so it holds a value only after being set on this instance.
	 */
	public String getSrcSystemName() {
		return srcSystemName;
	}

	public void setSrcSystemName(String srcSystemName) {
		this.srcSystemName = srcSystemName;
	}

	public String getSrcSystemId() {
		return srcSystemId;
	}

	public void setSrcSystemId(String srcSystemId) {
		this.srcSystemId = srcSystemId;
	}

	/**
	 * Values set through the inner-code accessors are lost when the entity is reloaded from the
	 * table. Because the fields lack the Java transient keyword, they are still included when the
	 * object is serialized through Serializable.
	 */
	public String getCcInnerCode() {
		return ccInnerCode;
	}

	public void setCcInnerCode(String ccInnerCode) {
		this.ccInnerCode = ccInnerCode;
	}

	public String getBizInnerCode() {
		return bizInnerCode;
	}

	public void setBizInnerCode(String bizInnerCode) {
		this.bizInnerCode = bizInnerCode;
	}

	public String getFactorInnerCode() {
		return factorInnerCode;
	}

	public void setFactorInnerCode(String factorInnerCode) {
		this.factorInnerCode = factorInnerCode;
	}

	public String getProdInnerCode() {
		return prodInnerCode;
	}

	public void setProdInnerCode(String prodInnerCode) {
		this.prodInnerCode = prodInnerCode;
	}
}
