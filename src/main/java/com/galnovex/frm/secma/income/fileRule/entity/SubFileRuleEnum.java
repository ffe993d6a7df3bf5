/*
 * Code table for SubFileRule's coded columns: MATCHFIELD constants name transaction fields and
 * MATCHRULE constants name comparisons. getMappings returns a new map from constant name to a
 * label looked up by message key, with the Chinese value passed alongside.
 */
package com.galnovex.frm.secma.income.fileRule.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum SubFileRuleEnum implements I18nEnum {
	MATCHFIELD_bankAcct("bankAcct", "本方银行账号", "subfilerule.enum.matchfieldbankacct"),
	MATCHFIELD_pairBankAcct("pairBankAcct", "对方账号", "subfilerule.enum.matchfieldpairbankacct"),
	MATCHFIELD_pairCompany("pairCompany", "对方单位", "subfilerule.enum.matchfieldpaircompany"),
	MATCHFIELD_summary("summary", "摘要", "subfilerule.enum.matchfieldsummary"),
	MATCHFIELD_currency("currency", "币种", "subfilerule.enum.matchfieldcurrency"),
	MATCHFIELD_amount("amount", "金额", "subfilerule.enum.matchfieldamount"),

	/**
	 * Codes here are comparison names such as EQ, GT and NLIKE.
	 */
	MATCHRULE_LIKE("LIKE", "包含", "subfilerule.enum.matchrulelike"),
	MATCHRULE_NLIKE("NLIKE", "不包含", "subfilerule.enum.matchrulenlike"),
	MATCHRULE_EQ("EQ", "等于", "subfilerule.enum.matchruleeq"),
	MATCHRULE_NEQ("NEQ", "不等于", "subfilerule.enum.matchruleneq"),
	MATCHRULE_GT("GT", "大于", "subfilerule.enum.matchrulegt"),
	MATCHRULE_LT("LT", "小于", "subfilerule.enum.matchrulelt"),
	MATCHRULE_GE("GE", "大于等于", "subfilerule.enum.matchrulege"),
	MATCHRULE_LE("LE", "小于等于", "subfilerule.enum.matchrulele");

	private String code;
	private String value;
	private String i18nKey;

	private SubFileRuleEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Keyed by constant name, for example MATCHRULE_EQ rather than EQ.
	 */
	@Override
	public Map getMappings() {
		final Map result = new HashMap();
		for (final SubFileRuleEnum item : values()) {
			result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
		}
		return result;
	}


	public String getCode() {
		return code;
	}


	/**
	 * Changes the code on the shared enum constant, visible to every later getCode call.
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
