/*
 * Supplies yes/no entries for the thirteen flag columns of Incomeclaimconf, whose I18nEnumCode
 * annotations name this enum. Each flag has two constants, one with code "true" and one with code
 * "false", each with a label and a message key.
 */
package com.galnovex.frm.secma.income.incomeclaimconf.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum IncomeclaimconfEnum implements I18nEnum {
	ISCCID_true("true","是","incomeclaimconf.enum.isccidtrue"),
	ISCCID_false("false","否","incomeclaimconf.enum.isccidfalse"),
	ISINCOMETYPE_true("true","是","incomeclaimconf.enum.isincometypetrue"),
	ISINCOMETYPE_false("false","否","incomeclaimconf.enum.isincometypefalse"),
	ISBUSYTYPE_true("true","是","incomeclaimconf.enum.isbusytypetrue"),
	ISBUSYTYPE_false("false","否","incomeclaimconf.enum.isbusytypefalse"),
	ISFACTOR_true("true","是","incomeclaimconf.enum.isfactortrue"),
	ISFACTOR_false("false","否","incomeclaimconf.enum.isfactorfalse"),
	ISPROJECT_true("true","是","incomeclaimconf.enum.isprojecttrue"),
	ISPROJECT_false("false","否","incomeclaimconf.enum.isprojectfalse"),
	ISPRODUCT_true("true","是","incomeclaimconf.enum.isproducttrue"),
	ISPRODUCT_false("false","否","incomeclaimconf.enum.isproductfalse"),
	ISCONTRACT_true("true","是","incomeclaimconf.enum.iscontracttrue"),
	ISCONTRACT_false("false","否","incomeclaimconf.enum.iscontractfalse"),
	ISFUNDACC_true("true","是","incomeclaimconf.enum.isfundacctrue"),
	ISFUNDACC_false("false","否","incomeclaimconf.enum.isfundaccfalse"),
	ISCUST_true("true","是","incomeclaimconf.enum.iscusttrue"),
	ISCUST_false("false","否","incomeclaimconf.enum.iscustfalse"),
	ISUSER_true("true","是","incomeclaimconf.enum.isusertrue"),
	ISUSER_false("false","否","incomeclaimconf.enum.isuserfalse"),
	ISCHANNEL_true("true","是","incomeclaimconf.enum.ischanneltrue"),
	ISCHANNEL_false("false","否","incomeclaimconf.enum.ischannelfalse"),
	ISBLINE_true("true","是","incomeclaimconf.enum.isblinetrue"),
	ISBLINE_false("false","否","incomeclaimconf.enum.isblinefalse"),
	ISSEATID_true("true","是","incomeclaimconf.enum.isseatidtrue"),
	ISSEATID_false("false","否","incomeclaimconf.enum.isseatidfalse");

	private String code;
	private String value;
	private String i18nKey;
	IncomeclaimconfEnum(String code,String value,String i18nKey){
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}
	
	/**
	 * Builds a new HashMap on each call, keyed by constant name rather than code: the 26 constants
	 * share only two codes, so keying by code would leave 2 entries, while names give 26. Each
	 * value is MessageSourceUtil.getMessage called with the constant's key and label. The result
	 * is the same whichever constant it is called on.
	 */
	public Map getMappings() {
		Map map = new HashMap<>();
		for (IncomeclaimconfEnum e:IncomeclaimconfEnum.values()){
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey,e.value));
		}
		return map;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Each constant is a single instance, so this changes the code for every user of that
	 * constant; value and i18nKey have no setters.
	 */
	public void setCode(String code) {
		this.code = code;
	}
}
