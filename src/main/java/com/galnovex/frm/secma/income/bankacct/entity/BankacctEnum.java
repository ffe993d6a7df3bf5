/*
 * Enable-state codes Y and N, each with a Chinese label and a message key; getCode gives the
 * stored code and getMappings the labels for display.
 */
package com.galnovex.frm.secma.income.bankacct.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum BankacctEnum implements I18nEnum {
	ENABLED_Y("Y", "启用", "bankacct.enum.enabledy"),
	ENABLED_N("N", "停用", "bankacct.enum.enabledn");

	private String code;
	private String value;
	private String i18nKey;

	BankacctEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/** Keyed by constant name (field group + code), the label localised with the Chinese text as default. */
	@Override
	public Map getMappings() {
		// A new HashMap is built on each call, with two entries keyed ENABLED_Y and ENABLED_N
		// rather than Y and N.
		Map<String, String> map = new HashMap<String, String>();
		for (BankacctEnum e : BankacctEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	@Override
	public String getCode() {
		return code;
	}
}
