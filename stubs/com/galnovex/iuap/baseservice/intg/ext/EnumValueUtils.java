// Stand-in for the platform's enum labelling: for a field with @I18nEnumCode, the label of its code
// (mapping key FIELD_code or FIELD_CODE, as the enums' getMappings build it; a negative code -1 as FIELD_m1)
// goes into the target; for @I18nEnumCodeByDict the name of the code in the enum dictionary tables.
package com.galnovex.iuap.baseservice.intg.ext;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class EnumValueUtils {

    private static JdbcTemplate jdbc;

    private EnumValueUtils() {
    }

    /** Hands the database to the dictionary look-ups. */
    @Component
    static class DictSource {
        DictSource(JdbcTemplate jdbcTemplate) {
            jdbc = jdbcTemplate;
        }
    }

    /** Code to name of one enum dictionary. */
    public static Map<String, String> dict(String dictType) {
        Map<String, String> names = new HashMap<>();
        jdbc.query("SELECT v.code, v.name FROM UAPMDM_ENUMVALUE v JOIN UAPMDM_ENUMTYPE t ON v.pk_enumtype = t.pk_enumtype"
                + " WHERE t.code = ? AND frmNvl(t.dr, 0) = 0 AND frmNvl(v.dr, 0) = 0",
                rs -> { names.put(rs.getString(1), rs.getString(2)); }, dictType);
        return names;
    }

    static String label(Field field, Object code) {
        if (code == null) {
            return null;
        }
        I18nEnumCode enumCode = field.getAnnotation(I18nEnumCode.class);
        Map mappings;
        try {
            mappings = enumCode.clazz().getEnumConstants()[0].getMappings();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Object label = mappings.get(field.getName().toUpperCase() + "_" + code);
        if (label == null) {
            label = mappings.get((field.getName() + "_" + code).toUpperCase());
        }
        if (label == null && String.valueOf(code).startsWith("-")) {
            label = mappings.get(field.getName().toUpperCase() + "_m" + String.valueOf(code).substring(1));
        }
        return label == null ? (String) mappings.get(String.valueOf(code)) : (String) label;
    }

    public static void i18nEnumMapKeyToValue(Collection<? extends Map> rows, Class<?> clazz) {
        if (rows == null) {
            return;
        }
        for (Field field : EntityUtil.getFields(clazz)) {
            I18nEnumCode enumCode = field.getAnnotation(I18nEnumCode.class);
            if (enumCode != null) {
                for (Map row : rows) {
                    if (row.containsKey(field.getName())) {
                        row.put(enumCode.target(), label(field, row.get(field.getName())));
                    }
                }
            }
            I18nEnumCodeByDict byDict = field.getAnnotation(I18nEnumCodeByDict.class);
            if (byDict != null) {
                Map<String, String> names = dict(byDict.dictType());
                for (Map row : rows) {
                    if (row.containsKey(field.getName())) {
                        row.put(byDict.target(), names.get(String.valueOf(row.get(field.getName()))));
                    }
                }
            }
        }
    }

    /** The same for entities: each target field gets its label. */
    public static void i18nEnumKeyToValue(Collection<?> entities, Class<?> clazz) {
        for (Field field : EntityUtil.getFields(clazz)) {
            I18nEnumCode enumCode = field.getAnnotation(I18nEnumCode.class);
            Field target = enumCode == null ? null : EntityUtil.getField(clazz, enumCode.target());
            if (target != null) {
                for (Object entity : entities) {
                    if (entity != null) {
                        EntityUtil.setValue(entity, target, label(field, EntityUtil.getValue(entity, field)));
                    }
                }
            }
            I18nEnumCodeByDict byDict = field.getAnnotation(I18nEnumCodeByDict.class);
            Field dictTarget = byDict == null ? null : EntityUtil.getField(clazz, byDict.target());
            if (dictTarget != null) {
                Map<String, String> names = dict(byDict.dictType());
                for (Object entity : entities) {
                    if (entity != null) {
                        EntityUtil.setValue(entity, dictTarget, names.get(String.valueOf(EntityUtil.getValue(entity, field))));
                    }
                }
            }
        }
    }
}
