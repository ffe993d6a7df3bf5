// Stand-in for the shared module's bean helper: an entity's stored fields and their column names.
package com.yfbank.utils.excel.tools;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BeanUtil {

    private BeanUtil() {
    }

    /** Field name -> column name (@Column's name, else the field's) of each stored field. */
    public static Map<String, String> getClassField2DBFieldMap(Class<?> clazz) {
        Map<String, String> map = new HashMap<>();
        for (Field field : EntityUtil.getColumnFields(clazz)) {
            map.put(field.getName(), FieldUtil.getColumnName(field));
        }
        return map;
    }
}
