/*
 * Two sources of the calculation base, codes 1 and 2, with labels localised through
 * MessageSourceUtil.
 */
package com.galnovex.frm.secma.incomeProvisionRule.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 收入批量计提规则枚举值: 计算基数来源 (baseSource)
 */
public enum IncomeProvisionRuleEnum implements I18nEnum {
    BASESOURCE_1("1", "要素", "incomeProvisionRule.enum.basesource1"),
    BASESOURCE_2("2", "计算基数表", "incomeProvisionRule.enum.basesource2");

    private String code;
    private String value;
    private String i18nKey;

    IncomeProvisionRuleEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * Raw map from constant name to label; for example BASESOURCE_2 maps to the message under
     * incomeProvisionRule.enum.basesource2, or to 计算基数表 as the default.
     */
    public Map getMappings() {
        Map result = new HashMap();
        for (IncomeProvisionRuleEnum item : IncomeProvisionRuleEnum.values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * The fixed Chinese label, not localised, unlike the values getMappings gives.
     */
    public String getValue() {
        return value;
    }
}
