// Stand-in for the platform's search processing: turns a search map into bound conditions on the
// entity's table. whereParams entries are {key: field, value, condition}; a top-level key naming a
// field with @Condition is a condition with that field's Match; sortMap is a list of {field: ASC|DESC};
// groupParams is a list of the fields to group by;
// condition OTHER carries the caller's own SQL text. Live rows only (dr = 0) where the entity has dr.
package com.galnovex.iuap.baseservice.statistics.util;

import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.StatModel;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.baseservice.statistics.support.WhereStatement;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.data.domain.Sort;

import javax.persistence.Entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchParamUtil {

    private SearchParamUtil() {
    }

    /** The entity class of a model code: a class name, or the name given in an entity's @Entity. */
    public static Class<?> modelClass(String modelCode) {
        try {
            return Class.forName(modelCode);
        } catch (ClassNotFoundException e) {
            Class<?> named = entityNames().get(modelCode);
            if (named == null) {
                throw new IllegalArgumentException("unknown model " + modelCode, e);
            }
            return named;
        }
    }

    private static Map<String, Class<?>> entityNames;

    private static synchronized Map<String, Class<?>> entityNames() {
        if (entityNames == null) {
            Map<String, Class<?>> names = new java.util.HashMap<>();
            ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AnnotationTypeFilter(Entity.class));
            for (String base : new String[] {"com.galnovex", "com.yfbank"}) {
                for (BeanDefinition bd : scanner.findCandidateComponents(base)) {
                    try {
                        Class<?> type = Class.forName(bd.getBeanClassName());
                        names.put(type.getAnnotation(Entity.class).name(), type);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            entityNames = names;
        }
        return entityNames;
    }

    /** The column of a field name, or null where the entity has no such stored field. */
    public static String column(Class<?> type, String name) {
        for (Field f : EntityUtil.getColumnFields(type)) {
            if (f.getName().equals(name) || FieldUtil.getColumnName(f).equalsIgnoreCase(name)) {
                return FieldUtil.getColumnName(f);
            }
        }
        return null;
    }

    public static ParamProcessResult processServiceParams(SearchParams searchParams, String modelCode) {
        Class<?> type = modelClass(modelCode);
        ParamProcessResult ppr = new ParamProcessResult();
        ppr.setStateModel(new StatModel(type));
        ppr.setTableName(EntityUtil.getTableName(type));
        List<WhereStatement> where = ppr.getWhereStatements();
        if (EntityUtil.getField(type, "dr") != null) {
            where.add(new WhereStatement("dr = 0 OR dr IS NULL", Collections.emptyList()));
        }
        Map<String, Object> searchMap = searchParams == null ? null : searchParams.getSearchMap();
        if (searchMap == null) {
            return ppr;
        }
        Object whereParams = searchMap.get(StatParam.whereParams.name());
        if (whereParams instanceof Collection) {
            for (Object o : (Collection<?>) whereParams) {
                Map<?, ?> param = (Map<?, ?>) o;
                addCondition(type, where, (String) param.get(StatParam.key.name()), param.get(StatParam.value.name()),
                        (String) param.get(StatParam.condition.name()));
            }
        }
        for (Map.Entry<String, Object> e : searchMap.entrySet()) {
            Field f = EntityUtil.getField(type, e.getKey());
            if (f != null && f.getAnnotation(Condition.class) != null) {
                addCondition(type, where, e.getKey(), e.getValue(), null);
            }
        }
        Object groupParams = searchMap.get(StatParam.groupParams.name());
        if (groupParams instanceof Collection) {
            List<String> groupStatements = new ArrayList<>();
            for (Object name : (Collection<?>) groupParams) {
                String column = column(type, String.valueOf(name));
                if (column != null) {
                    groupStatements.add(column + " AS \"" + name + "\"");
                }
            }
            ppr.setGroupStatements(groupStatements.isEmpty() ? null : groupStatements);
        }
        Object sortMap = searchMap.get(StatParam.sortMap.name());
        if (sortMap instanceof Collection) {
            List<Sort.Order> orders = new ArrayList<>();
            for (Object o : (Collection<?>) sortMap) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    String column = column(type, String.valueOf(e.getKey()));
                    if (column != null) {
                        orders.add(new Sort.Order(Sort.Direction.fromOptionalString(String.valueOf(e.getValue()))
                                .orElse(Sort.Direction.ASC), column));
                    }
                }
            }
            ppr.setSort(orders.isEmpty() ? null : Sort.by(orders));
        }
        return ppr;
    }

    private static void addCondition(Class<?> type, List<WhereStatement> where, String key, Object value, String condition) {
        if ("OTHER".equalsIgnoreCase(condition)) {
            if (value != null && !value.toString().isEmpty()) {
                where.add(new WhereStatement(value.toString(), Collections.emptyList()));
            }
            return;
        }
        Field field = key == null ? null : EntityUtil.getField(type, key);
        String column = key == null ? null : column(type, key);
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (column == null || value == null || "".equals(value)
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
            return;
        }
        String match = condition;
        if (match == null || match.isEmpty()) {
            Condition c = field == null ? null : field.getAnnotation(Condition.class);
            match = c == null ? "EQ" : c.match().name();
        }
        switch (match.toUpperCase()) {
            case "LIKE": where.add(new WhereStatement(column + " LIKE {}", List.of("%" + value + "%"))); break;
            case "LLIKE": where.add(new WhereStatement(column + " LIKE {}", List.of("%" + value))); break;
            case "RLIKE": where.add(new WhereStatement(column + " LIKE {}", List.of(value + "%"))); break;
            case "NOTEQ": where.add(new WhereStatement(column + " <> {}", List.of(value))); break;
            case "GT": where.add(new WhereStatement(column + " > {}", List.of(value))); break;
            case "GTEQ": where.add(new WhereStatement(column + " >= {}", List.of(value))); break;
            case "LT": where.add(new WhereStatement(column + " < {}", List.of(value))); break;
            case "LTEQ": where.add(new WhereStatement(column + " <= {}", List.of(value))); break;
            case "IN": {
                List<?> values = value instanceof Collection ? new ArrayList<>((Collection<?>) value)
                        : Arrays.asList(value.toString().split(","));
                where.add(new WhereStatement(column + " IN (" + String.join(", ", Collections.nCopies(values.size(), "{}")) + ")", values));
                break;
            }
            case "RANGE": {
                List<?> values = value instanceof Collection ? new ArrayList<>((Collection<?>) value)
                        : Arrays.asList(value.toString().split(","));
                if (values.size() > 0 && values.get(0) != null && !"".equals(values.get(0))) {
                    where.add(new WhereStatement(column + " >= {}", List.of(values.get(0))));
                }
                if (values.size() > 1 && values.get(1) != null && !"".equals(values.get(1))) {
                    where.add(new WhereStatement(column + " <= {}", List.of(values.get(1))));
                }
                break;
            }
            default: where.add(new WhereStatement(column + " = {}", List.of(value)));
        }
    }

    /** Fills each @Reference field's desProperties from the referenced rows. */
    public static void processSelectList(List<Map> rows, ParamProcessResult ppr, RefBaseCommonMapper mapper) {
        Class<?> type = ppr.getStateModel().getmClass();
        for (Field field : EntityUtil.getFields(type)) {
            Reference ref = field.getAnnotation(Reference.class);
            if (ref == null) {
                continue;
            }
            Set<Object> ids = new HashSet<>();
            for (Map row : rows) {
                if (row.get(field.getName()) != null) {
                    ids.add(row.get(field.getName()));
                }
            }
            Map<String, Map<String, Object>> found = RefCommonUtil.findRows(mapper, ref.code(), ids);
            for (Map row : rows) {
                Map<String, Object> refRow = found.get(String.valueOf(row.get(field.getName())));
                for (int i = 0; refRow != null && i < ref.desProperties().length && i < ref.srcProperties().length; i++) {
                    row.put(ref.desProperties()[i], refRow.get(ref.srcProperties()[i]));
                }
            }
        }
    }
}
