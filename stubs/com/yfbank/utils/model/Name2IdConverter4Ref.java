// Stand-in for the shared module's reference translator: where an import filled a @Reference
// field's name (its first desProperty), the id is looked up by that name (srcProperty) in the
// reference's table (refmodel.properties); check: a name not found is a row error.
package com.yfbank.utils.model;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck4Db;
import org.springframework.jdbc.core.JdbcTemplate;

import java.lang.reflect.Field;
import java.util.List;

public class Name2IdConverter4Ref {

    private final Class<?> type;

    public Name2IdConverter4Ref(Class<?> type) {
        this.type = type;
    }

    public void translateName2Id(List<?> beans, boolean check) {
        JdbcTemplate jdbc = SpringUtil.getBean(JdbcTemplate.class);
        BeanListValidateException errors = new BeanListValidateException();
        for (Field field : EntityUtil.getFields(type)) {
            Reference ref = field.getAnnotation(Reference.class);
            RefParamConfig config = ref == null ? null : RefCommonUtil.getRefParamConfig(ref.code());
            Field name = config == null || ref.desProperties().length == 0 ? null : EntityUtil.getField(type, ref.desProperties()[0]);
            if (name == null) {
                continue;
            }
            String sql = "SELECT id FROM " + config.getTableName() + " WHERE " + ref.srcProperties()[0] + " = ?"
                    + (DataUniqueCheck4Db.hasDr(jdbc, config.getTableName()) ? " AND (dr = 0 OR dr IS NULL)" : "");
            for (int i = 0; i < beans.size(); i++) {
                Object value = EntityUtil.getValue(beans.get(i), name);
                if (value == null || value.toString().isEmpty() || EntityUtil.getValue(beans.get(i), field) != null) {
                    continue;
                }
                List<String> ids = jdbc.queryForList(sql, String.class, value);
                if (!ids.isEmpty()) {
                    EntityUtil.setValue(beans.get(i), field, ids.get(0));
                } else if (check) {
                    errors.addError(i, "[" + value + "]在系统档案中不存在");
                }
            }
        }
        if (errors.hasException()) {
            throw errors;
        }
    }
}
