// Stand-in for the shared module's enum translator: a @I18nEnumCode field holding one of its labels
// gets the label's code (mapping key FIELD_CODE); anything else is left for the callers' checks.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class Name2IdConverter4Enum {

    private final Class<?> type;

    public Name2IdConverter4Enum(Class<?> type) {
        this.type = type;
    }

    public void translateName2Codes(List<?> beans, boolean check) {
        for (Field field : EntityUtil.getFields(type)) {
            I18nEnumCode enumCode = field.getAnnotation(I18nEnumCode.class);
            if (enumCode == null || field.getType() != String.class) {
                continue;
            }
            Map<?, ?> mappings = enumCode.clazz().getEnumConstants()[0].getMappings();
            String prefix = field.getName().toUpperCase() + "_";
            for (Object bean : beans) {
                Object value = EntityUtil.getValue(bean, field);
                for (Map.Entry<?, ?> e : mappings.entrySet()) {
                    String key = e.getKey().toString();
                    if (value != null && value.equals(e.getValue()) && key.startsWith(prefix)) {
                        EntityUtil.setValue(bean, field, key.substring(prefix.length()));
                    }
                }
            }
        }
    }
}
