/*
 * Enumerates the coded choices for result set fields, grouped by constant prefix such as CUSTTYPE_
 * or ISTRANSFER_. Each constant holds a stored code, a default Chinese label and a message key.
 * getMappings turns all constants into a name-to-label map, taking the label from the message
 * source and falling back to the default label. Codes repeat across groups, for example "1" for
 * both CALTYPE_1 and CUSTTYPE_1, so only the constant name identifies one choice.
 */
package com.galnovex.frm.secma.resultset.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum ResultsetEnum implements I18nEnum {

    /**
     * Only the prefix tells these apart: a code alone, such as "Y", matches constants in several
     * groups.
     */
    CALTYPE_1("1", "直接计算", "resultset.enum.caltype1"),
    CALTYPE_2("2", "计算2", "resultset.enum.caltype2"),
    CUSTTYPE_1("1", "机构客户", "resultset.enum.custtype1"),
    CUSTTYPE_2("2", "个人客户", "resultset.enum.custtype2"),
    CUSTTYPE_3("3", "产品客户", "resultset.enum.custtype3"),
    PROJECTTYPE_1("1", "项目类型1", "resultset.enum.projecttype1"),
    PROJECTTYPE_2("2", "项目类型2", "resultset.enum.projecttype2"),
    PRODUCTTYPE_1("1", "产品类型1", "resultset.enum.producttype1"),
    PRODUCTTYPE_2("2", "产品类型2", "resultset.enum.producttype2"),
    COTTYPE_1("1", "合同类型1", "resultset.enum.cottype1"),
    COTTYPE_2("2", "合同类型2", "resultset.enum.cottype2"),
    ISTRANSFER_N("N", "否", "resultset.enum.istransfern"),
    ISTRANSFER_Y("Y", "是", "resultset.enum.istransfery"),
    ISVIRTUAL_N("N", "否", "resultset.enum.isvirtualn"),
    ISVIRTUAL_Y("Y", "是", "resultset.enum.isvirtualy"),
    ISCOOP_N("N", "否", "resultset.enum.iscoopn"),
    ISCOOP_Y("Y", "是", "resultset.enum.iscoopy"),
    ISDCOUNT_N("N", "否", "resultset.enum.isdcountn"),
    ISDCOUNT_Y("Y", "是", "resultset.enum.isdcounty"),
    CHECKFLG_0("0", "未结账", "resultset.enum.checkflg0"),
    CHECKFLG_1("1", "已结账", "resultset.enum.checkflg1"),
    DATA_TYPE_1("1", "数据类型1", "resultset.enum.data_type1"),
    DATA_TYPE_2("2", "数据类型2", "resultset.enum.data_type2"),

    ISLEADER_N("N", "否", "resultset.enum.isleadern"),
    ISLEADER_Y("Y", "是", "resultset.enum.isleadery"),

    SOURCBILLTYPE_1("1", "原责任单据", "resultset.enum.sourcbilltype1"),
    SOURCBILLTYPE_2("2", "结果集", "resultset.enum.sourcbilltype2"),


    ON_WAY_RST_1("1", "生效", "resultset.enum.on_way_rst1"),
    ON_WAY_RST_2("2", "驳回", "resultset.enum.on_way_rst2"),
    ISDOUBLECOUNT_Y("Y", "是", "resultset.enum.isdoublecounty"),
    ISDOUBLECOUNT_N("N", "否", "resultset.enum.isdoublecountn"),
    ;

    private String code;
    private String value;
    private String i18nKey;

    ResultsetEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * The loop covers every constant regardless of which one it is called on, so each constant
     * returns the same map. For example, ISTRANSFER_Y maps to the message for
     * "resultset.enum.istransfery", or to "是" when no message is found.
     */
    @Override
    public Map getMappings() {
        // A raw HashMap, so iterating the result does not follow declaration order.
        Map result = new HashMap();
        for (ResultsetEnum item : ResultsetEnum.values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;

    }

    public String getCode() {
        return code;
    }

}
