/*
 * Defines the code, Chinese label and message key of the adjustment-bill line options for
 * assessment and bonus double counting. It exposes all of them as one localized map keyed by
 * constant name.
 */
package com.galnovex.frm.secma.adjust_new.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>分成调整单子表枚举类</b>
 */
public enum IseadjustbEnum implements I18nEnum {

	/** 是否考核枚举 */
	ISASSESSMENT_Y("Y", "是", "iseadjustb.enum.isassessmenty"),
	ISASSESSMENT_N("N", "否", "iseadjustb.enum.isassessmentn"),

	/** 是否计奖双计枚举 */
	ISBONUSDOUBLECOUNT_Y("Y", "是", "iseadjustb.enum.isbonusdoublecounty"),
	ISBONUSDOUBLECOUNT_N("N", "否", "iseadjustb.enum.isbonusdoublecountn");

	private String code;

	private String value;

	private String i18nKey;

	private IseadjustbEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Keys use name() because codes repeat: ISASSESSMENT_Y and ISBONUSDOUBLECOUNT_Y both have code
	 * Y, so a code alone does not pick one constant.
	 */
	public Map getMappings() {
		Map result = new HashMap();
		for (IseadjustbEnum item : IseadjustbEnum.values()) {
			result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
		}
		return result;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	public String getI18nKey() {
		return i18nKey;
	}
}
