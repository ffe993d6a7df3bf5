/*
 * Two code groups share one enum: four filing scenarios and a Y/N flag, each constant holding its
 * stored code, Chinese label and message key.
 */
package com.galnovex.frm.secma.income.bpmapply.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum BpmapplyEnum implements I18nEnum {
	SCENARIO_recordadd("recordadd", "备案新增", "bpmapply.enum.scenariorecordadd"),
	SCENARIO_recordsupple("recordsupple", "备案补充", "bpmapply.enum.scenariorecordsupple"),
	SCENARIO_recordend("recordend", "备案终止", "bpmapply.enum.scenariorecordend"),
	SCENARIO_recordadjust("recordadjust", "备案调整", "bpmapply.enum.scenariorecordadjust"),
	/**
	 * Y and N also appear in other enums, but every code in this enum is distinct, so here a code
	 * names exactly one constant.
	 */
	ENABLED_Y("Y", "是", "bpmapply.enum.enabledy"),
	ENABLED_N("N", "否", "bpmapply.enum.enabledn");

	private String code;
	private String value;
	private String i18nKey;

	BpmapplyEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/** Keyed by constant name (field group + code), the label localised with the Chinese text as default. */
	@Override
	public Map getMappings() {
		// Holds six entries, one per constant, keyed by name such as SCENARIO_recordadd.
		Map<String, String> map = new HashMap<String, String>();
		for (BpmapplyEnum e : BpmapplyEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	@Override
	public String getCode() {
		return code;
	}
}
