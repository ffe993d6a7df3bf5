/*
 * Enumerates two result types, each with a code and a display value, and resolves a constant from
 * its code through a map filled once at class load.
 */
package com.galnovex.frm.secma.divengine.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果类型
 */
public enum ResultTypeEnum {

    RULE_TYPE_RESPONSBILL("RULE_TYPE_RESPONSBILL", "原始责任单"),

    RULE_TYPE_COLLECTION("RULE_TYPE_COLLECTION", "直接归集"),
    ;

    private String code;

    private String value;

    private static final Map<String, ResultTypeEnum> MAP = new HashMap<>();

    static {
        for (ResultTypeEnum item : values()) {
            MAP.put(item.code, item);
        }
    }

    ResultTypeEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Returns null for an unknown or null code; RULE_TYPE_COLLECTION is also a code in
     * RuleTypeEnum.
     */
    public static ResultTypeEnum getByCode(String code) {
        return MAP.get(code);
    }

    public String getCode() {
        return code;
    }
}
