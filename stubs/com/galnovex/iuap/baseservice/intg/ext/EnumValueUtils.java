// Stand-in for the platform's enum labelling: for a field with @I18nEnumCode, the label of its code
// (mapping key FIELD_CODE, upper case, as the enums' getMappings build it) goes into the target.
package com.galnovex.iuap.baseservice.intg.ext;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

public final class EnumValueUtils {

    private EnumValueUtils() {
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
        Object label = mappings.get((field.getName() + "_" + code).toUpperCase());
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
        }
    }
}
