/*
 * Maps summary dimension codes to the name of the reference used to show them, with one message
 * key per dimension. getMappings gives name-to-label pairs for I18nEnum, using the reference name
 * as the default text for each key.
 */
package com.galnovex.frm.secma.splitset.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum SplitsetSumEnum implements I18nEnum {
    /**
     * COSTCENTER, TRANSFER_IN and TRANSFER_OUT all map to costcenterRef, while each keeps its own
     * message key.
     */
    COSTCENTER("COSTCENTER", "costcenterRef", "splitset.enum.ref_code1"),
    TRANSFER_IN("TRANSFER_IN", "costcenterRef", "splitset.enum.ref_code2"),
    TRANSFER_OUT("TRANSFER_OUT", "costcenterRef", "splitset.enum.ref_code3"),
    FACTOR("FACTOR", "factorRef", "splitset.enum.ref_code4"),
    BUSITYPE("BUSITYPE", "busitypeRef", "splitset.enum.ref_code5"),
    PRODUCT("PRODUCT", "productRef", "splitset.enum.ref_code6"),
    PROJECT("PROJECT", "project", "splitset.enum.ref_code7"),
    CUST("CUST", "custBaseRef", "splitset.enum.ref_code8"),
    SEAT("SEAT", "seat_rev", "splitset.enum.ref_code9"),
    CHANNEL("CHANNEL", "channelRef", "splitset.enum.ref_code10"),
    CONTRACT("CONTRACT", "contract", "splitset.enum.ref_code11"),
    ;

    private SplitsetSumEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    public Map getMappings() {
        Map result = new HashMap<>();
        for (SplitsetSumEnum item : SplitsetSumEnum.values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }


    private String code;
    private String value;
    private String i18nKey;

    public String getCode() {
        return code;
    }


    /**
     * Returns the reference name for a code, so PROJECT gives project; a code with no match, or a
     * null code, gives an empty string.
     */
    public static String getValueByCode(String coe) {
        for (SplitsetSumEnum splitsetEnum : SplitsetSumEnum.values()) {
            if (splitsetEnum.getCode().equals(coe)) {
                return splitsetEnum.value;
            }
        }
        return "";
    }
}
