/*
 * JPA entity for rows of ese_config_divcaluate. Each row holds the division rule, period, business
 * type and algorithm that a calculation applies to, plus its compute flags, status, result
 * message, timing strings and scheme references. Every persisted field has a @Condition, most with
 * Match.EQ, so it can act as a query filter. A @Reference field stores an id and names a
 * @Transient companion in desProperties for the looked-up name. An @I18nEnumCode field stores a
 * DivcaluateEnum code and names a @Transient companion for its display text. Only the id and code
 * columns are written to the table.
 */
package com.galnovex.frm.secma.divcaluate.entity;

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

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON properties are ignored when deserialising, so a payload may carry extra keys
 * without causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_config_divcaluate")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.divcaluate.entity.Divcaluate")
public class Divcaluate extends AbsDrModel implements Serializable {
	/**
	 * 主键id
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;
    /**
     * Returns the local string id, which is not always the same as the inherited super.id (see the
     * two setters below).
     */
    public String getId() {
		return id;
	}
	/**
	 * Updates both the local id and the inherited super.id. A null argument throws a
	 * NullPointerException at toString(). For example, a Long 42 becomes the string "42" here,
	 * while super.id keeps the Long object itself.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * Sets only the local field and leaves super.id as it was. A call whose argument is statically
	 * typed String binds to this overload at compile time, not to setId(Serializable).
	 */
	public void setId(String id) {
		this.id = id;
	}

    @Transient
    private String divruleName;

    public String getDivruleName() {
		return divruleName;
	}
	public void setDivruleName(String divruleName) {
		this.divruleName = divruleName;
	}
	
	/**
	 * Stored id of the division rule. The dividerule reference copies its name property into
	 * divruleName.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "divrule")
    @Reference(code = "dividerule",srcProperties = "name",desProperties = "divruleName")
    private String divrule;

    public String getDivrule() {
		return divrule;
	}
	public void setDivrule(String divrule) {
		this.divrule = divrule;
	}
	
	/**
	 * Matched exactly as a string. This class checks neither the format nor whether the period
	 * exists.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "period")
    private String period;

    public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	
	
	@Condition
	@Column(name = "iscompute")
	@I18nEnumCode(clazz = DivcaluateEnum.class, target = "iscomputeEnumValue")
    private String iscompute;
    @Transient
    private String iscomputeEnumValue;

    public String getIscompute() {
		return iscompute;
	}
	public void setIscompute(String iscompute) {
		this.iscompute = iscompute;
	}
	
    public String getIscomputeEnumValue() {
		return iscomputeEnumValue;
	}
	public void setIscomputeEnumValue(String iscomputeEnumValue) {
		this.iscomputeEnumValue = iscomputeEnumValue;
	}
	
    /**
     * Follows the same Y/N pattern as iscompute. The ISCOMPUTE, ISRECOMPUTE and ISINCREMENT pairs
     * all use the codes Y and N, so the code alone does not tell which pair applies.
     */
    @Condition
	@Column(name = "isrecompute")
	@I18nEnumCode(clazz = DivcaluateEnum.class, target = "isrecomputeEnumValue")
    private String isrecompute;
    @Transient
    private String isrecomputeEnumValue;

    public String getIsrecompute() {
		return isrecompute;
	}
	public void setIsrecompute(String isrecompute) {
		this.isrecompute = isrecompute;
	}
	
    public String getIsrecomputeEnumValue() {
		return isrecomputeEnumValue;
	}
	public void setIsrecomputeEnumValue(String isrecomputeEnumValue) {
		this.isrecomputeEnumValue = isrecomputeEnumValue;
	}
	
	/**
	 * Stored user id. The new_bd_user reference copies that user's name into computemanName.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "computeman")
	@Reference(code = "new_bd_user",srcProperties = "name",desProperties = "computemanName")
    private String computeman;
	@Transient
	private String computemanName;

    public String getComputeman() {
		return computeman;
	}
	public void setComputeman(String computeman) {
		this.computeman = computeman;
	}
	
    public String getComputemanName() {
		return computemanName;
	}
	public void setComputemanName(String computemanName) {
		this.computemanName = computemanName;
	}
	
	/**
	 * Time value held as a String. Nothing in this class enforces a format for it.
	 */
	@Condition
	@Column(name = "computetime")
    private String computetime;

    public String getComputetime() {
		return computetime;
	}
	public void setComputetime(String computetime) {
		this.computetime = computetime;
	}
	
    /**
     * Name companion for busiType, declared above the field it describes and linked through that
     * field's desProperties.
     */
    @Transient
    private String busiTypeName;

    public String getBusiTypeName() {
		return busiTypeName;
	}
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}
	
	@Condition(match =Match.EQ)
	@Column(name = "busitype")
    @Reference(code = "busitype",srcProperties = "name",desProperties = "busiTypeName")
    private String busiType;

    public String getBusiType() {
		return busiType;
	}
	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}
	
	/**
	 * Stored algorithm id. The divalgorithm_fc reference copies its name into divAlgorithmName.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "divalgorithm")
	@Reference(code = "divalgorithm_fc",srcProperties = "name",desProperties = "divAlgorithmName")
    private String divAlgorithm;
    @Transient
	private String divAlgorithmName;

    public String getDivAlgorithm() {
		return divAlgorithm;
	}
	public void setDivAlgorithm(String divAlgorithm) {
		this.divAlgorithm = divAlgorithm;
	}

    public String getDivAlgorithmName() {
		return divAlgorithmName;
	}
	public void setDivAlgorithmName(String divAlgorithmName) {
		this.divAlgorithmName = divAlgorithmName;
	}
	
	/**
	 * Both calculation dates are plain strings, so nothing here checks that calBeginDate comes
	 * before calEndDate.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calenddate")
    private String calEndDate;

    public String getCalEndDate() {
		return calEndDate;
	}
	public void setCalEndDate(String calEndDate) {
		this.calEndDate = calEndDate;
	}
	
	@Condition(match =Match.EQ)
	@Column(name = "calbegindate")
    private String calBeginDate;

    public String getCalBeginDate() {
		return calBeginDate;
	}
	public void setCalBeginDate(String calBeginDate) {
		this.calBeginDate = calBeginDate;
	}
	
	/**
	 * Holds "0" to "3", matching CALSTATUS_0 to CALSTATUS_3 in DivcaluateEnum. The label goes to
	 * calStatusEnumValue, which is declared further down.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calstatus")
	@I18nEnumCode(clazz = DivcaluateEnum.class, target = "calStatusEnumValue")
    private String calStatus;
    public String getCalStatus() {
		return calStatus;
	}
	public void setCalStatus(String calStatus) {
		this.calStatus = calStatus;
	}
	/**
	 * Free-text message, yet filtered with Match.EQ, so a filter on it must give the whole message
	 * exactly.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calResultMsg")
    private String calResultMsg;
	public String getCalResultMsg() {
		return calResultMsg;
	}
	public void setCalResultMsg(String calResultMsg) {
		this.calResultMsg = calResultMsg;
	}
	
    @Transient
    private String calStatusEnumValue;
    
	public String getCalStatusEnumValue() {
		return calStatusEnumValue;
	}
	
	public void setCalStatusEnumValue(String calStatusEnumValue) {
		this.calStatusEnumValue = calStatusEnumValue;
	}
	/**
	 * Begin and end times are strings, as with the dates. No ordering between them is checked
	 * here.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calBeginTime")
    private String calBeginTime;
	
	public String getCalBeginTime() {
		return calBeginTime;
	}
	public void setCalBeginTime(String calBeginTime) {
		this.calBeginTime = calBeginTime;
	}
	@Condition(match =Match.EQ)
	@Column(name = "calEndTime")
    private String calEndTime;
	public String getCalEndTime() {
		return calEndTime;
	}
	public void setCalEndTime(String calEndTime) {
		this.calEndTime = calEndTime;
	}
	/**
	 * Wait time is kept as text, and this class fixes no unit for it.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calWaitTime")
    private String calWaitTime;
	
	public String getCalWaitTime() {
		return calWaitTime;
	}
	public void setCalWaitTime(String calWaitTime) {
		this.calWaitTime = calWaitTime;
	}
	/*是否增量计算 */
	@Condition(match = Match.EQ)
	@Column(name = "isIncrement")
	@I18nEnumCode(clazz = DivcaluateEnum.class,target = "isIncrementEnumValue")
	private String isIncrement;
	public String getIsIncrement() {
		return isIncrement;
	}
	public void setIsIncrement(String isIncrement) {
		this.isIncrement = isIncrement;
	}
	/**
	 * This setter sits above the field it writes, which is declared just below.
	 */
	public void setIsIncrementEnumValue(String isIncrementEnumValue) {
		this.isIncrementEnumValue = isIncrementEnumValue;
	}
	@Transient
	private String isIncrementEnumValue;
	public String getIsIncrementEnumValue() {
		return isIncrementEnumValue;
	}
	/* 编码为RULE_TYPE，  规则类型，  枚举值：RULE_TYPE_PCT:比例分成；RULE_TYPE_BATCH:批量分成
	RULE_TYPE_ENTRUST:代管分成；RULE_TYPE_COLLECTION:直接归集；RULE_TYPE_DYN：动因分成；RULE_TYPE_PROVISION：收入批量计提分成  RULE_TYPE_PROCEDUER:自定义分成；RULE_TYPE_TRACEBACK:追溯计算

	 */
	@Condition(match =Match.EQ)
	@Column(name = "RULE_TYPE")
	@I18nEnumCode(clazz = DivcaluateEnum.class,target = "ruleTypeEnumValue")
	private String ruleType;
	/**
	 * Receives the label of the RULETYPE_ constant whose code equals ruleType. For example,
	 * RULE_TYPE_DYN yields the text of RULETYPE_RULE_TYPE_DYN.
	 */
	@Transient
	private String ruleTypeEnumValue;
	public String getRuleType() {
		return ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleTypeEnumValue() {
		return ruleTypeEnumValue;
	}
	public void setRuleTypeEnumValue(String ruleTypeEnumValue) {
		this.ruleTypeEnumValue = ruleTypeEnumValue;
	}

	/** 动因分成方案**/
	@Condition(match =Match.EQ)
	@Column(name = "DYN_DIV_SCHEME")
	@Reference(code = "splitPlanRef",srcProperties = "name",desProperties = "dynDivSchemeName")
	private String dynDivScheme;
	/**
	 * Name companion for dynDivScheme, taken from the splitPlanRef reference's name property.
	 */
	@Transient
	private String dynDivSchemeName;
	public String getDynDivScheme() {
		return dynDivScheme;
	}
	public void setDynDivScheme(String dynDivScheme) {
		this.dynDivScheme = dynDivScheme;
	}
	public String getDynDivSchemeName() {
		return dynDivSchemeName;
	}
	public void setDynDivSchemeName(String dynDivSchemeName) {
		this.dynDivSchemeName = dynDivSchemeName;
	}

	/**
	 * Unlike the other references, srcProperties here is divcaluate_name rather than name, so
	 * calculateSchemeName takes that property from calculateSchemeRef.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "calculate_scheme_id")
	@Reference(code = "calculateSchemeRef",srcProperties = "divcaluate_name", desProperties = "calculateSchemeName")
	private String calculateSchemeId;
	@Transient
	private String calculateSchemeName;
	public String getCalculateSchemeId() {
		return calculateSchemeId;
	}
	public void setCalculateSchemeId(String calculateSchemeId) {
		this.calculateSchemeId = calculateSchemeId;
	}

	public String getCalculateSchemeName() {
		return calculateSchemeName;
	}
	public void setCalculateSchemeName(String calculateSchemeName) {
		this.calculateSchemeName = calculateSchemeName;
	}
}
