/*
 * Holds the coded values of several fields used by income affirmation records: finance status,
 * bill status, recognition type, the two push flags and transaction direction. Each constant
 * carries a stored code, a default Chinese label and an i18n message key. getMappings turns every
 * constant into a localized label keyed by constant name. Codes repeat across groups ("0" is used
 * by four of them, "Y" by two), so only the constant name, not the code, identifies one value.
 */
package com.galnovex.frm.secma.income.incomeaffirm.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
* 静态业务常量类
*/
public enum IncomeaffirmEnum implements I18nEnum {
    //--financestatus 金融认定状态实体属性编码--//
    //--金融认定状态实体属性编码属性枚举--//
    /**
    * 待确认--金融认定状态实体属性编码属性枚举属性值
    */
    FINANCESTATUS_0("0","待确认","incomeaffirm.enum.financestatus0"),
    /**
    * 通过--金融认定状态实体属性编码属性枚举属性值
    */
    FINANCESTATUS_1("1","通过","incomeaffirm.enum.financestatus1"),
    /**
    * 退回--金融认定状态实体属性编码属性枚举属性值
    */
    FINANCESTATUS_2("2","退回","incomeaffirm.enum.financestatus2"),

    //--billstatus 单据状态实体属性编码--//
    //--单据状态实体属性编码属性枚举--//
    /**
    * 待认定--单据状态实体属性编码属性枚举属性值
    */
    BILLSTATUS_0("0","待认定","incomeaffirm.enum.billstatus0"),
    /**
    * 已提交--单据状态实体属性编码属性枚举属性值
    */
    BILLSTATUS_1("1","已提交","incomeaffirm.enum.billstatus1"),

    //--discerntype 识别类型实体属性编码--//
    //--识别类型实体属性编码属性枚举--//
    /**
    * 规则识别--识别类型实体属性编码属性枚举属性值
    */
    DISCERNTYPE_0("0","规则识别","incomeaffirm.enum.discerntype0"),
    /**
    * 算法识别--识别类型实体属性编码属性枚举属性值
    */
    DISCERNTYPE_1("1","算法识别","incomeaffirm.enum.discerntype1"),
    /**
    * 人工识别--识别类型实体属性编码属性枚举属性值
    */
    DISCERNTYPE_2("2","人工识别","incomeaffirm.enum.discerntype2"),
    /**
    * 规则+人工识别--识别类型实体属性编码属性枚举属性值
    */
    DISCERNTYPE_3("3","规则+人工识别","incomeaffirm.enum.discerntype3"),
    /**
    * 未识别--识别类型实体属性编码属性枚举属性值
    */
    DISCERNTYPE_4("4","未识别","incomeaffirm.enum.discerntype4"),

    //--ispushsecma 是否推送前置系统实体属性编码--//
    //--是否推送前置系统实体属性编码属性枚举--//
    /**
    * 是--是否推送前置系统实体属性编码属性枚举属性值
    */
    ISPUSHSECMA_Y("Y","是","incomeaffirm.enum.ispushsecmay"),
    /**
    * 否--是否推送前置系统实体属性编码属性枚举属性值
    */
    ISPUSHSECMA_N("N","否","incomeaffirm.enum.ispushsecman"),

    //--ispushfinance 是否推送金融系统实体属性编码--//
    //--是否推送金融系统实体属性编码属性枚举--//
    /**
    * 是--是否推送金融系统实体属性编码属性枚举属性值
    */
    ISPUSHFINANCE_Y("Y","是","incomeaffirm.enum.ispushfinancey"),
    /**
    * 否--是否推送金融系统实体属性编码属性枚举属性值
    */
    ISPUSHFINANCE_N("N","否","incomeaffirm.enum.ispushfinancen"),

    //--transactionSort 交易类型实体属性编码--//
    //--交易类型实体属性编码属性枚举--//
    /**
    * 来账--交易类型实体属性编码属性枚举属性值
    */
    TRANSACTIONSORT_0("0","来账","incomeaffirm.enum.transactionsort0"),
    /**
    * 往账--交易类型实体属性编码属性枚举属性值
    */
    TRANSACTIONSORT_1("1","往账","incomeaffirm.enum.transactionsort1"),

    /**
     * The lone semicolon ends the constant list, so new constants go above it and fields and
     * methods below it.
     */
    ;

    /**
     * Value stored or exchanged for the field, such as "0" or "Y"; it is unique only within its
     * group.
     */
    private String code;

    /**
     * Default Chinese label, passed together with the i18n key to the message lookup.
     */
    private String value;

    /**
     * Message key; the lowercase suffix repeats the code, as with
     * "incomeaffirm.enum.financestatus0".
     */
    private String i18nKey;

    /**
     * Enum constructors run once per constant when the class loads.
     */
    IncomeaffirmEnum(String code, String value,String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey =i18nKey;
    }


    /**
     * Walks values() in declaration order and maps name() to MessageSourceUtil.getMessage(i18nKey,
     * value). For example, FINANCESTATUS_1 becomes the entry "FINANCESTATUS_1" -> the text for
     * "incomeaffirm.enum.financestatus1". A new HashMap is built on every call, so its iteration
     * order is unspecified.
     */
    public Map getMappings(){
       Map map = new HashMap();
       for(IncomeaffirmEnum serviceEnum : IncomeaffirmEnum.values()){
           map.put(serviceEnum.name(),MessageSourceUtil.getMessage(serviceEnum.i18nKey,serviceEnum.value));
       }
       return map;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are JVM-wide singletons, so a call here changes the code for every user of
     * this constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Also changes the label that getMappings passes for this constant from then on.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public void setI18nKey(String i18nKey) {
        this.i18nKey = i18nKey;
    }

}
