// Stand-in for the platform's integrated CRUD service: CRUD through the entity's mapper, honouring
// getFeats(): LOGICAL_DEL (delete sets dr=1, reads see dr=0), I18N_ENUM (enum labels), UNION_REFERENCE
// (@Reference names), MULTI_TENANT (tenant id on new rows), BPM (a new row not yet submitted: bpmState 0);
// new rows get an id, ts and creator.
package com.galnovex.iuap.baseservice.intg.service;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.entity.Model;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericSqlProvider;
import com.galnovex.iuap.baseservice.persistence.support.SaveFeatureExtension;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import javax.annotation.PostConstruct;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class GenericIntegrateService<T> {

    protected GenericMapper<T> genericMapper;

    /** The names of getFeats(), and the save hooks of the model (looked up when first needed). */
    protected List<String> feats = new ArrayList<>();
    protected List<SaveFeatureExtension> customSaveExts;

    @Autowired
    protected RefBaseCommonMapper refBaseCommonMapper;

    @Autowired
    protected StatCommonService statCommonService;

    public void setGenericMapper(GenericMapper<T> genericMapper) {
        this.genericMapper = genericMapper;
    }

    @PostConstruct
    public void initFeats() {
        for (ServiceFeature feature : getFeats()) {
            feats.add(feature.name());
        }
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[0];
    }

    protected boolean hasFeat(ServiceFeature feature) {
        ServiceFeature[] feats = getFeats();
        return feats != null && Arrays.asList(feats).contains(feature);
    }

    protected Class<?> entityClass() {
        for (Class<?> itf : genericMapper.getClass().getInterfaces()) {
            Class<?> type = GenericSqlProvider.entityClass(itf);
            if (type != null) {
                return type;
            }
        }
        throw new IllegalStateException("no entity type for " + getClass().getName());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Sets every field of that name in the entity's class chain (subclasses may hide base fields). */
    public static void setField(Object entity, String name, Object value) {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(entity, convert(value, f.getType()));
            } catch (NoSuchFieldException e) {
                // not declared at this level
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The value as the field's type; a text with a fraction for a whole-number field is refused (ArithmeticException). */
    public static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String s = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value) : String.valueOf(value);
        if (type == String.class) {
            return s;
        } else if (type == Integer.class || type == int.class) {
            return new BigDecimal(s).intValueExact();
        } else if (type == Long.class || type == long.class) {
            return new BigDecimal(s).longValueExact();
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(s);
        } else if (type == BigDecimal.class) {
            return new BigDecimal(s);
        } else if (type == Boolean.class || type == boolean.class) {
            return "1".equals(s) || Boolean.parseBoolean(s);
        } else if (type == Date.class) {
            return value instanceof java.time.LocalDateTime ? java.sql.Timestamp.valueOf((java.time.LocalDateTime) value)
                    : value instanceof java.time.LocalDate ? java.sql.Date.valueOf((java.time.LocalDate) value) : value;
        } else if (type == Serializable.class) {
            return s;
        }
        return value;
    }

    protected Object getId(T entity) {
        return EntityUtil.getValue(entity, EntityUtil.getIdField(entity.getClass()));
    }

    protected void prepareInsert(T entity) {
        Object id = getId(entity);
        if (id == null || id.toString().isEmpty()) {
            setField(entity, EntityUtil.getIdField(entity.getClass()).getName(), UUID.randomUUID().toString().replace("-", ""));
        }
        String now = now();
        setField(entity, "dr", 0);
        setField(entity, "ts", now);
        setField(entity, "createTime", now);
        setField(entity, "createUser", InvocationInfoProxy.getUserid());
        if (hasFeat(ServiceFeature.MULTI_TENANT)) {
            setField(entity, "tenantid", InvocationInfoProxy.getTenantid());
            setField(entity, "tenantId", InvocationInfoProxy.getTenantid());
        }
        Field bpmState = hasFeat(ServiceFeature.BPM) ? EntityUtil.getField(entity.getClass(), "bpmState") : null;
        if (bpmState != null && EntityUtil.getValue(entity, bpmState) == null) {
            setField(entity, "bpmState", 0);
        }
    }

    protected void prepareUpdate(T entity) {
        String now = now();
        setField(entity, "ts", now);
        setField(entity, "lastModified", now);
        setField(entity, "lastModifyUser", InvocationInfoProxy.getUserid());
    }

    /** The entity with id, ts and creator set, ready for an insert the caller does itself. */
    public T getPrepared4Insert(T entity) {
        prepareInsert(entity);
        return entity;
    }

    public T insert(T entity) {
        prepareInsert(entity);
        genericMapper.insert(entity);
        return entity;
    }

    public T insertSelective(T entity) {
        prepareInsert(entity);
        genericMapper.insertSelective(entity);
        return entity;
    }

    public T update(T entity) {
        prepareUpdate(entity);
        genericMapper.update(entity);
        return entity;
    }

    public T updateSelective(T entity) {
        prepareUpdate(entity);
        genericMapper.updateSelective(entity);
        return entity;
    }

    /**
     * A row without id is inserted, one with an id updated, straight through the mapper (a subclass's
     * own insertSelective/updateSelective are not involved: busitype's import saves through here and keeps
     * its tree itself afterwards).
     */
    public T save(T entity) {
        Object id = getId(entity);
        if (id == null || id.toString().isEmpty()) {
            prepareInsert(entity);
            genericMapper.insertSelective(entity);
        } else {
            prepareUpdate(entity);
            genericMapper.updateSelective(entity);
        }
        return entity;
    }

    public void saveBatch(List<T> listData) {
        for (T entity : listData) {
            save(entity);
        }
    }

    public int delete(T entity) {
        if (hasFeat(ServiceFeature.LOGICAL_DEL) && EntityUtil.getField(entity.getClass(), "dr") != null) {
            setField(entity, "dr", 1);
            prepareUpdate(entity);
            return genericMapper.updateSelective(entity);
        }
        return genericMapper.delete(entity);
    }

    /** The same for an entity given as the platform's model type. */
    @SuppressWarnings("unchecked")
    public int delete(Model entity) {
        return delete((T) entity);
    }

    public int delete(Serializable id) {
        T entity = genericMapper.findById(id);
        return entity == null ? 0 : delete(entity);
    }

    public int deleteBatch(List<T> dataList) {
        int count = 0;
        for (T entity : dataList) {
            count += delete(entity);
        }
        return count;
    }

    private boolean live(T entity) {
        if (entity == null) {
            return false;
        }
        Field dr = hasFeat(ServiceFeature.LOGICAL_DEL) ? EntityUtil.getField(entity.getClass(), "dr") : null;
        Object value = dr == null ? null : EntityUtil.getValue(entity, dr);
        return value == null || "0".equals(value.toString());
    }

    protected List<T> afterRead(List<T> list) {
        List<T> result = new ArrayList<>();
        for (T entity : list) {
            if (live(entity)) {
                result.add(entity);
            }
        }
        if (!result.isEmpty() && hasFeat(ServiceFeature.I18N_ENUM)) {
            EnumValueUtils.i18nEnumKeyToValue(result, result.get(0).getClass());
        }
        if (!result.isEmpty() && hasFeat(ServiceFeature.UNION_REFERENCE)) {
            fillReferences(result);
        }
        return result;
    }

    protected void fillReferences(List<T> list) {
        Class<?> type = list.get(0).getClass();
        for (Field field : EntityUtil.getFields(type)) {
            Reference ref = field.getAnnotation(Reference.class);
            if (ref == null) {
                continue;
            }
            Set<Object> ids = new HashSet<>();
            for (T entity : list) {
                Object id = EntityUtil.getValue(entity, field);
                if (id != null) {
                    ids.add(id);
                }
            }
            Map<String, Map<String, Object>> rows = RefCommonUtil.findRows(refBaseCommonMapper, ref.code(), ids);
            for (T entity : list) {
                Map<String, Object> row = rows.get(String.valueOf(EntityUtil.getValue(entity, field)));
                for (int i = 0; row != null && i < ref.desProperties().length && i < ref.srcProperties().length; i++) {
                    setField(entity, ref.desProperties()[i], row.get(ref.srcProperties()[i]));
                }
            }
        }
    }

    public T findById(Serializable id) {
        List<T> list = afterRead(Collections.singletonList(genericMapper.findById(id)));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() {
        return afterRead(genericMapper.findAll());
    }

    public List<T> queryList(Map<String, Object> params) {
        return afterRead(genericMapper.queryList(params == null ? new HashMap<>() : params));
    }

    public List<T> queryList(String field, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(field, value);
        return queryList(params);
    }

    /** A page of entities for the search map, as StatCommonService reads it. */
    @SuppressWarnings("unchecked")
    public Page<T> selectAllByPage(PageRequest pageRequest, SearchParams searchParams) {
        Class<?> type = entityClass();
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, type.getName());
        List<T> list = new ArrayList<>();
        for (Map row : page.getContent()) {
            try {
                T entity = (T) type.getDeclaredConstructor().newInstance();
                for (Field f : EntityUtil.getColumnFields(type)) {
                    setField(entity, f.getName(), row.get(f.getName()));
                }
                list.add(entity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return new PageImpl<>(afterRead(list), page.getPageable(), page.getTotalElements());
    }
}
