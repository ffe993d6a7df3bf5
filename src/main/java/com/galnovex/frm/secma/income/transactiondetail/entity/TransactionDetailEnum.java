/*
 * Transaction direction codes, 0 for incoming (来账) and 1 for outgoing (往账), each with a Chinese
 * label and a message key for localised display.
 */
package com.galnovex.frm.secma.income.transactiondetail.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum TransactionDetailEnum implements I18nEnum {
	/**
	 * The codes are the strings "0" and "1", so comparing getCode with an Integer never matches.
	 */
	TRANSACTIONSORT_0("0", "来账", "transactiondetail.enum.transactionsort0"),
	TRANSACTIONSORT_1("1", "往账", "transactiondetail.enum.transactionsort1");

	private String code;
	private String value;
	private String i18nKey;

	TransactionDetailEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/** Keyed by constant name (field group + code), the label localised with the Chinese text as default. */
	@Override
	public Map getMappings() {
		// The map is keyed TRANSACTIONSORT_0 and TRANSACTIONSORT_1, not by code.
		Map<String, String> map = new HashMap<String, String>();
		for (TransactionDetailEnum e : TransactionDetailEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	@Override
	public String getCode() {
		return code;
	}
}
