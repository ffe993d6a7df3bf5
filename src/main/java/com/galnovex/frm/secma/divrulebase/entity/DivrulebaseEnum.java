/*
 * Supplies the codes and display labels for the enum-coded Divrulebase columns, and getMappings
 * turns them into a map from constant name to localized text.
 */
package com.galnovex.frm.secma.divrulebase.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum DivrulebaseEnum  implements I18nEnum {
    STATUS_1("1", "在途", "divrulebase.enum.status1"),
    STATUS_2("2", "执行中", "divrulebase.enum.status2"),
    STATUS_3("3", "作废", "divrulebase.enum.status3"),
    STATUS_4("4", "失效", "divrulebase.enum.status4"),

    /**
     * Y and N recur in several groups, so a code alone does not identify a constant; the
     * constant-name prefix does.
     */
    ISTRANSOUT_Y("Y", "是", "divrulebase.enum.istransouty"),
    ISTRANSOUT_N("N", "否", "divrulebase.enum.istransoutn"),
    ISRECALL_Y("Y", "是", "divrulebase.enum.isrecally"),
    ISRECALL_N("N", "否", "divrulebase.enum.isrecalln"),
    ISHASRECALL_Y("Y", "是", "divrulebase.enum.ishasrecally"),
    ISHASRECALL_N("N", "否", "divrulebase.enum.ishasrecalln"),
    ISENABLE_Y("Y", "已作废", "divrulebase.enum.isenabley"),
    ISENABLE_N("N", "作废中", "divrulebase.enum.isenablen"),
    ON_WAY_RST_1("1", "生效", "divrulebase.enum.on_way_rst1"),
    ON_WAY_RST_2("2", "驳回", "divrulebase.enum.on_way_rst2");
    
    
    private String code;
    private String value;
    private String i18nKey;

    DivrulebaseEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /**
     * Builds a new HashMap on each call with one entry per constant, 14 in all. The keys are names
     * such as STATUS_1, so repeated codes never collide. Each value comes from MessageSourceUtil
     * for the constant's i18nKey, with the Chinese label passed as the second argument.
     */
    @Override
        public Map getMappings() {
        Map maps = new HashMap();
        for (DivrulebaseEnum ds : DivrulebaseEnum.values()) {
            maps.put(ds.name(), MessageSourceUtil.getMessage(ds.i18nKey, ds.value));
        }
        return maps;
    }
}
