/*
 * Enumerates the coded values for the enable flag, content type and cooperation flag, each with a
 * default Chinese label and an i18n message key, and supplies the name-to-label mapping used for
 * display text.
 */
package com.galnovex.frm.secma.dividecontent.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum DividecontentEnum implements I18nEnum{
	//是否启用
	ISENABLE_Y("Y","是","dividecontent.enum.isenabley"),
	ISENABLE_N("N","否","dividecontent.enum.isenablen"),
	CONTENT_TYPE_1("1","收入类","dividecontent.enum.content_type1"),
	CONTENT_TYPE_2("2","费用类","dividecontent.enum.content_type2"),
	CONTENT_TYPE_3("3","其他","dividecontent.enum.content_type3"),
	ISCOOP_Y("Y","是","dividecontent.enum.isCoopy"),
	ISCOOP_N("N","否","dividecontent.enum.isCoopn");
	
	private String code;
	private String value;
	private String i18nKey;
	
	DividecontentEnum(String code,String value,String i18nKey){
		this.code= code;
		this.value =value;
		this.i18nKey =i18nKey;
	}
	
	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for(DividecontentEnum e:DividecontentEnum.values()){
			// Keys by constant name rather than code, because ISENABLE_Y and ISCOOP_Y both use 'Y'
			// and would collide; the label is looked up by i18nKey with value passed alongside.
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey,e.value));
		}
		return map;
	}


}
