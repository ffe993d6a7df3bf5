// Stand-in for the shared module's import converter for dictionary fields: for each @I18nEnumCodeByDict
// field whose target field holds a name from the sheet, the code the enum dictionary gives that name.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCodeByDict;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Name2IdConverter4Dict {

    /** A name the dictionary lacks is a row error (thrown together when checkExists). */
    public void translateName2Ids(Class<?> modelClass, List<?> beans, boolean checkExists) {
        Map<Integer, String> errors = new LinkedHashMap<>();
        for (Field field : EntityUtil.getFields(modelClass)) {
            I18nEnumCodeByDict dict = field.getAnnotation(I18nEnumCodeByDict.class);
            Field nameField = dict == null ? null : EntityUtil.getField(modelClass, dict.target());
            if (nameField == null) {
                continue;
            }
            Map<String, String> names = EnumValueUtils.dict(dict.dictType());
            for (int i = 0; i < beans.size(); i++) {
                Object name = EntityUtil.getValue(beans.get(i), nameField);
                if (name == null || name.toString().isEmpty()) {
                    continue;
                }
                String code = null;
                for (Map.Entry<String, String> e : names.entrySet()) {
                    if (name.equals(e.getValue())) {
                        code = e.getKey();
                    }
                }
                if (code == null) {
                    errors.merge(i, name + " 不存在", (a, b) -> a + "；" + b);
                } else {
                    GenericIntegrateService.setField(beans.get(i), field.getName(), code);
                }
            }
        }
        if (checkExists && !errors.isEmpty()) {
            throw new ExcelProcessException(errors);
        }
    }
}
