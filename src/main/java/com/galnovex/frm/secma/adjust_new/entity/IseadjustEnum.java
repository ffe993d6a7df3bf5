/*
 * Defines the code, Chinese label and message key of each adjustment-bill option in two groups
 * (adjustment type and adjust again). It exposes every option as one localized map keyed by
 * constant name.
 */
package com.galnovex.frm.secma.adjust_new.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>分成调整单枚举类</b>
 */
public enum IseadjustEnum implements I18nEnum {

	/** 调整类型枚举 */
	ADJUSTTYPE_1("1", "组织调整", "iseadjust.enum.adjusttype1"),
	ADJUSTTYPE_2("2", "单据调整", "iseadjust.enum.adjusttype2"),

	/** 是否再次调整枚举 */
	ISADJUSTAGAIN_Y("Y", "是", "iseadjust.enum.isadjustagainy"),
	ISADJUSTAGAIN_N("N", "否", "iseadjust.enum.isadjustagainn");

	private String code;

	private String value;

	private String i18nKey;

	private IseadjustEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Builds a new map over all constants on each call, so any constant returns the same content.
	 */
	public Map getMappings() {
		Map result = new HashMap();
		for (IseadjustEnum item : IseadjustEnum.values()) {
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
