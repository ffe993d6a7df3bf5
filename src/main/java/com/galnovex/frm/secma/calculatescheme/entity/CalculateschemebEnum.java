/*
 * Lists the seven split algorithms a calculation scheme line can use, each with a RULE_TYPE_ code,
 * Chinese label and message key. getCode and getValue read one algorithm, and getMappings gives
 * localized labels for all seven, keyed by constant name.
 */
package com.galnovex.frm.secma.calculatescheme.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 分成计算方案子表：分成算法
 */
public enum CalculateschemebEnum implements I18nEnum {
    /**
     * Each code equals the constant name minus the DIVALGORITHM_ prefix, e.g.
     * DIVALGORITHM_RULE_TYPE_PCT has code RULE_TYPE_PCT, while the message keys end in a shorter
     * lower-case suffix instead.
     */
    DIVALGORITHM_RULE_TYPE_PCT("RULE_TYPE_PCT", "比例分成", "calculateschemeb.enum.divalgorithm_pct"),
    DIVALGORITHM_RULE_TYPE_BATCH("RULE_TYPE_BATCH", "批量分成", "calculateschemeb.enum.divalgorithm_batch"),
    DIVALGORITHM_RULE_TYPE_ENTRUST("RULE_TYPE_ENTRUST", "代管分成", "calculateschemeb.enum.divalgorithm_entrust"),
    DIVALGORITHM_RULE_TYPE_COLLECTION("RULE_TYPE_COLLECTION", "直接归集", "calculateschemeb.enum.divalgorithm_collection"),
    DIVALGORITHM_RULE_TYPE_DYN("RULE_TYPE_DYN", "动因分成", "calculateschemeb.enum.divalgorithm_dyn"),
    DIVALGORITHM_RULE_TYPE_PROVISION("RULE_TYPE_PROVISION", "收入批量计提分成", "calculateschemeb.enum.divalgorithm_provision"),
    DIVALGORITHM_RULE_TYPE_PROCEDUER("RULE_TYPE_PROCEDUER", "自定义分成", "calculateschemeb.enum.divalgorithm_proceduer");

    private String code;
    private String value;
    private String i18nKey;

    private CalculateschemebEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Rebuilt on each call; the entries do not depend on the receiving constant.
     */
    public Map getMappings() {
        Map map = new HashMap();
        for (CalculateschemebEnum enu : CalculateschemebEnum.values()) {
            map.put(enu.name(), MessageSourceUtil.getMessage(enu.i18nKey, enu.value));
        }
        return map;
    }
}
