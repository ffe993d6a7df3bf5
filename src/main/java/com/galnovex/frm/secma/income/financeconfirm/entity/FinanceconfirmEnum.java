/*
 * Holds every display code used by Financeconfirm's status columns, with a default Chinese label
 * and a message key for each. Several groups reuse "0", "1", "Y" and "N", so only the constant
 * name tells two entries apart.
 */
package com.galnovex.frm.secma.income.financeconfirm.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum FinanceconfirmEnum implements I18nEnum {
		DISABLEDSTATUS_0("0","正常","financeconfirm.enum.disabledstatus0"),
		DISABLEDSTATUS_1("1","作废","financeconfirm.enum.disabledstatus1"),
		FINANCESTATUS_0("0","待确认","financeconfirm.enum.financestatus0"),
		FINANCESTATUS_1("1","通过","financeconfirm.enum.financestatus1"),
	    FINANCESTATUS_2("2","退回","financeconfirm.enum.financestatus2"),
		BILLSTATUS_0("0","待认定","financeconfirm.enum.billstatus0"),
		BILLSTATUS_1("1","已提交","financeconfirm.enum.billstatus1"),
	    DISCERNTYPE_0("0","规则识别","financeconfirm.enum.discerntype0"),
	    DISCERNTYPE_1("1","算法识别","financeconfirm.enum.discerntype1"),
		DISCERNTYPE_2("2","人工识别","financeconfirm.enum.discerntype2"),
		DISCERNTYPE_3("3","规则+人工识别","financeconfirm.enum.discerntype3"),
		DISCERNTYPE_4("4","未识别","financeconfirm.enum.discerntype4"),
	    ISPUSHSECMA_Y("Y","是","financeconfirm.enum.ispushsecmay"),
		ISPUSHSECMA_N("N","否","financeconfirm.enum.ispushsecman"),
	    ISPUSHFINANCE_Y("Y","是","financeconfirm.enum.ispushfinancey"),
		ISPUSHFINANCE_N("N","否","financeconfirm.enum.ispushfinancen"),
	    TRANSACTIONSORT_0("0","来账","financeconfirm.enum.transactionsort0"),
		TRANSACTIONSORT_1("1","往账","financeconfirm.enum.transactionsort1");
		private String code;
		private String value;
		private String i18nKey;
FinanceconfirmEnum(String code,String value,String i18nKey){
		this.code=code;
		this.value=value;
		this.i18nKey=i18nKey;
		}
/**
 * Builds a new HashMap on each call, keyed by constant name so that reused codes don't collide.
 * Each value is the message for i18nKey, with the built-in label passed as the default.
 */
public Map getMappings(){
		 Map result=new HashMap();
				for(FinanceconfirmEnum be: FinanceconfirmEnum.values()){
					result.put(be.name(), MessageSourceUtil.getMessage(be.i18nKey,be.value));
				}
				return result;
}
/**
 * Returns only the raw code; "0" alone may belong to any of six groups.
 */
public String getCode(){return this.code;}
}
