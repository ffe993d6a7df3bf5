// Stand-in for the shared module's service of cost-allocation adjustment bills: saves a bill.
package com.yfbank.frm.ese.eseadjust.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.yfbank.frm.ese.eseadjust.dao.EseadjustMapper;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjust;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EseadjustService extends GenericIntegrateService<Eseadjust> {

    @Autowired
    public void setMapper(EseadjustMapper mapper) {
        setGenericMapper(mapper);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.LOGICAL_DEL};
    }
}
