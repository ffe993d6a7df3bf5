/*
 * Lists the coded values for two detail columns, receipt type (01, 02) and contract finish (Y, N),
 * each with a built-in label and a message key.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum IncomebilldetailEnum implements I18nEnum {
	
	RECEIPTTYPE_01("01","实收", "icm.incomebilldetail.receipttype01"),
	RECEIPTTYPE_02("02", "核销","icm.incomebilldetail.receipttype02"),
    CONTRACTFINISH_Y("Y", "是","icm.incomebilldetail.contractfinishy"),
    CONTRACTFINISH_N("N", "否","icm.incomebilldetail.contractfinishn");

    private String code;
    private String value;
	private String i18nKey;
    IncomebilldetailEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
		this.i18nKey = i18nKey;
    }

	/**
	 * Builds a new map on each call over all constants, keyed by constant name such as
	 * RECEIPTTYPE_01 rather than by code; each value comes from MessageSourceUtil, given the
	 * i18nKey and the built-in label.
	 */
	public Map getMappings() {
		Map result = new HashMap();
		for(IncomebilldetailEnum em : IncomebilldetailEnum.values()){
			// 国际化处理
			result.put(em.name(), MessageSourceUtil.getMessage(em.i18nKey, em.value));
		}
		return result;
	}

}
