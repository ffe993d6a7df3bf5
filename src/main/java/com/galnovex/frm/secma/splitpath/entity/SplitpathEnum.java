/*
 * Lists the coded choices for cooperatewith (Y and N) and for consistentDimension (the DIM_
 * codes), each with a default Chinese label and a message key. getMappings offers them together as
 * one localized map.
 */
package com.galnovex.frm.secma.splitpath.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 分成路径模块枚举值
 */
public enum  SplitpathEnum implements I18nEnum {
    COOPERATEWITH_Y("Y", "是", "batchtrans.enum.cooperatewithy"),
    COOPERATEWITH_N("N", "否", "batchtrans.enum.cooperatewithn"),
    CONSISTENTDIMENSION_DIM_PRODUCT("DIM_PRODUCT","产品","CONSISTENTDIMENSION.enum.product"),

    CONSISTENTDIMENSION_DIM_PROJECT("DIM_PROJECT","项目","CONSISTENTDIMENSION.enum.project"),
    CONSISTENTDIMENSION_DIM_CUST("DIM_CUST","客户","CONSISTENTDIMENSION.enum.cust"),
    CONSISTENTDIMENSION_DIM_PSN("DIM_PSN","人员","CONSISTENTDIMENSION.enum.psn"),
    CONSISTENTDIMENSION_DIM_CHANNEL("DIM_CHANNEL","渠道","CONSISTENTDIMENSION.enum.channel"),

    CONSISTENTDIMENSION_DIM_BLINE("DIM_BLINE","业务条线","CONSISTENTDIMENSION.enum.bline");


    private String code;
    private String value;
    private String i18nKey;
    SplitpathEnum(String code, String value, String i18nKey){
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @Override
    public Map getMappings() {
        Map result = new HashMap();
        // Keys are constant names such as COOPERATEWITH_Y, not stored codes such as Y. Each value
        // is the message looked up by i18nKey, with value as the second argument. The map is
        // rebuilt on each call and holds all eight constants, whichever constant it is called on.
        for (SplitpathEnum e : values()) {
            result.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey,e.value));
        }
        return result;
    }

    /**
     * Only the code has an accessor; value and i18nKey are reached only through getMappings.
     */
    public String getCode() {
        return code;
    }

}
