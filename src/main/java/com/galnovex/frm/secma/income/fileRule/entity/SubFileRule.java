/*
 * Persistent condition row in ise_file_rule_b belonging to one FileRule through fileRuleId. It
 * names a transaction field, a comparison drawn from SubFileRuleEnum and a text to compare with;
 * the two coded columns each pair with a @Transient display field. Id handling mirrors FileRule,
 * with one setter writing both this class's id and the inherited one.
 */
package com.galnovex.frm.secma.income.fileRule.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON properties are skipped on deserialization rather than causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_file_rule_b")
@Entity(name="com.galnovex.frm.secma.income.fileRule.entity.SubFileRule")
public class SubFileRule extends AbsDrModel  implements Serializable{
	/**
	 * Hides the id inherited from AbsDrModel; only setId(Serializable) keeps the two in step.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected java.lang.String id; 

	@Condition
	@Column(name="file_rule_id")
	private java.lang.String fileRuleId;

	/**
	 * Stores a MATCHFIELD code from SubFileRuleEnum; the annotation names matchFieldEnumValue as
	 * the target for its display text.
	 */
	@Condition
	@Column(name="match_field")
	@I18nEnumCode(clazz= SubFileRuleEnum.class, target="matchFieldEnumValue")
	private java.lang.String matchField;

	@Transient
	private java.lang.String matchFieldEnumValue;

	/**
	 * Stores a MATCHRULE code such as EQ or LIKE from SubFileRuleEnum, paired with
	 * matchRuleEnumValue.
	 */
	@Condition
	@Column(name="match_rule")
	@I18nEnumCode(clazz= SubFileRuleEnum.class, target="matchRuleEnumValue")
	private java.lang.String matchRule;

	@Transient
	private java.lang.String matchRuleEnumValue;

	/**
	 * Free text with no enum attached, unlike matchField and matchRule.
	 */
	@Condition
	@Column(name="match_content")
	private java.lang.String matchContent;


	public java.lang.String getId() {
		return id;
	}

	/**
	 * A null argument throws NullPointerException at toString; the String overload below writes
	 * only this class's id.
	 */
	public void setId(java.io.Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public void setId(java.lang.String id) {
		this.id = id;
	}

    public void setFileRuleId(java.lang.String fileRuleId) {
    	this.fileRuleId=fileRuleId;
    }

    public java.lang.String getFileRuleId() {
        return fileRuleId;
    }

    public void setMatchField(java.lang.String matchField) {
    	this.matchField=matchField;
    }

    public java.lang.String getMatchField() {
        return matchField;
    }

    public void setMatchFieldEnumValue(java.lang.String matchFieldEnumValue) {
    	this.matchFieldEnumValue=matchFieldEnumValue;
    }

    public java.lang.String getMatchFieldEnumValue() {
        return matchFieldEnumValue;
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

    public void setMatchContent(java.lang.String matchContent) {
    	this.matchContent=matchContent;
    }

    public java.lang.String getMatchContent() {
        return matchContent;
    }

}
