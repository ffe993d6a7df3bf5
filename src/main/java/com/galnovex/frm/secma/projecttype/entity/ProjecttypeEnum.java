/*
 * Two-valued flag for whether a project type is bond-type. Each constant pairs a stored code ("Y"
 * or "N") with a built-in label and a message key. getMappings turns every constant into a map
 * entry keyed by the constant's name and valued by the label looked up under its message key, with
 * the built-in label passed as the second argument.
 */
package com.galnovex.frm.secma.projecttype.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目类型：是否为债券型
 */
public enum ProjecttypeEnum implements I18nEnum {
    ISBOND_Y("Y", "是", "projecttype.enum.isbondy"),
    ISBOND_N("N", "否", "projecttype.enum.isbondn");

    private String code;
    private String value;
    private String i18nKey;

    private ProjecttypeEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    public String getCode() {
        return code;
    }

    /**
     * The map is rebuilt on each call and keyed by name (ISBOND_Y), not by code (Y).
     */
    public Map getMappings() {
        Map map = new HashMap();
        for (ProjecttypeEnum enu : ProjecttypeEnum.values()) {
            map.put(enu.name(), MessageSourceUtil.getMessage(enu.i18nKey, enu.value));
        }
        return map;
    }
}
