// Stand-in for the shared module's CRUD service base: the platform's GenericIntegrateService, plus the
// mapper type its batch inserts use (MybatisBatchUtils).
package com.yfbank.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;

public abstract class FrmGenericIntegrateService<T> extends GenericIntegrateService<T> {

    protected Class<?> genericBatchMapper;

    public void setGenericBatchMapper(Class<?> genericBatchMapper) {
        this.genericBatchMapper = genericBatchMapper;
    }
}
