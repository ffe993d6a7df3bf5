// Stand-in for the shared module's CRUD service base: the platform's GenericIntegrateService, plus the
// mapper type its batch inserts use (MybatisBatchUtils): insertBigData inserts prepared rows (ids, ts set) in a batch.
package com.yfbank.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.yfbank.utils.MybatisBatchUtils;

import java.util.List;

public abstract class FrmGenericIntegrateService<T> extends GenericIntegrateService<T> {

    protected Class<?> genericBatchMapper;

    public void setGenericBatchMapper(Class<?> genericBatchMapper) {
        this.genericBatchMapper = genericBatchMapper;
    }

    @SuppressWarnings("unchecked")
    public void insertBigData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (genericBatchMapper == null) {
            list.forEach(genericMapper::insert);
            return;
        }
        MybatisBatchUtils.batchInsertListMultiple(list, (Class<GenericMapper<T>>) genericBatchMapper, (item, mapper) -> mapper.insert(item));
    }
}
