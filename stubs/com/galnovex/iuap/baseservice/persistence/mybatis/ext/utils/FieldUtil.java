// Stand-in for the platform's field-to-column naming: @Column's name, else the field's name.
package com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils;

import javax.persistence.Column;
import java.lang.reflect.Field;

public final class FieldUtil {

    private FieldUtil() {
    }

    public static String getColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && !column.name().isEmpty() ? column.name() : field.getName();
    }
}
