// Stand-in for the shared module's bean builder: rows keyed by field name become beans of the model
// class, the text converted to each field's type; a value that doesn't fit is reported by sheet row.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FrmModelUtil<T> {

    private final Class<T> type;

    private FrmModelUtil(Class<T> type) {
        this.type = type;
    }

    public static <T> FrmModelUtil<T> getInstance(Class<T> type) {
        return new FrmModelUtil<>(type);
    }

    /** check: a value that can't be converted fails the import (else the field stays empty). */
    public List<T> toBeanListByModelFields(boolean check, List<Map<String, String>> rows) {
        List<T> beans = new ArrayList<>();
        ExcelProcessException errors = new ExcelProcessException("导入文件存在错误");
        for (int i = 0; i < rows.size(); i++) {
            try {
                T bean = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                    Field f = EntityUtil.getField(type, e.getKey());
                    String text = e.getValue();
                    if (f == null || text == null || text.trim().isEmpty()) {
                        continue;
                    }
                    try {
                        EntityUtil.setValue(bean, f, convert(text.trim(), f.getType()));
                    } catch (RuntimeException ex) {
                        errors.addError(i + 1, "[" + text + "]格式不正确");
                    }
                }
                beans.add(bean);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (check && errors.hasException()) {
            throw errors;
        }
        return beans;
    }

    static Object convert(String text, Class<?> type) {
        if (type == BigDecimal.class) {
            return new BigDecimal(text);
        } else if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(text);
        } else if (type == Date.class) {
            try {
                return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return text;
    }
}
