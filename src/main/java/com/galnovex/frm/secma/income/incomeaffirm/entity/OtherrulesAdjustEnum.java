/*
 * Holds the coded values for four fields of other-rule adjustment records: group level, allocation
 * method, new-standard statistics and invalid state. Each constant pairs a stored code with a
 * default Chinese label and an i18n key. getMappings maps every constant name to its localized
 * label. Codes such as "Y" repeat across groups, so constant names are the unique identifiers.
 */
package com.galnovex.frm.secma.income.incomeaffirm.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
* 静态业务常量类
*/
public enum OtherrulesAdjustEnum implements I18nEnum {
    //--isgroup 是否集团级实体属性--//
    //--是否集团级实体属性枚举--//
    /**
    * 是--是否集团级实体属性枚举属性值
    */
    ISGROUP_Y("Y","是","otherrulesadjust.enum.isgroupy"),
    /**
    * 否--是否集团级实体属性枚举属性值
    */
    ISGROUP_N("N","否","otherrulesadjust.enum.isgroupn"),

    //--adjadtype 调整分配方式实体属性--//
    //--调整分配方式实体属性枚举--//
    /**
    * 绝对额分配--调整分配方式实体属性枚举属性值
    */
    ADJADTYPE_0("0","绝对额分配","otherrulesadjust.enum.adjadtype0"),
    /**
    * 单据分配--调整分配方式实体属性枚举属性值
    */
    ADJADTYPE_1("1","单据分配","otherrulesadjust.enum.adjadtype1"),
    /**
    * 固定比例--调整分配方式实体属性枚举属性值
    */
    ADJADTYPE_2("2","固定比例","otherrulesadjust.enum.adjadtype2"),

    //--isdcount 是否进入新准则统计实体属性--//
    //--是否进入新准则统计实体属性枚举--//
    /**
    * 是--是否进入新准则统计实体属性枚举属性值
    */
    ISDCOUNT_Y("Y","是","otherrulesadjust.enum.isdcounty"),
    /**
    * 否--是否进入新准则统计实体属性枚举属性值
    */
    ISDCOUNT_N("N","否","otherrulesadjust.enum.isdcountn"),

    //--failureState 失效状态实体属性--//
    //--失效状态实体属性枚举--//
    /**
    * 是--失效状态实体属性枚举属性值
    */
    FAILURESTATE_Y("Y","是","otherrulesadjust.enum.failurestatey"),
    /**
    * 否--失效状态实体属性枚举属性值
    */
    FAILURESTATE_N("N","否","otherrulesadjust.enum.failurestaten"),

    /**
     * Ends the constant list; new constants go above this semicolon.
     */
    ;

    private String code;

    private String value;

    /**
     * Keys share the "otherrulesadjust.enum." prefix, and OtherrulesFileEnum reuses the three
     * adjadtype keys.
     */
    private String i18nKey;

    /**
     * Stores the three arguments once per constant; this type exposes no accessors for them.
     */
    OtherrulesAdjustEnum(String code, String value,String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey =i18nKey;
    }


    /**
     * Returns a fresh HashMap from name() to the message for i18nKey, with value as the second
     * lookup argument. For example, ADJADTYPE_2 maps "ADJADTYPE_2" to the text for
     * "otherrulesadjust.enum.adjadtype2".
     */
    public Map getMappings(){
       Map map = new HashMap();
       for(OtherrulesAdjustEnum serviceEnum : OtherrulesAdjustEnum.values()){
           map.put(serviceEnum.name(),MessageSourceUtil.getMessage(serviceEnum.i18nKey,serviceEnum.value));
       }
       return map;
    }

}
