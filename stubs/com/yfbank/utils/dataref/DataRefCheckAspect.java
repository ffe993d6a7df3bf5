// Stand-in for the shared module's delete guard: before a @DataRefCheck method runs, each field of the
// referring classes whose @DataRefConfig matchCode is the data class's key (its id's matchCode, else
// "pk_" + the class name) must not hold any of the ids in a live row.
package com.yfbank.utils.dataref;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Aspect
@Component
public class DataRefCheckAspect {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public static String matchCode(Class<?> type) {
        DataRefConfig config = EntityUtil.getIdField(type).getAnnotation(DataRefConfig.class);
        return config != null ? config.matchCode() : "pk_" + type.getSimpleName().toLowerCase();
    }

    @Before("@annotation(check)")
    public void check(JoinPoint jp, DataRefCheck check) {
        Object arg = jp.getArgs().length == 0 ? null : jp.getArgs()[0];
        Collection<?> rows = arg instanceof Collection ? (Collection<?>) arg
                : arg instanceof Object[] ? java.util.Arrays.asList((Object[]) arg) : Collections.singletonList(arg);
        Field idField = EntityUtil.getIdField(check.dataClass());
        List<Object> ids = new ArrayList<>();
        for (Object row : rows) {
            Object id = row == null || row instanceof String ? row : EntityUtil.getValue(row, idField);
            if (id != null) {
                ids.add(id.toString());
            }
        }
        String code = matchCode(check.dataClass());
        for (Class<?> referring : check.referredByClasses()) {
            Field refId = EntityUtil.getIdField(referring);
            for (Field f : EntityUtil.getColumnFields(referring)) {
                DataRefConfig config = f.getAnnotation(DataRefConfig.class);
                if (config == null || config.passive() || f.equals(refId) || !config.matchCode().equalsIgnoreCase(code)) {
                    continue;
                }
                for (Object id : ids) {
                    Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + EntityUtil.getTableName(referring)
                            + " WHERE " + FieldUtil.getColumnName(f) + " = ?"
                            + (EntityUtil.getField(referring, "dr") != null ? " AND (dr = 0 OR dr IS NULL)" : ""), Integer.class, id);
                    if (count != null && count > 0) {
                        String hint = config.hintMsg().isEmpty() ? EntityUtil.getTableName(referring) : config.hintMsg();
                        throw new UserEndException("数据已被引用(" + hint + ")，不能删除");
                    }
                }
            }
        }
    }
}
