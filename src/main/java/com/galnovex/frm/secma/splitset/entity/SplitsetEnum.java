/*
 * Enum of stored codes and labels for split-set fields, grouped as calculation type, several Y/N
 * flags, data source and confirmation state. Each constant holds a stored code, a default Chinese
 * label and a message key. getMappings turns the whole enum into name-to-label pairs for I18nEnum,
 * passing the default label with each key to MessageSourceUtil.
 */
package com.galnovex.frm.secma.splitset.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum SplitsetEnum implements I18nEnum {

    // 分成类型
    CALCULATIONTYPE_RULE_TYPE_PCT("RULE_TYPE_PCT", "比例分成", "splitset.enum.calculationtyperule_type_pct"),
    CALCULATIONTYPE_RULE_TYPE_BATCH("RULE_TYPE_BATCH", "批量分成", "splitset.enum.calculationtyperule_type_batch"),
    CALCULATIONTYPE_RULE_TYPE_ENTRUST("RULE_TYPE_ENTRUST", "代管分成", "splitset.enum.calculationtyperule_type_entrust"),
    CALCULATIONTYPE_RULE_TYPE_COLLECTION("RULE_TYPE_COLLECTION", "直接归集", "splitset.enum.calculationtyperule_type_collection"),
    CALCULATIONTYPE_RULE_TYPE_PROCEDUER("RULE_TYPE_PROCEDUER", "自定义分成", "splitset.enum.calculationtyperule_type_proceduer"),
    CALCULATIONTYPE_RULE_TYPE_DYN("RULE_TYPE_DYN", "动因分成", "splitset.enum.calculationtyperule_type_dynfactor"),
    CALCULATIONTYPE_RULE_TYPE_ADJUST("RULE_TYPE_ADJUST", "调整单分成", "splitset.enum.calculationtype_rule_type_adjust"),
    CALCULATIONTYPE_RULE_TYPE_RESPONSBILL("RULE_TYPE_RESPONSBILL", "原责任单", "splitset.enum.calculationtype_rule_type_responsbill"),
    CALCULATIONTYPE_RULE_TYPE_PROVISION("RULE_TYPE_PROVISION", "收入计提", "splitset.enum.calculationtype_rule_type_provision"),
    CALCULATIONTYPE_RULE_TYPE_RECORD("RULE_TYPE_RECORD", "备案分成", "splitset.enum.calculationtype_rule_type_record"),
    // 是否重复计算
    ISDOUBLECOUNT_Y("Y", "是", "splitset.enum.isdoublecounty"),
    ISDOUBLECOUNT_N("N", "否", "splitset.enum.isdoublecountn"),
    // 奖金是否重复计算
    ISBONUSDOUBLECOUNT_Y("Y", "是", "splitset.enum.isbonusdoublecounty"),
    ISBONUSDOUBLECOUNT_N("N", "否", "splitset.enum.isbonusdoublecountn"),
    // 是否考核
    ASSESSMENT_Y("Y", "是", "splitset.enum.assessmenty"),
    ASSESSMENT_N("N", "否", "splitset.enum.assessmentn"),
    // 是否合作
    COOPERATEWITH_Y("Y", "是", "batchtrans.enum.cooperatewithy"),
    COOPERATEWITH_N("N", "否", "batchtrans.enum.cooperatewithn"),
    // 是否原子
    ISATOMIC_Y("Y", "是", "splitset.enum.isatomicy"),
    ISATOMIC_N("N", "否", "splitset.enum.isatomicn"),
    //数据来源
    DATASOURCE_1("1", "分成计算", "splitset.enum.datasource1"),
    DATASOURCE_2("2", "调整单", "splitset.enum.datasource2"),
    DATASOURCE_3("3", "外部系统", "splitset.enum.datasource3"),
    //是否追溯重算
    ISTRACECALCULATE_Y("Y", "是", "splitset.enum.istracecalculatey"),
    ISTRACECALCULATE_N("N", "否", "splitset.enum.istracecalculaten"),
    ISCONFIRMED_Y("Y", "已确认", "splitset.enum.isconfirmedy"),
    ISCONFIRMED_N("N", "待确认", "splitset.enum.isconfirmedn"),

    ;


    private SplitsetEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * Keys are constant names, not codes, so the many constants that share code "Y" or "N" still
     * get separate entries.
     */
    public Map getMappings() {
        Map result = new HashMap<>();
        for (SplitsetEnum item : SplitsetEnum.values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }


    /**
     * code is what getValueByCode matches, value is the default label, and i18nKey is the message
     * key passed to MessageSourceUtil.
     */
    private String code;
    private String value;
    private String i18nKey;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Linear search in declaration order that returns the first match, so a code shared by several
     * constants resolves to the first one declared: "Y" gives 是 from ISDOUBLECOUNT_Y. A code with
     * no match, or a null code, gives an empty string.
     */
    public static String getValueByCode(String coe) {
        for (SplitsetEnum splitsetEnum : SplitsetEnum.values()) {
            if (splitsetEnum.getCode().equals(coe)) {
                return splitsetEnum.value;
            }
        }
        return "";
    }
}
