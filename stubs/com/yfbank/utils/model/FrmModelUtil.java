// Stand-in for the shared module's model helper: beans of a model class from rows of field -> text.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FrmModelUtil<T> {

    /** The upper-case columns every entity inherits from the platform's base model (id, dr, ts, audit fields). */
    public static final Set<String> parentColumns = new HashSet<>();

    static {
        for (Field field : EntityUtil.getColumnFields(AbsDrModel.class)) {
            parentColumns.add(FieldUtil.getColumnName(field).toUpperCase());
        }
    }

    private final Class<T> modelClass;

    private FrmModelUtil(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public static <T> FrmModelUtil<T> getInstance(Class<T> modelClass) {
        return new FrmModelUtil<>(modelClass);
    }

    /**
     * One bean per row; keys that are no field of the model are left out, as are empty texts when skipEmpty.
     * A text the field's type can't take is a row error (all thrown together).
     */
    public List<T> toBeanListByModelFields(boolean skipEmpty, List<Map<String, String>> rows) {
        List<T> beans = new ArrayList<>();
        Map<Integer, String> errors = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            try {
                T bean = modelClass.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, String> cell : row.entrySet()) {
                    boolean empty = cell.getValue() == null || cell.getValue().isEmpty();
                    if (EntityUtil.getField(modelClass, cell.getKey()) != null && !(skipEmpty && empty)) {
                        try {
                            GenericIntegrateService.setField(bean, cell.getKey(), cell.getValue());
                        } catch (RuntimeException e) {
                            errors.merge(beans.size(), "[" + cell.getValue() + "]格式不正确", (a, b) -> a + "；" + b);
                        }
                    }
                }
                beans.add(bean);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!errors.isEmpty()) {
            throw new ExcelProcessException(errors);
        }
        return beans;
    }
}
