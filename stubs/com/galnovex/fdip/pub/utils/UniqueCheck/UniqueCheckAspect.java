// Stand-in for the platform's unique check: before a @UniqueCheck save, the values of the type's
// @UniqueField fields must differ from the other saved rows and from the live rows of its table; the
// aggCheck fields count together as one key, each other field on its own. Of a head/child save (GenericAssoVo)
// the head is checked as type and the live child rows (maps) as subType.
package com.galnovex.fdip.pub.utils.UniqueCheck;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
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
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

@Aspect
@Component
public class UniqueCheckAspect {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Before("@annotation(check)")
    public void check(JoinPoint jp, UniqueCheck check) {
        Object arg = jp.getArgs().length == 0 ? null : jp.getArgs()[0];
        if (arg instanceof GenericAssoVo) {
            GenericAssoVo<?> vo = (GenericAssoVo<?>) arg;
            check(check.type(), Collections.singletonList(vo.getEntity()));
            List<?> subRows = check.subType() == Void.class ? null : vo.getList(GenericAssoService.sublistKey(check.subType()));
            if (subRows != null) {
                List<Object> live = new ArrayList<>();
                for (Object row : subRows) {
                    if (!(row instanceof Map) || !"1".equals(String.valueOf(((Map<?, ?>) row).get("dr")))) {
                        live.add(row);
                    }
                }
                check(check.subType(), live);
            }
            return;
        }
        Collection<?> rows = arg instanceof Collection ? (Collection<?>) arg : Collections.singletonList(arg);
        check(check.type(), rows);
    }

    private void check(Class<?> type, Collection<?> rows) {
        List<List<Field>> keys = new ArrayList<>();
        List<Field> combined = new ArrayList<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            UniqueField unique = f.getAnnotation(UniqueField.class);
            if (unique != null && unique.aggCheck()) {
                combined.add(f);
            } else if (unique != null) {
                keys.add(Collections.singletonList(f));
            }
        }
        if (!combined.isEmpty()) {
            keys.add(0, combined);
        }
        for (List<Field> key : keys) {
            check(type, key, rows);
        }
    }

    private void check(Class<?> type, List<Field> key, Collection<?> rows) {
        Field id = EntityUtil.getIdField(type);
        StringJoiner names = new StringJoiner("+");
        StringJoiner where = new StringJoiner(" AND ");
        for (Field f : key) {
            names.add(f.getAnnotation(UniqueField.class).name());
            where.add(FieldUtil.getColumnName(f) + " = ?");
        }
        String sql = "SELECT " + FieldUtil.getColumnName(id) + " FROM " + EntityUtil.getTableName(type) + " WHERE " + where
                + (EntityUtil.getField(type, "dr") != null ? " AND (dr = 0 OR dr IS NULL)" : "");
        Set<List<Object>> seen = new HashSet<>();
        for (Object row : rows) {
            List<Object> values = new ArrayList<>();
            for (Field f : key) {
                values.add(value(row, f));
            }
            if (values.contains(null)) {
                continue;
            }
            StringJoiner shown = new StringJoiner("+", "[", "]");
            values.forEach(v -> shown.add(String.valueOf(v)));
            if (!seen.add(values)) {
                throw new UserEndException(names + shown.toString() + "重复");
            }
            Object rowId = value(row, id);
            for (String other : jdbcTemplate.queryForList(sql, String.class, values.toArray())) {
                if (rowId == null || !other.equals(rowId.toString())) {
                    throw new UserEndException(names + shown.toString() + "已存在");
                }
            }
        }
    }

    /** A field's value of an entity, or of a row sent as a map. */
    private static Object value(Object row, Field f) {
        if (row instanceof Map) {
            Object v = ((Map<?, ?>) row).get(f.getName());
            return v == null || "".equals(v) ? null : v;
        }
        return row == null ? null : EntityUtil.getValue(row, f);
    }
}
