/*
 * Entity for one row of ese_prosharingrules_b, a detail line under a sharing-rule header linked
 * through pk_prosharingrules_h. Stored columns carry @Column, and most also carry @Condition so
 * they can serve as query filters. Transient companion fields hold display values filled from
 * other columns: localized enum labels through @I18nEnumCode and reference names and codes through
 * @Reference. It also supplies the BPM overrides getMainBoCode and getBpmBillCode.
 */
package com.galnovex.frm.secma.prosharingrules.entity;

import cn.hutool.core.date.DateUtil;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.print.entity.Printable;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON properties are ignored on deserialization, so extra keys sent by a client do not
 * cause a failure.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

@Table(name="ese_prosharingrules_b")
@Entity(name="com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship")
public class Partitionrelationship extends AbsBpmModel implements Serializable,Printable {
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	
	@Condition
	@Column(name="pk_prosharingrules_h")
	@UniqueField(name="", isMainId = true)
	private String pk_prosharingrules_h; 
 

	@Override
	public String getId() {
		return id;
	}
	
	/**
	 * Stores the id both in this class's String field and in the inherited id, so both getters
	 * agree.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * Unlike the Serializable overload, this overload leaves the inherited id untouched, so only
	 * getId of this class sees the new value.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	@Override 
	public String getMainBoCode(){  
		return "ese_prosharingrules_b";
	}

	public String getPk_prosharingrules_h() {
		return pk_prosharingrules_h;
	}

	public void setPk_prosharingrules_h(String pk_prosharingrules_h) {
		this.pk_prosharingrules_h = pk_prosharingrules_h;
	}
 
	@Condition
	@Column(name="shareratio")
	private BigDecimal shareratio; 

	public void setShareratio(BigDecimal shareratio){
		this.shareratio=shareratio;
	}
	
	public BigDecimal getShareratio(){
		return shareratio;
	}
 
	@Condition
	@Column(name="expiration_date")
	private String expirationDate; 

	public void setExpirationDate(String expirationDate){
		this.expirationDate=expirationDate;
	}
	
	public String getExpirationDate(){
		return expirationDate;
	}	


	@Condition
	@Column(name="is_double_count")
	@I18nEnumCode(clazz = PartitionrelationshipEnum.class, target = "isdoublecountEnumValue")
	private String isdoublecount; 
	
	@Transient
	private String isdoublecountEnumValue;

	public void setIsdoublecount(String isdoublecount){
		this.isdoublecount=isdoublecount;
	}
	
	public String getIsdoublecount(){
		return isdoublecount;
	}	

	public void setIsdoublecountEnumValue(String isdoublecountEnumValue) {
		this.isdoublecountEnumValue = isdoublecountEnumValue;
	}
	
	public String getIsdoublecountEnumValue() {
		return isdoublecountEnumValue;
	}


	/**
	 * The stored code is 1 or 2; its label goes into markEnumValue by the same mechanism.
	 */
	@Condition
	@Column(name="mark")
	@I18nEnumCode(clazz = PartitionrelationshipEnum.class, target = "markEnumValue")
	private String mark; 
	
	@Transient
	private String markEnumValue;

	public void setMark(String mark){
		this.mark=mark;
	}
	
	public String getMark(){
		return mark;
	}	

	public void setMarkEnumValue(String markEnumValue) {
		this.markEnumValue = markEnumValue;
	}
	
	public String getMarkEnumValue() {
		return markEnumValue;
	}


	@Condition
	@Column(name="effective_date")
	private String effectiveDate; 

	public void setEffectiveDate(String effectiveDate){
		this.effectiveDate=effectiveDate;
	}
	
	public String getEffectiveDate(){
		return effectiveDate;
	}	

 
	/**
	 * Transient, so it is not a column, yet it still carries an EQ condition; it holds the name
	 * copied from the costcenter reference.
	 */
	@Condition(match=Match.EQ)
	@Transient
	private String interestedparty; 

	public void setInterestedparty(String interestedparty){
		this.interestedparty=interestedparty;
	}
	
	public String getInterestedparty(){
		return interestedparty;
	}

	@Transient
	private String interestedpartyCode;

	public String getInterestedpartyCode() {
		return interestedpartyCode;
	}

	public void setInterestedpartyCode(String interestedpartyCode) {
		this.interestedpartyCode = interestedpartyCode;
	}

	/**
	 * The costcenter reference copies cccode into interestedpartyCode and ccname into
	 * interestedparty, pairing srcProperties and desProperties by position.
	 */
	@Condition
	@Column(name="pk_interestedparty")
	@UniqueField(name="相关方")
	@Reference(code="costcenter",srcProperties={"cccode","ccname"},desProperties={"interestedpartyCode","interestedparty"})
	private String pk_interestedparty; 

	public void setPk_interestedparty(String pk_interestedparty){
		this.pk_interestedparty=pk_interestedparty;
	}
	
	public String getPk_interestedparty(){
		return pk_interestedparty;
	}	
	/**
	 * The code Y or N is shared with the ISTRACECALCULATE constants, which are distinct from the
	 * ISDOUBLECOUNT ones even though they use the same codes.
	 */
	@Condition
	@Column(name="is_trace_calculate")
	@I18nEnumCode(clazz = PartitionrelationshipEnum.class, target = "isTraceCalculateEnumValue")
	private String isTraceCalculate; 
	
	@Transient
	private String isTraceCalculateEnumValue;

	public void setIsTraceCalculate(String isTraceCalculate){
		this.isTraceCalculate=isTraceCalculate;
	}
	
	public String getIsTraceCalculate(){
		return isTraceCalculate;
	}	

	public void setIsTraceCalculateEnumValue(String isTraceCalculateEnumValue) {
		this.isTraceCalculateEnumValue = isTraceCalculateEnumValue;
	}
	
	public String getIsTraceCalculateEnumValue() {
		return isTraceCalculateEnumValue;
	}


	/**
	 * 获取billCode
	 *
	 * @return java.lang.String
	 */
	@Override
	public String getBpmBillCode() {
		// SHA1PRNG is requested by name from the JDK providers; the random generator only supplies
		// the final digit of the bill code.
		SecureRandom random = null;
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			// ignore
		}
		// Digits are not pattern letters, so the appended digit, which is 0 to 9, stays literal.
		// For example, a call at 12:30:05 that draws 7 yields a bill code of 14 timestamp digits
		// followed by 7.
		return DateUtil.format(new Date(), "yyyyMMddHHmmss" + random.nextInt(10));
	}

	@Column(name = "TENANT_ID")
	@Condition
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * The costcenterTypeRef reference copies its name into the transient costCenterTypeName.
	 */
	@Column(name = "pk_costcenter_type")
	@Reference(code = "costcenterTypeRef", srcProperties = "name", desProperties = "costCenterTypeName")
	private String costCenterType;
	/**费用分摊类型**/
	@Transient
	private String costCenterTypeName;

	public String getCostCenterType() {
		return costCenterType;
	}

	public void setCostCenterType(String costCenterType) {
		this.costCenterType = costCenterType;
	}

	public String getCostCenterTypeName() {
		return costCenterTypeName;
	}

	public void setCostCenterTypeName(String costCenterTypeName) {
		this.costCenterTypeName = costCenterTypeName;
	}

	@Column(name = "trance_date")
	@Condition
	private String tranceDate;

	public String getTranceDate() {
		return tranceDate;
	}

	public void setTranceDate(String tranceDate) {
		this.tranceDate = tranceDate;
	}

	@Column(name = "enabled_state")
	@Condition
	@I18nEnumCode(clazz = PartitionrelationshipEnum.class, target = "enabledStateEnumValue")
	private String enabledState;

	@Transient
	private String enabledStateEnumValue;

	public String getEnabledState() {
		return enabledState;
	}

	public void setEnabledState(String enabledState) {
		this.enabledState = enabledState;
	}

	public String getEnabledStateEnumValue() {
		return enabledStateEnumValue;
	}

	public void setEnabledStateEnumValue(String enabledStateEnumValue) {
		this.enabledStateEnumValue = enabledStateEnumValue;
	}

	@Column(name = "PK_RECORD_B")
	@Condition
	private String recordbId;

	public String getRecordbId() {
		return recordbId;
	}

	public void setRecordbId(String recordbId) {
		this.recordbId = recordbId;
	}

	/**
	 * Kept as a String column, while getMaxRuleNum in the mapper returns an Integer for the same
	 * RULE_NUM data.
	 */
	@Column(name = "RULE_NUM")
	@Condition
	private String ruleNum;

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}
}
