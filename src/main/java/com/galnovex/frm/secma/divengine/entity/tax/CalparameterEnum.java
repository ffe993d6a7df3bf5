/*
 * Enum of the display values behind Calparameter's iscal and vatId codes; each constant holds a
 * code, a default Chinese label and a message key.
 */
package com.galnovex.frm.secma.divengine.entity.tax;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum  CalparameterEnum implements I18nEnum {
    ISCAL_Y("Y","系统计算","calparameter.enum.iscalY"),
    ISCAL_N("N","数据计算","calparameter.enum.iscalN"),
    VATID_Y("Y","增值税","calparameter.enum.vatIdY"),
    VATID_M("M","税金及附加参数","calparameter.enum.vatIdM"),
    VATID_N("N","绩效奖励","calparameter.enum.vatIdN"),
    VATID_T("T","投资者保护基金","calparameter.enum.vatIdT"),
    VATID_O("O","其它","calparameter.enum.vatIdO");


    private String code;
    private String value;
    private String i18nKey;
    CalparameterEnum(String code,String value,String i18nKey){
        this.code=code;
        this.value=value;
        this.i18nKey = i18nKey;
    }
    /**
     * Builds a new HashMap on each call, keyed by constant name rather than by code. Codes Y and N
     * repeat between the ISCAL_ and VATID_ groups while names are unique, so the map gets one
     * entry per constant, seven in all. Each value is the MessageSourceUtil message for i18nKey,
     * with value passed as the second argument.
     */
    public Map getMappings(){
        CalparameterEnum[] enums=CalparameterEnum.values();
        Map result=new HashMap();
        CalparameterEnum m;
        for(int i=0;i<enums.length;i++){
            m =enums[i];
            result.put(m.name(), MessageSourceUtil.getMessage(m.i18nKey, m.value));
        }
        return result;
    }
    public String getCode() {
        return this.code;
    }
}
