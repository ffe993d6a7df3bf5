// Stand-in for the shared module's validity check of @DataValidCheck methods: before the method runs,
// every @DataValidConfig(notBlank) field of the entities it gets must be filled, else "<column>不能为空".
package com.yfbank.utils.datavalid;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

@Aspect
@Component
public class DataValidCheckAspect {

    @Before("@annotation(com.yfbank.utils.datavalid.DataValidCheck)")
    public void check(JoinPoint jp) {
        Set<String> errors = new LinkedHashSet<>();
        for (Object arg : jp.getArgs()) {
            Collection<?> rows = arg instanceof Collection ? (Collection<?>) arg : Collections.singletonList(arg);
            for (Object row : rows) {
                for (Class<?> c = row == null ? Object.class : row.getClass(); c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        DataValidConfig config = f.getAnnotation(DataValidConfig.class);
                        if (config == null || !config.notBlank()) {
                            continue;
                        }
                        f.setAccessible(true);
                        Object value = EntityUtil.getValue(row, f);
                        if (value == null || value.toString().trim().isEmpty()) {
                            errors.add(config.columnCnName() + "不能为空");
                        }
                    }
                }
            }
        }
        if (!errors.isEmpty()) {
            throw new UserEndException(String.join("；", errors));
        }
    }
}
