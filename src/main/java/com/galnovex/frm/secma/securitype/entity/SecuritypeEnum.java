/*
 * Two-valued leaf flag for securities classes, coded "1" and "2". Each constant carries a built-in
 * label and a message key. getMappings rebuilds, on every call, a map from constant name (ISSON_1,
 * ISSON_2) to the label looked up by that key with the built-in label as second argument. The
 * codes themselves appear only through getCode.
 */
package com.galnovex.frm.secma.securitype.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 证券分类枚举：是否为末级（isSon），1 无子节点，2 有子节点
 */
public enum SecuritypeEnum implements I18nEnum {
	//是否为末级
	ISSON_1("1", "是", "securitype.enum.isson1"),
	ISSON_2("2", "否", "securitype.enum.isson2");

	private String code;
	private String value;
	private String i18nKey;

	SecuritypeEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for (SecuritypeEnum e : SecuritypeEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	public String getCode() {
		return code;
	}
}
