// Stand-in for the shared module's aspect behind @DataUniqueCheck: before the handler runs, the
// entities among its arguments (single, list, array, or the head of a GenericAssoVo) are checked per
// @DataUniqueConfig group; a repeat is refused with "唯一性校验失败,【names】必须唯一".
package com.yfbank.utils.dataunique;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

@Aspect
@Component
public class DataUniqueCheckAspect {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Before("@annotation(check)")
    public void check(JoinPoint jp, DataUniqueCheck check) {
        List<Object> beans = new ArrayList<>();
        for (Object arg : jp.getArgs()) {
            if (arg instanceof GenericAssoVo) {
                arg = ((GenericAssoVo<?>) arg).getEntity();
            }
            if (arg instanceof Collection) {
                beans.addAll((Collection<?>) arg);
            } else if (arg instanceof Object[]) {
                beans.addAll(Arrays.asList((Object[]) arg));
            } else if (arg != null) {
                beans.add(arg);
            }
        }
        if (beans.isEmpty() || groups(beans.get(0).getClass()).isEmpty()) {
            return;
        }
        Class<?> type = beans.get(0).getClass();
        Field id = EntityUtil.getIdField(type);
        boolean hasDr = EntityUtil.getField(type, "dr") != null;
        for (List<Field> group : groups(type).values()) {
            StringJoiner names = new StringJoiner(",");
            StringJoiner where = new StringJoiner(" AND ");
            for (Field f : group) {
                names.add(f.getAnnotation(DataUniqueConfig.class).columnCnName());
                where.add(FieldUtil.getColumnName(f) + " = ?");
            }
            String message = "唯一性校验失败,【" + names + "】必须唯一";
            Set<List<Object>> seen = new HashSet<>();
            for (Object bean : beans) {
                List<Object> key = new ArrayList<>();
                for (Field f : group) {
                    Object value = EntityUtil.getValue(bean, f);
                    key.add(value == null || "".equals(value) ? null : value);
                }
                if (key.contains(null)) {
                    continue;
                }
                if (check.checkInJava() && !seen.add(key)) {
                    throw new UserEndException(message);
                }
                if (check.checkInDatabase()) {
                    Object beanId = EntityUtil.getValue(bean, id);
                    List<String> ids = jdbcTemplate.queryForList("SELECT " + FieldUtil.getColumnName(id) + " FROM "
                            + EntityUtil.getTableName(type) + " WHERE " + where
                            + (hasDr ? " AND (dr = 0 OR dr IS NULL)" : ""), String.class, key.toArray());
                    for (String other : ids) {
                        if (beanId == null || !other.equals(beanId.toString())) {
                            throw new UserEndException(message);
                        }
                    }
                }
            }
        }
    }

    /** The entity's fields by uniqueness group; fields without a group form the group "". */
    static Map<String, List<Field>> groups(Class<?> type) {
        Map<String, List<Field>> groups = new LinkedHashMap<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            DataUniqueConfig config = f.getAnnotation(DataUniqueConfig.class);
            if (config == null) {
                continue;
            }
            for (String g : config.uniqueGroups().length == 0 ? new String[]{""} : config.uniqueGroups()) {
                groups.computeIfAbsent(g, k -> new ArrayList<>()).add(f);
            }
        }
        return groups;
    }
}
