/*
 * Lists the codes and default Chinese labels for the Divcaluate flag, status and rule-type
 * columns, each with a message key used for translation. getMappings turns every constant into a
 * map from constant name to label, and getCode exposes the code that is stored in the column.
 */
package com.galnovex.frm.secma.divcaluate.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes repeat across groups: "Y" belongs to ISCOMPUTE_Y, ISRECOMPUTE_Y and ISINCREMENT_Y. A
 * constant is therefore identified by its name, not by its code.
 */
public enum DivcaluateEnum implements I18nEnum {
	ISCOMPUTE_Y("Y", "是","divcaluate.enum.iscomputey"),
	ISCOMPUTE_N("N", "否","divcaluate.enum.iscomputen"),
	ISRECOMPUTE_Y("Y", "是","divcaluate.enum.isrecomputey"),
	ISRECOMPUTE_N("N", "否","divcaluate.enum.isrecomputen"),
	ISINCREMENT_Y("Y", "是","divcaluate.enum.isIncrementy"),
	ISINCREMENT_N("N", "否","divcaluate.enum.isIncrementn"),
	/**
	 * Status codes "0" to "3" are the values Divcaluate.calStatus is expected to hold.
	 */
	CALSTATUS_0("0", "计算中", "divcaluate.enum.calStatus0"),
	CALSTATUS_1("1", "计算完成", "divcaluate.enum.calStatus1"),
	CALSTATUS_2("2", "计算失败", "divcaluate.enum.calStatus2"),
	CALSTATUS_3("3","已撤销","divcaluate.enum.calStatus3"),
	/*RULE_TYPE_PCT:比例分成；RULE_TYPE_BATCH:批量分成
	RULE_TYPE_ENTRUST:代管分成；RULE_TYPE_COLLECTION:直接归集；RULE_TYPE_DYN：动因分成；RULE_TYPE_PROVISION：收入批量计提分成  RULE_TYPE_PROCEDUER:自定义分成；RULE_TYPE_TRACEBACK:追溯计算
	 */
	RULETYPE_RULE_TYPE_PCT("RULE_TYPE_PCT", "比例分成","divcaluate.enum.ruletypePCT"),
	RULETYPE_RULE_TYPE_BATCH("RULE_TYPE_BATCH", "批量分成","divcaluate.enum.ruletypeBATCH"),
	RULETYPE_RULE_TYPE_ENTRUST("RULE_TYPE_ENTRUST", "代管分成","divcaluate.enum.ruletypeENTRUST"),
	RULETYPE_RULE_TYPE_COLLECTION("RULE_TYPE_COLLECTION", "直接归集","divcaluate.enum.ruletypeCOLLECTION"),
	RULETYPE_RULE_TYPE_DYN("RULE_TYPE_DYN", "动因分成","divcaluate.enum.ruletypeDYN"),
	RULETYPE_RULE_TYPE_PROVISION("RULE_TYPE_PROVISION", "收入批量计提分成","divcaluate.enum.ruletypePROVISION"),
	RULETYPE_RULE_TYPE_PROCEDUER("RULE_TYPE_PROCEDUER", "自定义分成","divcaluate.enum.ruletypePROCEDUER"),
	RULETYPE_RULE_TYPE_TRACEBACK("RULE_TYPE_TRACEBACK", "追溯计算","divcaluate.enum.ruletypeTRACEBACK");

	private final String code;
	private final String value;
	private final String i18nKey;

	private DivcaluateEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Builds a fresh HashMap on each call, keyed by constant name such as CALSTATUS_1 rather than
	 * by code, so the shared Y/N codes do not overwrite one another. Each value comes from
	 * MessageSourceUtil for i18nKey, with the Chinese text passed as the second argument.
	 */
	@Override
	public Map getMappings() {
        Map map=new HashMap();
        for (DivcaluateEnum rt : values()) {
            map.put(rt.name(), MessageSourceUtil.getMessage(rt.i18nKey, rt.value));
        }
        return map;
	}

	/**
	 * Returns the column code, e.g. "RULE_TYPE_DYN" for RULETYPE_RULE_TYPE_DYN, not the constant
	 * name.
	 */
	@Override
	public String getCode() {
		return code;
	}

}
