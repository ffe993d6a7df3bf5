// Stand-in for the platform's entity metadata: the table and the fields of a JPA-annotated entity.
package com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EntityUtil {

    private EntityUtil() {
    }

    public static String getTableName(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Table table = c.getAnnotation(Table.class);
            if (table != null) {
                return table.name();
            }
        }
        throw new IllegalArgumentException("no @Table on " + clazz.getName());
    }

    /** Instance fields, most derived first; a field hidden by a subclass field of the same name is left out. */
    public static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && names.add(f.getName())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Fields stored in the table: neither @Transient nor transient. */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : getFields(clazz)) {
            if (f.getAnnotation(Transient.class) == null && !Modifier.isTransient(f.getModifiers())) {
                fields.add(f);
            }
        }
        return fields;
    }

    public static Field getField(Class<?> clazz, String name) {
        for (Field f : getFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    public static Field getIdField(Class<?> clazz) {
        for (Field f : getFields(clazz)) {
            if (f.getAnnotation(Id.class) != null) {
                return f;
            }
        }
        return getField(clazz, "id");
    }

    public static Object getValue(Object entity, Field field) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setValue(Object entity, Field field, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
