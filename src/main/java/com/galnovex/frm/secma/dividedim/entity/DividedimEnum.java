/*
 * Lists the Y and N codes for each of Dividedim's nine flag columns, each with a Chinese label and
 * a message key. getMappings turns the constants into a map from constant name to the message
 * looked up by that key, passing the label alongside.
 */
package com.galnovex.frm.secma.dividedim.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum DividedimEnum implements I18nEnum {

    ISPRODUCT_Y("Y", "是", "dividedim.enum.isproducty"),
    ISPRODUCT_N("N", "否", "dividedim.enum.isproductn"),

    ISPROJECT_Y("Y", "是", "dividedim.enum.isprojecty"),
    ISPROJECT_N("N", "否", "dividedim.enum.isprojectn"),

    ISCONTRACT_Y("Y", "是", "dividedim.enum.iscontracty"),
    ISCONTRACT_N("N", "否", "dividedim.enum.iscontractn"),

    ISFUNDACC_Y("Y", "是", "dividedim.enum.isfundaccy"),
    ISFUNDACC_N("N", "否", "dividedim.enum.isfundaccn"),

    ISCUST_Y("Y", "是", "dividedim.enum.iscusty"),
    ISCUST_N("N", "否", "dividedim.enum.iscustn"),

    ISPSN_Y("Y", "是", "dividedim.enum.ispsny"),
    ISPSN_N("N", "否", "dividedim.enum.ispsnn"),

    ISCHANNEL_Y("Y", "是", "dividedim.enum.ischannely"),
    ISCHANNEL_N("N", "否", "dividedim.enum.ischanneln"),

    ISBLINE_Y("Y", "是", "dividedim.enum.isbliney"),
    ISBLINE_N("N", "否", "dividedim.enum.isblinen"),

    ISSEAT_Y("Y", "是", "dividedim.enum.isseaty"),
    ISSEAT_N("N", "否", "dividedim.enum.isseatn");

    /**
     * Codes repeat across constants as "Y" or "N", so only the constant name tells ISPRODUCT_Y
     * from ISPROJECT_Y.
     */
    private String code;
    private String value;
    private String i18nKey;

    DividedimEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * Builds a new map on each call and covers every constant, whichever constant it is called on.
     * Keys are constant names such as ISPRODUCT_Y, so the shared codes never collide.
     */
    public Map getMappings() {
        Map result = new HashMap();
        for (DividedimEnum obj : DividedimEnum.values()) {
            result.put(obj.name(), MessageSourceUtil.getMessage(obj.i18nKey, obj.value));

        }
        return result;
    }
}
