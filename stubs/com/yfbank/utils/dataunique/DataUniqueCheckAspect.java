// Stand-in for the shared module's unique check: before a @DataUniqueCheck handler runs, the values of
// each @DataUniqueConfig group of the entity (or list of entities) it receives must differ from the other
// rows received and from the live rows of the entity's table (other than the row itself). Of a
// GenericAssoVo (head and child rows) the head is checked, and the child lists GenericAssoDescriptor describes.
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
import java.util.Collections;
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
        for (Object arg : jp.getArgs()) {
            if (arg instanceof GenericAssoVo) {
                arg = ((GenericAssoVo<?>) arg).getEntity();
            }
            Collection<?> rows = arg instanceof Collection ? (Collection<?>) arg
                    : arg instanceof Object[] ? Arrays.asList((Object[]) arg) : Collections.singletonList(arg);
            Object first = rows.stream().filter(r -> r != null).findFirst().orElse(null);
            if (first != null && !java.lang.reflect.Proxy.isProxyClass(first.getClass()) && !groups(first.getClass()).isEmpty()) {
                check(first.getClass(), rows, check.checkInJava(), check.checkInDatabase());
            }
        }
    }

    /** Child rows of a head/child save (see GenericAssoDescriptor), checked in the rows and among the live rows. */
    public void checkRows(Class<?> type, Collection<?> rows) {
        if (!rows.isEmpty() && !groups(type).isEmpty()) {
            check(type, rows, true, true);
        }
    }

    /** Unique group name → its fields, in declaration order. */
    static Map<String, List<Field>> groups(Class<?> type) {
        Map<String, List<Field>> groups = new LinkedHashMap<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            DataUniqueConfig config = f.getAnnotation(DataUniqueConfig.class);
            for (String group : config == null ? new String[0] : config.uniqueGroups()) {
                groups.computeIfAbsent(group, g -> new ArrayList<>()).add(f);
            }
        }
        return groups;
    }

    private void check(Class<?> type, Collection<?> rows, boolean inJava, boolean inDatabase) {
        Field id = EntityUtil.getIdField(type);
        boolean hasDr = EntityUtil.getField(type, "dr") != null;
        for (List<Field> fields : groups(type).values()) {
            StringJoiner names = new StringJoiner("+");
            StringJoiner where = new StringJoiner(" AND ");
            for (Field f : fields) {
                names.add(f.getAnnotation(DataUniqueConfig.class).columnCnName());
                where.add(FieldUtil.getColumnName(f) + " <=> ?");
            }
            String sql = "SELECT " + FieldUtil.getColumnName(id) + " FROM " + EntityUtil.getTableName(type) + " WHERE "
                    + where + (hasDr ? " AND (dr = 0 OR dr IS NULL)" : "");
            Set<List<Object>> seen = new HashSet<>();
            for (Object row : rows) {
                List<Object> values = new ArrayList<>();
                for (Field f : fields) {
                    values.add(row == null ? null : EntityUtil.getValue(row, f));
                }
                if (values.stream().allMatch(v -> v == null)) {
                    continue;
                }
                StringJoiner shown = new StringJoiner("+", "[", "]");
                values.forEach(v -> shown.add(String.valueOf(v)));
                if (inJava && !seen.add(values)) {
                    throw new UserEndException(names + shown.toString() + "重复");
                }
                Object rowId = EntityUtil.getValue(row, id);
                if (inDatabase) {
                    for (String other : jdbcTemplate.queryForList(sql, String.class, values.toArray())) {
                        if (rowId == null || !other.equals(rowId.toString())) {
                            throw new UserEndException(names + shown.toString() + "已存在");
                        }
                    }
                }
            }
        }
    }
}
