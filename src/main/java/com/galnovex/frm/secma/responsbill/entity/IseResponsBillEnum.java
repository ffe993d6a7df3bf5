/*
 * Display codes for responsibility-bill fields: double counting, assessment, bill status and
 * atomic flags, each with a code, default Chinese text and an i18n key. Y and N codes repeat
 * across the flag groups, so a code alone cannot pick a constant; the constant name is the unique
 * key. getMappings turns these constants into a name-to-text map for the I18nEnum framework.
 */
package com.galnovex.frm.secma.responsbill.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum IseResponsBillEnum implements I18nEnum {
	ISDOUBLECOUNT_Y("Y","是","iseresponsbill.enum.isdoublecounty"),
	ISDOUBLECOUNT_N("N","否","iseresponsbill.enum.isdoublecountn"),
	ASSESSMENT_Y("Y","是","iseresponsbill.enum.assessmenty"),
	ASSESSMENT_N("N","否","iseresponsbill.enum.assessmentn"),
	/**
	 * Bill status codes are 1, 2, 4 and 5; no constant uses 3.
	 */
	BILLSTATUS_1("1","待调整","js.com.ese.0012"),
	BILLSTATUS_2("2","已分成","js.com.ese.0013"),
	BILLSTATUS_4("4","调整中","js.com.ese.0014"),
	BILLSTATUS_5("5","已调整","js.com.ese.0015"),
	ISATOMIC_Y("Y","是","iseresponsbill.enum.isatomicenumy"),
	ISATOMIC_N("N","否","iseresponsbill.enum.isatomicenumn")
	;
	private String code;
	private String value;
	private String i18nKey;
	IseResponsBillEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}
	/**
	 * Whichever constant it is called on, this builds a new map of all ten constants. Each name
	 * maps to the message for its i18nKey, with the default text passed as the second argument;
	 * for example, BILLSTATUS_1 maps to the message for js.com.ese.0012, with 待调整 passed along.
	 */
	public Map getMappings() {
		Map result = new HashMap();
		for (IseResponsBillEnum item : IseResponsBillEnum.values()) {
			result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
		}
		return result;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Enum constants are shared across the whole JVM, so calling this setter changes the code for
	 * every user of that constant.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
