/*
 * Holds the coded values for five fields of other-rule file records: group level, in-transit
 * state, allocation method, new-standard statistics and provision. Each constant has a code, a
 * default Chinese label and an i18n key. getMappings maps every constant name to its localized
 * label. The ADJADTYPE constants use "otherrulesadjust.enum." keys, so they share their
 * translations with OtherrulesAdjustEnum.
 */
package com.galnovex.frm.secma.income.incomeaffirm.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
* 静态业务常量类
*/
public enum OtherrulesFileEnum implements I18nEnum {
    //--isgroup isgroup--//
    //--isgroup枚举--//
    /**
    * 是--isgroup枚举属性值
    */
    ISGROUP_Y("Y","是","otherrulefile.enum.isgroupy"),
    /**
    * 否--isgroup枚举属性值
    */
    ISGROUP_N("N","否","otherrulefile.enum.isgroupn"),

    //--On_way_rst 在途状态--//
    //--在途状态枚举--//
    /**
    * 生效--在途状态枚举属性值
    */
    ON_WAY_RST_1("1","生效","otherrulefile.enum.on_way_rst1"),
    /**
    * 驳回--在途状态枚举属性值
    */
    ON_WAY_RST_2("2","驳回","otherrulefile.enum.on_way_rst2"),

    //--adjadType 调整分配方式--//
    //--调整分配方式枚举--//
    /**
    * 绝对额分配--调整分配方式枚举属性值
    */
    ADJADTYPE_0("0","绝对额分配","otherrulesadjust.enum.adjadtype0"),
    /**
    * 单据分配--调整分配方式枚举属性值
    */
    ADJADTYPE_1("1","单据分配","otherrulesadjust.enum.adjadtype1"),
    /**
    * 固定比例--调整分配方式枚举属性值
    */
    ADJADTYPE_2("2","固定比例","otherrulesadjust.enum.adjadtype2"),

    //--isdCount 是否进入新准则统计--//
    //--是否进入新准则统计枚举--//
    /**
    * 是--是否进入新准则统计枚举属性值
    */
    ISDCOUNT_Y("Y","是","otherrulefile.enum.isdcountY"),
    /**
    * 否--是否进入新准则统计枚举属性值
    */
    ISDCOUNT_N("N","否","otherrulefile.enum.isdcountN"),

    //--isdAssess 是否计提--//
    //--是否计提枚举--//
    /**
    * 是--是否计提枚举属性值
    */
    ISDASSESS_Y("Y","是","otherrulefile.enum.isdassessY"),
    /**
    * 否--是否计提枚举属性值
    */
    ISDASSESS_N("N","否","otherrulefile.enum.isdassessN"),

    /**
     * Ends the constant list; new constants go above this semicolon.
     */
    ;

    private String code;

    private String value;

    /**
     * Keys are case-mixed: some end in an uppercase Y or N, such as
     * "otherrulefile.enum.isdcountY".
     */
    private String i18nKey;

    /**
     * Runs once per constant when the enum class loads.
     */
    OtherrulesFileEnum(String code, String value,String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey =i18nKey;
    }


    /**
     * Builds a new HashMap from each constant's name() to MessageSourceUtil.getMessage(i18nKey,
     * value). For example, ON_WAY_RST_2 maps "ON_WAY_RST_2" to the text for
     * "otherrulefile.enum.on_way_rst2".
     */
    public Map getMappings(){
       Map map = new HashMap();
       for(OtherrulesFileEnum serviceEnum : OtherrulesFileEnum.values()){
           map.put(serviceEnum.name(),MessageSourceUtil.getMessage(serviceEnum.i18nKey,serviceEnum.value));
       }
       return map;
    }

}
