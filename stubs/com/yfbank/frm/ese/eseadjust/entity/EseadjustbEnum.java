// Stand-in for the shared module's cost-allocation adjustment line enum: the assessment flag.
package com.yfbank.frm.ese.eseadjust.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;

import java.util.HashMap;
import java.util.Map;

public enum EseadjustbEnum implements I18nEnum {
    ISASSESSMENT_Y("Y", "是"),
    ISASSESSMENT_N("N", "否");

    private final String code;
    private final String value;

    EseadjustbEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public Map getMappings() {
        Map<String, String> result = new HashMap<>();
        for (EseadjustbEnum item : values()) {
            result.put(item.name(), item.value);
        }
        return result;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
