/*
 * Enumerates seven rule types, each with a code, a display value and impl, the fully qualified
 * name of a service class held as a string. getByCode resolves a constant through a map filled
 * once at class load, and getImpl returns the class name stored for that rule type.
 */
package com.galnovex.frm.secma.divengine.entity;

import java.util.HashMap;
import java.util.Map;

public enum RuleTypeEnum {

    RULE_TYPE_PCT("RULE_TYPE_PCT", "比例分成", "com.galnovex.frm.secma.divengine.service.rule.PCT_DivCalculateEngineService"),

    RULE_TYPE_BATCH("RULE_TYPE_BATCH", "批量分成", "com.galnovex.frm.secma.divengine.service.rule.BATCH_DivCalculateEngineService"),

    RULE_TYPE_ENTRUST("RULE_TYPE_ENTRUST", "代管分成", "com.galnovex.frm.secma.divengine.service.rule.ENTRUST_DivCalculateEngineService"),

    RULE_TYPE_COLLECTION("RULE_TYPE_COLLECTION", "直接归集", "com.galnovex.frm.secma.divengine.service.rule.COLLECTION_DivCalculateEngineService"),

    RULE_TYPE_DYN("RULE_TYPE_DYN", "动因分成", "com.galnovex.frm.secma.divengine.service.rule.DYN_DivCalculateEngineService"),

    RULE_TYPE_PROVISION("RULE_TYPE_PROVISION", "收入批量计提分成", "com.galnovex.frm.secma.divengine.service.rule.PROVISION_DivCalculateEngineService"),

    RULE_TYPE_PROCEDUER("RULE_TYPE_PROCEDUER", "自定义分成", ""),
    ;



	private String code;

    private String value;
    /**
     * Kept as text rather than a Class reference, so a misspelt name is not caught at compile
     * time.
     */
    private String impl;

    private static final Map<String, RuleTypeEnum> MAP = new HashMap<>();

    static {
        for (RuleTypeEnum item : values()) {
            MAP.put(item.code, item);
        }
    }

    RuleTypeEnum(String code, String value, String impl) {
        this.code = code;
        this.value = value;
        this.impl = impl;
    }

    /**
     * Returns null when the code matches no constant.
     */
    public static RuleTypeEnum getByCode(String code) {
        return MAP.get(code);
    }
    
	public String getCode() {
		return code;
	}

	public String getImpl() {
		return impl;
	}
}
