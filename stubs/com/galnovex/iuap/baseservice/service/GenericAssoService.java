// Stand-in for the platform's head/child service: reads, saves and deletes a head row together with
// the child rows of every registered child service, linked by the head's @Associative fkName.
package com.galnovex.iuap.baseservice.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.mvc.type.SearchParams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericAssoService<T> extends GenericIntegrateService<T> {

    protected Map<Class, GenericIntegrateService> subServices = new LinkedHashMap<>();

    private ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Autowired(required = false)
    public void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper.copy().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public void setSubService(Class<?> subEntityClass, GenericIntegrateService<?> subService) {
        subServices.put(subEntityClass, subService);
    }

    public static String sublistKey(Class<?> subEntityClass) {
        return StringUtils.uncapitalize(subEntityClass.getSimpleName()) + "List";
    }

    /** The child's field that fkName names: by field name, else by column name, ignoring case. */
    public static Field fkField(Class<?> subEntityClass, String fkName) {
        for (Field f : EntityUtil.getColumnFields(subEntityClass)) {
            if (f.getName().equalsIgnoreCase(fkName) || FieldUtil.getColumnName(f).trim().equalsIgnoreCase(fkName)) {
                return f;
            }
        }
        throw new IllegalStateException(subEntityClass.getName() + " has no field " + fkName);
    }

    private Associative associative() {
        return entityClass().getAnnotation(Associative.class);
    }

    /** The head row whose id is the search map's "id", with its live child rows. */
    public GenericAssoVo<T> getAssoVo(PageRequest pageRequest, SearchParams searchParams) {
        Object id = searchParams.getSearchMap().get("id");
        T entity = id == null ? null : findById(id.toString());
        GenericAssoVo<T> vo = new GenericAssoVo<>(entity);
        for (Map.Entry<Class, GenericIntegrateService> e : subServices.entrySet()) {
            Field fk = fkField(e.getKey(), associative().fkName());
            vo.addList(sublistKey(e.getKey()), entity == null ? new java.util.ArrayList<>() : e.getValue().queryList(fk.getName(), getId(entity)));
        }
        return vo;
    }

    public Object saveAssoVo(GenericAssoVo<T> vo) throws Exception {
        return saveAssoVo(vo, vo.getEntity().getClass().getAnnotation(Associative.class));
    }

    /**
     * Saves the head (insert without id, update with one), then each child row of the sublists with
     * the head's id in its fk field: a row with an id and dr 1 is deleted, the others saved.
     * Returns the saved head.
     */
    @Transactional
    @SuppressWarnings("unchecked")
    public Object saveAssoVo(GenericAssoVo<T> vo, Associative annotation) {
        T entity = save(vo.getEntity());
        Object id = getId(entity);
        for (Map.Entry<Class, GenericIntegrateService> e : subServices.entrySet()) {
            List<Map> rows = vo.getList(sublistKey(e.getKey()));
            if (rows == null) {
                continue;
            }
            Field fk = fkField(e.getKey(), annotation.fkName());
            for (Map row : rows) {
                Object sub = objectMapper.convertValue(row, e.getKey());
                setField(sub, fk.getName(), id);
                Object subId = EntityUtil.getValue(sub, EntityUtil.getIdField(e.getKey()));
                if (subId != null && !subId.toString().isEmpty() && "1".equals(String.valueOf(row.get("dr")))) {
                    e.getValue().delete((Serializable) subId);
                } else {
                    e.getValue().save(sub);
                }
            }
        }
        return entity;
    }

    public int deleAssoVo(T entity) {
        return deleAssoVo(entity, entity.getClass().getAnnotation(Associative.class));
    }

    /** Deletes the head's child rows, then the head; returns the number of rows deleted. */
    @Transactional
    @SuppressWarnings("unchecked")
    public int deleAssoVo(T entity, Associative annotation) {
        Object id = getId(entity);
        int count = 0;
        for (Map.Entry<Class, GenericIntegrateService> e : subServices.entrySet()) {
            Field fk = fkField(e.getKey(), annotation.fkName());
            count += e.getValue().deleteBatch(e.getValue().queryList(fk.getName(), id));
        }
        return count + delete((Serializable) id);
    }
}
