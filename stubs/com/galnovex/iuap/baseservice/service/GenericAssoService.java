// Stand-in for the platform's head/child service: reads, saves and deletes a head row with the rows of
// its child services (sublist key "<child class, first letter lower>List", linked by @Associative fkName).
package com.galnovex.iuap.baseservice.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.mvc.type.SearchParams;
import org.apache.commons.collections.MapUtils;
import org.springframework.transaction.annotation.Transactional;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericAssoService<T> extends GenericIntegrateService<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Map<Class<?>, GenericIntegrateService> subServices = new LinkedHashMap<>();

    public void setSubService(Class<?> subClass, GenericIntegrateService subService) {
        subServices.put(subClass, subService);
    }

    public static String sublistKey(Class<?> subClass) {
        String name = subClass.getSimpleName();
        return Character.toLowerCase(name.charAt(0)) + name.substring(1) + "List";
    }

    private String fkName() {
        return entityClass().getAnnotation(Associative.class).fkName();
    }

    /** The head row of searchMap's id and, for each child service, its rows pointing at it. */
    public GenericAssoVo<T> getAssoVo(PageRequest pageRequest, SearchParams searchParams) {
        String id = MapUtils.getString(searchParams.getSearchMap(), "id");
        GenericAssoVo<T> vo = new GenericAssoVo<>(findById(id));
        for (Map.Entry<Class<?>, GenericIntegrateService> sub : subServices.entrySet()) {
            vo.addList(sublistKey(sub.getKey()), sub.getValue().queryList(fkName(), id));
        }
        return vo;
    }

    /** Saves the head row, then each child row with the head's id; a child row with dr 1 is deleted. */
    @Transactional(rollbackFor = Exception.class)
    public Object saveAssoVo(GenericAssoVo<T> vo, Associative annotation) {
        T entity = save(vo.getEntity());
        Object id = getId(entity);
        for (Map.Entry<Class<?>, GenericIntegrateService> sub : subServices.entrySet()) {
            List<?> rows = vo.getSublist() == null ? null : vo.getSublist().get(sublistKey(sub.getKey()));
            for (int i = 0; rows != null && i < rows.size(); i++) {
                Object row = MAPPER.convertValue(rows.get(i), sub.getKey());
                setField(row, annotation.fkName(), id);
                Field dr = EntityUtil.getField(sub.getKey(), "dr");
                Object drValue = dr == null ? null : EntityUtil.getValue(row, dr);
                if (drValue != null && "1".equals(drValue.toString())) {
                    if (EntityUtil.getValue(row, EntityUtil.getIdField(sub.getKey())) != null) {
                        sub.getValue().delete(row);
                    }
                } else {
                    sub.getValue().save(row);
                }
            }
        }
        return entity;
    }

    /** Deletes the head row's child rows and the head row; the count of rows deleted. */
    @Transactional(rollbackFor = Exception.class)
    public int deleAssoVo(T entity, Associative annotation) {
        Object id = getId(entity);
        int count = 0;
        for (GenericIntegrateService subService : subServices.values()) {
            for (Object row : subService.queryList(annotation.fkName(), id)) {
                count += subService.delete(row);
            }
        }
        return count + delete(entity);
    }
}
