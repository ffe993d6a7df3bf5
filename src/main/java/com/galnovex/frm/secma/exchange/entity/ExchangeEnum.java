/*
 * Maps the exchange leaf-flag codes 1 and 2 to Chinese labels and message keys, and builds a
 * localized map of both keyed by constant name.
 */
package com.galnovex.frm.secma.exchange.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易所枚举：是叶子节点（isSon），1 无子节点，2 有子节点
 */
public enum ExchangeEnum implements I18nEnum {
	//是叶子节点
	ISSON_1("1", "是", "exchange.enum.isson1"),
	ISSON_2("2", "否", "exchange.enum.isson2");

	private String code;
	private String value;
	private String i18nKey;

	ExchangeEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Called on either constant, it returns the same two entries, ISSON_1 and ISSON_2.
	 */
	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for (ExchangeEnum e : ExchangeEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	public String getCode() {
		return code;
	}
}
