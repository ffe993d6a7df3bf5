/*
 * Lists the four execution states of a calculation run, each with a code, a default label and a
 * message key, and exposes them as a localized name-to-label map.
 */
package com.galnovex.frm.secma.calculatescheme.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算程序执行状态     
 */
public enum CalculateschemeEnum implements I18nEnum {
    STATUS_0("0", "未计算","calculateschemeb.enum.status0"), 
    STATUS_1("1", "计算中","calculateschemeb.enum.status1"),
    STATUS_2("2", "计算完成","calculateschemeb.enum.status2"),
    STATUS_3("3", "计算失败","calculateschemeb.enum.status3");
    
    // 成员变量
    private String code;
    private String value;
    private String i18nKey;

    // 构造方法
    private CalculateschemeEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    public Map getMappings() {
    	Map map = new HashMap();
         for(CalculateschemeEnum enu : CalculateschemeEnum.values()){
        	 // Keys by constant name, not code, so STATUS_2 maps to the message for
        	 // calculateschemeb.enum.status2, with its built-in label passed alongside the key.
        	 map.put(enu.name(), MessageSourceUtil.getMessage(enu.i18nKey,enu.value));
         }
        return map;
    }
}
