// Stand-in for the platform's generic CRUD statements, built from the mapper's entity type
// (@Table, @Id, @Column, @Transient). Values are bound as parameters.
package com.galnovex.iuap.baseservice.persistence.mybatis.mapper;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import org.apache.ibatis.builder.annotation.ProviderContext;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class GenericSqlProvider {

    public static Class<?> entityClass(Class<?> mapperType) {
        for (Type t : mapperType.getGenericInterfaces()) {
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                if (p.getActualTypeArguments()[0] instanceof Class
                        && GenericMapper.class.isAssignableFrom((Class<?>) p.getRawType())) {
                    return (Class<?>) p.getActualTypeArguments()[0];
                }
            } else if (t instanceof Class && GenericMapper.class.isAssignableFrom((Class<?>) t) && t != GenericMapper.class) {
                Class<?> c = entityClass((Class<?>) t);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    static String selectColumns(Class<?> type) {
        StringJoiner cols = new StringJoiner(", ");
        for (Field f : EntityUtil.getColumnFields(type)) {
            cols.add(FieldUtil.getColumnName(f) + " AS \"" + f.getName() + "\"");
        }
        return cols.toString();
    }

    static String idColumn(Class<?> type) {
        return FieldUtil.getColumnName(EntityUtil.getIdField(type));
    }

    /**
     * "INSERT INTO table (columns) VALUES " and the row "(values)": the entity's non-empty fields, or (no entity)
     * every column, where an empty field takes the column's default (as an insert leaving it out).
     */
    private static String[] insertParts(Class<?> type, Object entity, String prefix) {
        StringJoiner cols = new StringJoiner(", ");
        StringJoiner vals = new StringJoiner(", ", "(", ")");
        Set<String> seen = new HashSet<>();
        Field id = EntityUtil.getIdField(type);
        for (Field f : EntityUtil.getColumnFields(type)) {
            String column = FieldUtil.getColumnName(f);
            // a column that two fields map to is written once, from the first of them
            if ((entity == null || EntityUtil.getValue(entity, f) != null) && seen.add(column.toLowerCase())) {
                cols.add(column);
                vals.add(entity != null || f.equals(id) ? "#{" + prefix + f.getName() + "}"
                        : "IFNULL(#{" + prefix + f.getName() + "}, DEFAULT(" + column + "))");
            }
        }
        return new String[] {"INSERT INTO " + EntityUtil.getTableName(type) + " (" + cols + ") VALUES ", vals.toString()};
    }

    private static String insertSql(Class<?> type, Object entity, String prefix) {
        String[] parts = insertParts(type, entity, prefix);
        return parts[0] + parts[1];
    }

    private static String updateSql(Class<?> type, Object entity, String prefix) {
        Field id = EntityUtil.getIdField(type);
        StringJoiner sets = new StringJoiner(", ");
        Set<String> seen = new HashSet<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            if (!f.getName().equals(id.getName()) && (entity == null || EntityUtil.getValue(entity, f) != null)
                    && seen.add(FieldUtil.getColumnName(f).toLowerCase())) {
                sets.add(FieldUtil.getColumnName(f) + " = #{" + prefix + f.getName() + "}");
            }
        }
        return "UPDATE " + EntityUtil.getTableName(type) + " SET " + sets + " WHERE "
                + FieldUtil.getColumnName(id) + " = #{" + prefix + id.getName() + "}";
    }

    public String insert(ProviderContext ctx) {
        return insertSql(entityClass(ctx.getMapperType()), null, "");
    }

    public String insertSelective(Object entity, ProviderContext ctx) {
        return insertSql(entityClass(ctx.getMapperType()), entity, "");
    }

    public String update(ProviderContext ctx) {
        return updateSql(entityClass(ctx.getMapperType()), null, "");
    }

    public String updateSelective(Object entity, ProviderContext ctx) {
        return updateSql(entityClass(ctx.getMapperType()), entity, "");
    }

    public String delete(ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        return "DELETE FROM " + EntityUtil.getTableName(type) + " WHERE " + idColumn(type)
                + " = #{" + EntityUtil.getIdField(type).getName() + "}";
    }

    public String deleteById(ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        return "DELETE FROM " + EntityUtil.getTableName(type) + " WHERE " + idColumn(type) + " = #{id}";
    }

    public String findById(ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        return "SELECT " + selectColumns(type) + " FROM " + EntityUtil.getTableName(type)
                + " WHERE " + idColumn(type) + " = #{id}";
    }

    public String findAll(ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        return "SELECT " + selectColumns(type) + " FROM " + EntityUtil.getTableName(type);
    }

    /**
     * Rows whose fields equal the map's values; keys that are no column field are ignored. An entity with a dr
     * column gives its live rows (dr 0 or NULL) unless the map names dr.
     */
    public String queryList(Map<String, Object> params, ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        List<String> where = new ArrayList<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            if (params != null && params.containsKey(f.getName())) {
                where.add(FieldUtil.getColumnName(f) + (params.get(f.getName()) == null ? " IS NULL"
                        : " = #{" + f.getName() + "}"));
            } else if ("dr".equals(f.getName())) {
                where.add("(" + FieldUtil.getColumnName(f) + " = 0 OR " + FieldUtil.getColumnName(f) + " IS NULL)");
            }
        }
        return "SELECT " + selectColumns(type) + " FROM " + EntityUtil.getTableName(type)
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where));
    }

    /** All rows in one statement; a row's empty field takes the column's default (as an insert leaving it out). */
    public String batchInsert(ProviderContext ctx) {
        String[] parts = insertParts(entityClass(ctx.getMapperType()), null, "item.");
        return "<script>" + parts[0] + "<foreach collection=\"list\" item=\"item\" separator=\",\">" + parts[1]
                + "</foreach></script>";
    }

    public String batchUpdate(ProviderContext ctx) {
        Class<?> type = entityClass(ctx.getMapperType());
        return "<script><foreach collection=\"list\" item=\"item\" separator=\";\">" + updateSql(type, null, "item.")
                + "</foreach></script>";
    }
}
