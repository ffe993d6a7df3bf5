// Stand-in for the platform's workflow service with the bill's fields as process variables.
package com.galnovex.iuap.baseservice.bpm.service;

import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import galnovex.bpm.rest.request.RestVariable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class FrmGenericBpmService<T extends AbsBpmModel> extends GenericBpmService<T> {

    /** One string variable per stored field that has a value, named as the field. */
    public List<RestVariable> buildEntityVars(T entity) {
        List<RestVariable> vars = new ArrayList<>();
        for (Field field : EntityUtil.getColumnFields(entity.getClass())) {
            Object value = EntityUtil.getValue(entity, field);
            if (value != null) {
                RestVariable var = new RestVariable();
                var.setName(field.getName());
                var.setType("string");
                var.setValue(value.toString());
                vars.add(var);
            }
        }
        return vars;
    }

    /** The variables the process definition names (varCodeSet); by default the bill's fields. */
    public List<RestVariable> buildOtherVariables(Set<String> varCodeSet, T entity) {
        return buildEntityVars(entity);
    }
}
