// Stand-in for the platform's unique check: before a @UniqueCheck save, each @UniqueField value of
// the type must differ from the other saved rows and from the live rows of its table.
package com.galnovex.fdip.pub.utils.UniqueCheck;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Aspect
@Component
public class UniqueCheckAspect {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Before("@annotation(check)")
    public void check(JoinPoint jp, UniqueCheck check) {
        Object arg = jp.getArgs().length == 0 ? null : jp.getArgs()[0];
        Collection<?> rows = arg instanceof Collection ? (Collection<?>) arg : Collections.singletonList(arg);
        Class<?> type = check.type();
        Field id = EntityUtil.getIdField(type);
        boolean hasDr = EntityUtil.getField(type, "dr") != null;
        for (Field f : EntityUtil.getColumnFields(type)) {
            UniqueField unique = f.getAnnotation(UniqueField.class);
            if (unique == null) {
                continue;
            }
            Set<Object> seen = new HashSet<>();
            for (Object row : rows) {
                Object value = row == null ? null : EntityUtil.getValue(row, f);
                if (value == null) {
                    continue;
                }
                Object rowId = EntityUtil.getValue(row, id);
                if (!seen.add(value)) {
                    throw new UserEndException(unique.name() + "[" + value + "]重复");
                }
                List<String> ids = jdbcTemplate.queryForList("SELECT " + FieldUtil.getColumnName(id) + " FROM "
                        + EntityUtil.getTableName(type) + " WHERE " + FieldUtil.getColumnName(f) + " = ?"
                        + (hasDr ? " AND (dr = 0 OR dr IS NULL)" : ""), String.class, value);
                for (String other : ids) {
                    if (rowId == null || !other.equals(rowId.toString())) {
                        throw new UserEndException(unique.name() + "[" + value + "]已存在");
                    }
                }
            }
        }
    }
}
