/*
 * Gives the Y/N codes, Chinese labels and message keys for a business dimension's enabled flag,
 * and builds a localized map of both options keyed by constant name.
 */
package com.galnovex.frm.secma.busidimension.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum BusidimensionEnum implements I18nEnum {
	//是否启用
	ISENABLE_Y("Y", "是", "busidimension.enum.isenabley"),
	ISENABLE_N("N", "否", "busidimension.enum.isenablen");

	private String code;
	private String value;
	private String i18nKey;

	BusidimensionEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Builds a new map per call, holding both constants whichever one it is called on.
	 */
	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for (BusidimensionEnum e : BusidimensionEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}
}
