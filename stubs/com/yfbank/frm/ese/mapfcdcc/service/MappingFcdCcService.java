// Stand-in for the shared module's service of the organisation/department to cost center mapping.
package com.yfbank.frm.ese.mapfcdcc.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.yfbank.frm.ese.mapfcdcc.dao.MappingFcdCcMapper;
import com.yfbank.frm.ese.mapfcdcc.entity.MappingFcdCc;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class MappingFcdCcService extends GenericIntegrateService<MappingFcdCc> {

    @Autowired
    public void setMapper(MappingFcdCcMapper mapper) {
        setGenericMapper(mapper);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.LOGICAL_DEL};
    }

    /** Every live mapping row. */
    public List<MappingFcdCc> queryAll() {
        return findAll();
    }
}
