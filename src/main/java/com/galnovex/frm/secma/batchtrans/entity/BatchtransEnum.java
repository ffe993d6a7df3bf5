/*
 * Supplies code and label pairs for Batchtrans flag fields through I18nEnum. Each constant holds a
 * stored code, a default label and a message key.
 */
package com.galnovex.frm.secma.batchtrans.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum BatchtransEnum implements I18nEnum{
	EFFECTFLAG_Y("Y", "是", "batchtrans.enum.effectflagy"),
	EFFECTFLAG_N("N", "否", "batchtrans.enum.effectflagn"),
	COOPERATEWITH_Y("Y", "是", "batchtrans.enum.cooperatewithy"),
	COOPERATEWITH_N("N", "否", "batchtrans.enum.cooperatewithn"),
	DIVIDETYPE_TRANS("trans", "批量转移配置(批量分成规则)",""),
	DIVIDETYPE_ESCROW("escrow", "代管分成规则",""),
	CALFLAG_Y("Y", "责任单前计算", ""),
	CALFLAG_N("N", "责任单后计算", "");
    private String code;
    private String value;
	private String i18nKey;
	
	private BatchtransEnum(String code, String value,String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }
    /**
     * Keyed by constant name rather than code, since Y and N repeat across groups. Builds a new
     * HashMap on each call.
     */
    public Map getMappings() {
        Map result = new HashMap();
        for (BatchtransEnum item : BatchtransEnum.values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }

	public String getCode() {
		return code;
	}

	/**
	 * Returns the code, same as getCode, not the label.
	 */
	public String getName() {
		return code;
	}
}
