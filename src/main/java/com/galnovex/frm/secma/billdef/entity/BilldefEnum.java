/*
 * Lists the code, the default Chinese text and the message key for each enum-coded Billdef field,
 * grouped by constant prefix: show-full-name, UI type, reserved and result. The codes Y and N
 * recur in three groups, so a code alone does not identify a constant, but the constant name does.
 */
package com.galnovex.frm.secma.billdef.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>枚举类</b>
 * <p>
 * 枚举类
 * </p>
 *
 */
public enum BilldefEnum implements I18nEnum {
	
	/** 是否显示全名枚举  */
	ISSHOWFULLNAME_Y("Y","是","billdef.enum.isshowfullnamey"),
	ISSHOWFULLNAME_N("N","否","billdef.enum.isshowfullnamen"),
	
	/** UI类型枚举  */
	UITYPE_varchar("varchar","文本","billdef.enum.uitypevarchar"),
	UITYPE_date("date","日期","billdef.enum.uitypedate"),
	UITYPE_year("year","年度","billdef.enum.uitypeyear"),
	UITYPE_period("period","期间","billdef.enum.uitypeperiod"),
	UITYPE_enum("enum","枚举","billdef.enum.uitypeenum"),
	UITYPE_ref("ref","参照","billdef.enum.uityperef"),
	UITYPE_dict("dict","字典枚举","billdef.enum.uitypedict"),
	UITYPE_integer("integer","数值-整数","billdef.enum.uitypeinteger"),
	UITYPE_float("float","数值-浮点","billdef.enum.uitypefloat"),
	
	/** 是否系统保留枚举  */
	ISRESERVED_Y("Y","是","billdef.enum.isreservedy"),
	ISRESERVED_N("N","否","billdef.enum.isreservedn"),
	
	/** 是否结果字段枚举  */
	ISRESULT_Y("Y","是","billdef.enum.isresulty"),
	ISRESULT_N("N","否","billdef.enum.isresultn");
	

	
	/**
	 * 编码
	 */
	private String code;
	
	/**
	 * 值
	 */
	private String value;
	
	/**
	 * 国际化key
	 */
	private String i18nKey;
	
	/**
	 * 枚举类型
	 */
	private BilldefEnum(String code, String value, String i18nKey){
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Builds a new raw map from each of the 15 constant names to the message for its i18nKey,
	 * passing the value as the second argument. The content is the same whichever constant it is
	 * called on.
	 */
	public Map getMappings(){
		Map result = new HashMap();
		for(BilldefEnum item:BilldefEnum.values()){
			result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey,item.value));
        }
		return result;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the i18nKey
	 */
	public String getI18nKey() {
		return i18nKey;
	}
}
