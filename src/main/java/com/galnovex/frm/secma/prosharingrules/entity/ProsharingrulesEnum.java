/*
 * Defines the stored codes and display labels for the rule's source type, enabled state,
 * cooperation flag and rule status. getMappings resolves each label through its i18n key.
 */
package com.galnovex.frm.secma.prosharingrules.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum ProsharingrulesEnum implements I18nEnum {

	/**
	 * The code is the value stored on the entity. The second argument is a label and the third is
	 * an i18n key.
	 */
	SRCTYPE_NORMAL("NORMAL","手动生成", "prosharingrules.enum.srcType_normal"),
	SRCTYPE_RECORD("RECORD","备案推送", "prosharingrules.enum.srcType_record"),
    ENABLEDSTATE_Y("Y","是", "prosharingrules.enum.enabledstatey"),
    ENABLEDSTATE_N("N","否", "prosharingrules.enum.enabledstaten"),
    /**
     * These reuse "Y"/"N" and batchtrans keys.
     */
    COOPERATEWITH_Y("Y","是", "batchtrans.enum.cooperatewithy"),
    COOPERATEWITH_N("N","否", "batchtrans.enum.cooperatewithn"),
    RULESTATUS_1("1", "暂存", "prosharingrules.enum.rulestatus1"),
	RULESTATUS_2("2", "已提交", "prosharingrules.enum.rulestatus2"),
	RULESTATUS_5("5", "失效", "prosharingrules.enum.rulestatus5"),
	RULESTATUS_6("6", "审批拒绝","prosharingrules.enum.rulestatus6");
	private String code;
	private String value;
	private String i18nKey;
	
	private ProsharingrulesEnum(String code,String value, String i18nKey) { 
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	public String getCode() {
		return code;
	}

	@Override
	public Map getMappings() {
		Map<String, String> result = new HashMap<>();
		for (ProsharingrulesEnum v : ProsharingrulesEnum.values()) {
			result.put(v.name(), MessageSourceUtil.getMessage(v.i18nKey, v.value));
		}
		return result;
	}
}
