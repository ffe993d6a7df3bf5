// Stand-in for the shared module's saved-data uniqueness check: for each bean, the values of each
// @DataUniqueConfig group (as DataUniqueCheckAspect groups them) may belong to one live row only.
package com.yfbank.utils.dataunique;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.yfbank.utils.model.BeanListValidateException;
import org.springframework.jdbc.core.JdbcTemplate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class DataUniqueCheck4Db {

    private final List<?> beans;

    public DataUniqueCheck4Db(List<?> beans) {
        this.beans = beans;
    }

    public static boolean hasDr(JdbcTemplate jdbc, String table) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = DATABASE()"
                + " AND table_name = ? AND column_name = 'dr'", Integer.class, table) > 0;
    }

    /** throwException: repeats are thrown as a BeanListValidateException (row = index in the list). */
    public BeanListValidateException check(boolean throwException) {
        BeanListValidateException errors = new BeanListValidateException();
        if (beans == null || beans.isEmpty()) {
            return errors;
        }
        Class<?> type = beans.get(0).getClass();
        Map<String, List<Field>> groups = DataUniqueCheckAspect.groups(type);
        JdbcTemplate jdbc = SpringUtil.getBean(JdbcTemplate.class);
        String table = EntityUtil.getTableName(type);
        String dr = hasDr(jdbc, table) ? " AND (dr = 0 OR dr IS NULL)" : "";
        for (List<Field> fields : groups.values()) {
            StringJoiner where = new StringJoiner(" AND ");
            StringJoiner names = new StringJoiner("+");
            for (Field f : fields) {
                where.add(FieldUtil.getColumnName(f) + " <=> ?");
                names.add(f.getAnnotation(DataUniqueConfig.class).columnCnName());
            }
            for (int i = 0; i < beans.size(); i++) {
                List<Object> values = new ArrayList<>();
                for (Field f : fields) {
                    values.add(EntityUtil.getValue(beans.get(i), f));
                }
                Integer count = jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + where + dr, Integer.class,
                        values.toArray());
                if (count != null && count > 1) {
                    errors.addError(i, names + "" + values + "重复");
                }
            }
        }
        if (throwException && errors.hasException()) {
            throw errors;
        }
        return errors;
    }
}
