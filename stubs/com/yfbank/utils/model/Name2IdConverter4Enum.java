// Stand-in for the shared module's import converter for enums: for each @I18nEnumCode field whose
// target field (or, with the target empty, the field itself) holds a label from the sheet, the code the
// enum gives that label (mapping key FIELD_CODE, as EnumValueUtils reads it).
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class Name2IdConverter4Enum {

    private final Class<?> modelClass;

    public Name2IdConverter4Enum(Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    /** A label the enum lacks leaves the code empty, for the caller's own check. */
    public void translateName2Codes(List<?> beans, boolean skipUnknown) {
        for (Field field : EntityUtil.getFields(modelClass)) {
            I18nEnumCode enumCode = field.getAnnotation(I18nEnumCode.class);
            Field labelField = enumCode == null ? null : EntityUtil.getField(modelClass, enumCode.target());
            if (labelField == null || field.getType() != String.class) {
                continue;
            }
            Map<?, ?> mappings = enumCode.clazz().getEnumConstants()[0].getMappings();
            String prefix = (field.getName() + "_").toUpperCase();
            for (Object bean : beans) {
                Object label = EntityUtil.getValue(bean, labelField);
                if (label == null || label.toString().isEmpty()) {
                    Object own = EntityUtil.getValue(bean, field);
                    for (Map.Entry<?, ?> e : mappings.entrySet()) {
                        if (own != null && e.getKey().toString().startsWith(prefix) && own.equals(e.getValue())) {
                            GenericIntegrateService.setField(bean, field.getName(), e.getKey().toString().substring(prefix.length()));
                        }
                    }
                    continue;
                }
                String code = null;
                for (Map.Entry<?, ?> e : mappings.entrySet()) {
                    if (e.getKey().toString().startsWith(prefix) && label.equals(e.getValue())) {
                        code = e.getKey().toString().substring(prefix.length());
                    }
                }
                GenericIntegrateService.setField(bean, field.getName(), code);
            }
        }
    }
}
