// Stand-in for the shared module's model helper: beans of a model class from rows of field -> text.
package com.yfbank.utils.model;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrmModelUtil<T> {

    private final Class<T> modelClass;

    private FrmModelUtil(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public static <T> FrmModelUtil<T> getInstance(Class<T> modelClass) {
        return new FrmModelUtil<>(modelClass);
    }

    /** One bean per row; keys that are no field of the model are left out, as are empty texts when skipEmpty. */
    public List<T> toBeanListByModelFields(boolean skipEmpty, List<Map<String, String>> rows) {
        List<T> beans = new ArrayList<>();
        for (Map<String, String> row : rows) {
            try {
                T bean = modelClass.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, String> cell : row.entrySet()) {
                    boolean empty = cell.getValue() == null || cell.getValue().isEmpty();
                    if (EntityUtil.getField(modelClass, cell.getKey()) != null && !(skipEmpty && empty)) {
                        GenericIntegrateService.setField(bean, cell.getKey(), cell.getValue());
                    }
                }
                beans.add(bean);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return beans;
    }
}
