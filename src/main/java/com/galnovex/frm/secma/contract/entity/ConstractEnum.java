/*
 * Gives the Y/N codes, Chinese labels and message keys for a contract's enabled state, and builds
 * a localized map of both keyed by constant name, such as ISENABLED_Y.
 */
package com.galnovex.frm.secma.contract.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum ConstractEnum implements I18nEnum {
	//启用状态
	ISENABLED_Y("Y", "是", "constract.enum.isenabledy"),
	ISENABLED_N("N", "否", "constract.enum.isenabledn");

	private String code;
	private String value;
	private String i18nKey;

	ConstractEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Both entries appear whichever constant it is called on.
	 */
	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for (ConstractEnum e : ConstractEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}
}
