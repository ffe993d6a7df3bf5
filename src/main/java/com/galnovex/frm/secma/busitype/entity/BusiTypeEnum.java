/*
 * Holds the Y/N codes and label keys for the business type flags. getMappings turns every constant
 * into a localized label keyed by constant name.
 */
package com.galnovex.frm.secma.busitype.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum BusiTypeEnum implements I18nEnum {
    ISUSE_Y("Y","是", "busitype.enum.isusey"),
    ISUSE_N("N","否", "busitype.enum.isusen"),
    ISLEAF_Y("Y","是", "busitype.enum.isleaf1"),
    ISLEAF_N("N","否", "busitype.enum.isleaf2"),
    ISMAPPED_Y("Y","是", "busitype.enum.ismappedy"),
    ISMAPPED_N("N","否", "busitype.enum.ismappedn")
    ;

    private String code;
    private String value;
    private String i18nKey;

    public String getCode() {
        return code;
    }

	public String getValue() {
		return value;
	}

    public String getI18nKey() {
        return i18nKey;
    }

	BusiTypeEnum(String code, String value, String i18nKey) {
        this.code = code;
		this.value = value;
        this.i18nKey = i18nKey;
    }


    /**
     * Keys the map by constant name, not code, because codes repeat: 'Y' occurs three times and
     * would overwrite itself. The Chinese label goes to MessageSourceUtil as the second argument.
     */
    public Map getMappings(){
        Map result = new HashMap();
        for(BusiTypeEnum item : values()) {
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }
}
