/*
 * Persistent rule row in ise_file_rule that ties a field to fill (toFirmField) to a source field
 * (fromTranField), a match method and a reference set, each stored as a code from FileRuleEnum.
 * Each coded column is paired with a @Transient field for display text, and SubFileRule rows hang
 * off a rule through their fileRuleId. Ids arrive either as String or as Serializable, and only
 * the Serializable setter also writes the inherited id.
 */
package com.galnovex.frm.secma.income.fileRule.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_file_rule")
@Associative(fkName="fileRuleId")
@CodingEntity(codingField="")
@Entity(name="com.galnovex.frm.secma.income.fileRule.entity.Filerule")
public class FileRule extends AbsDrModel  implements Serializable{
	@Id
	@GeneratedValue
	@Condition
	protected java.lang.String id; 

	/**
	 * Searched with LIKE, so a condition value can match part of a rule code rather than the whole
	 * of it.
	 */
	@Condition(match=Match.LIKE)
	@Column(name="rule_code")
    @CodingField(code= "iseResponsBill")
	private java.lang.String ruleCode;

	@Condition
	@Column(name="priority")
	@DataUniqueConfig(columnCnName="优先级")
	private java.lang.Integer priority;

	/**
	 * The stored value is a code drawn from FileRuleEnum; the annotation names
	 * toFirmFieldEnumValue as the target field for its display text.
	 */
	@Condition(match=Match.EQ)
	@Column(name="to_firm_field")
	@DataUniqueConfig(columnCnName="待认定字段")
	@I18nEnumCode(clazz= FileRuleEnum.class, target="toFirmFieldEnumValue")
	private java.lang.String toFirmField;

	@Transient
	private java.lang.String toFirmFieldEnumValue;

	@Condition(match=Match.EQ)
	@Column(name="from_tran_field")
	@I18nEnumCode(clazz= FileRuleEnum.class, target="fromTranFieldEnumValue")
	private java.lang.String fromTranField;

	@Transient
	private java.lang.String fromTranFieldEnumValue;

	@Condition(match=Match.EQ)
	@Column(name="match_rule")
	@I18nEnumCode(clazz= FileRuleEnum.class, target="matchRuleEnumValue")
	private java.lang.String matchRule;

	@Transient
	private java.lang.String matchRuleEnumValue;

	@Condition(match=Match.EQ)
	@Column(name="match_ref")
	@I18nEnumCode(clazz= FileRuleEnum.class, target="matchRefEnumValue")
	private java.lang.String matchRef;

	@Transient
	private java.lang.String matchRefEnumValue;


	public java.lang.String getId() {
		return id;
	}

	/**
	 * Stores the id as text in this class and the raw value in the inherited id; a null argument
	 * throws NullPointerException at toString.
	 */
	public void setId(java.io.Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Unlike the Serializable overload, this leaves the inherited id untouched, so the two id
	 * fields can differ after this call.
	 */
	public void setId(java.lang.String id) {
		this.id = id;
	}

    public void setRuleCode(java.lang.String ruleCode) {
    	this.ruleCode=ruleCode;
    }

    public java.lang.String getRuleCode() {
        return ruleCode;
    }

    public void setPriority(java.lang.Integer priority) {
    	this.priority=priority;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setToFirmField(java.lang.String toFirmField) {
    	this.toFirmField=toFirmField;
    }

    public java.lang.String getToFirmField() {
        return toFirmField;
    }

    public void setToFirmFieldEnumValue(java.lang.String toFirmFieldEnumValue) {
    	this.toFirmFieldEnumValue=toFirmFieldEnumValue;
    }

    public java.lang.String getToFirmFieldEnumValue() {
        return toFirmFieldEnumValue;
    }

    public void setFromTranField(java.lang.String fromTranField) {
    	this.fromTranField=fromTranField;
    }

    public java.lang.String getFromTranField() {
        return fromTranField;
    }

    public void setFromTranFieldEnumValue(java.lang.String fromTranFieldEnumValue) {
    	this.fromTranFieldEnumValue=fromTranFieldEnumValue;
    }

    public java.lang.String getFromTranFieldEnumValue() {
        return fromTranFieldEnumValue;
    }

    public void setMatchRule(java.lang.String matchRule) {
    	this.matchRule=matchRule;
    }

    public java.lang.String getMatchRule() {
        return matchRule;
    }

    public void setMatchRuleEnumValue(java.lang.String matchRuleEnumValue) {
    	this.matchRuleEnumValue=matchRuleEnumValue;
    }

    public java.lang.String getMatchRuleEnumValue() {
        return matchRuleEnumValue;
    }

    public void setMatchRef(java.lang.String matchRef) {
    	this.matchRef=matchRef;
    }

    public java.lang.String getMatchRef() {
        return matchRef;
    }

    public void setMatchRefEnumValue(java.lang.String matchRefEnumValue) {
    	this.matchRefEnumValue=matchRefEnumValue;
    }

    public java.lang.String getMatchRefEnumValue() {
        return matchRefEnumValue;
    }

}
