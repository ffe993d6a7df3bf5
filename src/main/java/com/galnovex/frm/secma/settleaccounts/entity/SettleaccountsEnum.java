/*
 * Defines the code tables for settlement status and settlement range, each constant carrying a
 * code, a built-in Chinese label and a message key. The two groups reuse the codes "1" to "3", so
 * a code alone does not tell which constant it is.
 */
package com.galnovex.frm.secma.settleaccounts.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum SettleaccountsEnum implements I18nEnum {

    /**
     * 结账状态-1：结账成功
     */
    ACCOUNTSTATUS_1("1", "结账成功", "splitset.enum.accountstatus_1"),

    /**
     * 结账状态-2：结账失败
     */
    ACCOUNTSTATUS_2("2", "结账失败", "splitset.enum.accountstatus_2"),

    /**
     * 结账状态-3：未结账
     */
    ACCOUNTSTATUS_3("3", "未结账", "splitset.enum.accountstatus_3"),

    /**
     * 结账范围-1：分成
     */
    ACCOUNTTYPE_1("1", "分成", "splitset.enum.accounttype_1"),

    /**
     * 结账范围-2：分摊
     */
    ACCOUNTTYPE_2("2", "分摊", "splitset.enum.accounttype_2"),

    /**
     * 结账范围-3：分成和分摊
     */
    ACCOUNTTYPE_3("3", "分成和分摊", "splitset.enum.accounttype_3");

    private String code;

    private String value;

    private String i18nKey;

    SettleaccountsEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * Keys the map by each constant's name, not by its code. The label comes from
     * MessageSourceUtil for the constant's message key, with the built-in label passed as the
     * second argument.
     */
    public Map getMappings() {
        Map result = new HashMap();
        for (SettleaccountsEnum dataStatus : SettleaccountsEnum.values()) {
            result.put(dataStatus.name(),
                    MessageSourceUtil.getMessage(dataStatus.i18nKey, dataStatus.value));
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so changing a code here changes it for every
     * caller in the JVM.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
