/*
 * Display values for the Y/N flags on Securities, one yes/no pair per flag, each with a
 * translation key and a Chinese fallback text.
 */
package com.galnovex.frm.secma.securities.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 证券档案 enum
 */
public enum SecuritiesEnum implements I18nEnum {

    ISUSE_Y("Y", "是", "securities.enum.isusey"),
    ISUSE_N("N", "否", "securities.enum.isusen"),
    ISAMOUNTIN_Y("Y", "是", "securities.enum.isamountiny"),
    ISAMOUNTIN_N("N", "否", "securities.enum.isamountinn"),
    FAIRPROVISION_Y("Y", "是", "securities.enum.fairprovisiony"),
    FAIRPROVISION_N("N", "否", "securities.enum.fairprovisionn"),
    RATEPROVISION_Y("Y", "是", "securities.enum.rateprovisiony"),
    RATEPROVISION_N("N", "否", "securities.enum.rateprovisionn"),
    ;
    private String code;
    private String value;
    private String i18nKey;

    private SecuritiesEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }
    @Override
    public Map getMappings() {
        Map result = new HashMap<>();
        for (SecuritiesEnum item : SecuritiesEnum.values()) {
            // Keyed by constant name rather than code, since all four pairs reuse Y and N; the
            // message lookup gets the key plus the Chinese text as its default. A new map of eight
            // entries is built on every call.
            result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
    }
}
