// Stand-in for the shared module's import validity check: a @DataValidConfig(notBlank) field left empty
// is a row error "<columnCnName>不能为空" (all rows checked, then thrown together).
package com.yfbank.utils.datavalid;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.yfbank.utils.model.BeanListValidateException;

import java.lang.reflect.Field;
import java.util.List;

public class DataValidChecker {

    public void checkList(List<?> beans) {
        BeanListValidateException errors = new BeanListValidateException();
        for (int i = 0; i < beans.size(); i++) {
            for (Field field : EntityUtil.getFields(beans.get(i).getClass())) {
                DataValidConfig config = field.getAnnotation(DataValidConfig.class);
                Object value = config == null ? null : EntityUtil.getValue(beans.get(i), field);
                if (config != null && config.notBlank() && (value == null || value.toString().trim().isEmpty())) {
                    errors.addError(i, config.columnCnName() + "不能为空");
                }
            }
        }
        if (errors.hasException()) {
            throw errors;
        }
    }
}
