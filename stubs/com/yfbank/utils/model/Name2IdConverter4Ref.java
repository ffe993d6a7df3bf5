// Stand-in for the shared module's import converter for references: for each @Reference field whose
// first desProperties field holds a name from the sheet, the id of the reference row whose first
// srcProperties column has that name.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.yfbank.utils.business.service.BusinessService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Name2IdConverter4Ref {

    private final Class<?> modelClass;

    public Name2IdConverter4Ref(Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    /** A name that no reference row has is a row error (thrown together when checkExists). */
    public void translateName2Id(List<?> beans, boolean checkExists) {
        Map<String, List<Map<String, Object>>> refRows = new HashMap<>();
        Map<Integer, String> errors = new LinkedHashMap<>();
        for (Field field : EntityUtil.getFields(modelClass)) {
            Reference ref = field.getAnnotation(Reference.class);
            Field nameField = ref == null || ref.desProperties().length == 0 || ref.srcProperties().length == 0
                    ? null : EntityUtil.getField(modelClass, ref.desProperties()[0]);
            if (nameField == null) {
                continue;
            }
            List<Map<String, Object>> rows = refRows.computeIfAbsent(ref.code(), SpringUtil.getBean(BusinessService.class)::getAllRefData);
            for (int i = 0; i < beans.size(); i++) {
                Object name = EntityUtil.getValue(beans.get(i), nameField);
                if (name == null || name.toString().isEmpty() || EntityUtil.getValue(beans.get(i), field) != null) {
                    continue;
                }
                Object id = null;
                for (Map<String, Object> row : rows) {
                    if (name.toString().equals(String.valueOf(row.get(ref.srcProperties()[0])))) {
                        id = row.get("id");
                        break;
                    }
                }
                if (id == null) {
                    errors.merge(i, name + " 不存在", (a, b) -> a + "；" + b);
                } else {
                    GenericIntegrateService.setField(beans.get(i), field.getName(), id);
                }
            }
        }
        if (checkExists && !errors.isEmpty()) {
            throw new ExcelProcessException(errors);
        }
    }
}
