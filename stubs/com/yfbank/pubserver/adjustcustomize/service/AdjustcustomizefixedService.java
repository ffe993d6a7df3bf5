// Stand-in for the shared module's service of an adjustment template's fixed columns (read by field).
package com.yfbank.pubserver.adjustcustomize.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.yfbank.pubserver.adjustcustomize.dao.AdjustcustomizefixedMapper;
import com.yfbank.pubserver.adjustcustomize.entity.Adjustcustomizefixed;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdjustcustomizefixedService extends GenericIntegrateService<Adjustcustomizefixed> {

    @Autowired
    public void setMapper(AdjustcustomizefixedMapper mapper) {
        setGenericMapper(mapper);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.LOGICAL_DEL};
    }
}
