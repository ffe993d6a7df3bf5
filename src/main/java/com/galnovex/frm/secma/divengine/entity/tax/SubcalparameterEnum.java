/*
 * Enum of the display values for Subcalparameter's isEnable and isdeduct codes: 0 and 1 for the
 * ISENABLE_ constants, Y and N for the ISDEDUCT_ constants, each with a default Chinese label and
 * a message key.
 */
package com.galnovex.frm.secma.divengine.entity.tax;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum  SubcalparameterEnum implements I18nEnum {
    ISENABLE_0("0","停用","subcalparameter.enum.isEnable0"),
    ISENABLE_1("1","启用","subcalparameter.enum.isEnable1"),
    ISDEDUCT_Y("Y","是","subcalparameter.enum.isdeductY"),
    ISDEDUCT_N("N","否","subcalparameter.enum.isdeductN");


    private String code;
    private String value;
    private String i18nKey;
    SubcalparameterEnum(String code,String value,String i18nKey){
        this.code=code;
        this.value=value;
        this.i18nKey = i18nKey;
    }

    /**
     * Returns a new map on each call with four entries keyed by constant name. Each value is the
     * MessageSourceUtil message for i18nKey, with value passed as the second argument.
     */
    public Map getMappings(){
        SubcalparameterEnum[] enums=SubcalparameterEnum.values();
        Map result=new HashMap();
        SubcalparameterEnum m;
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
