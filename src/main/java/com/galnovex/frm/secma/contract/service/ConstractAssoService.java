/*
 * Spring service for Constract headers that pairs the parent mapper with the Constract_capital,
 * Constract_term and Constract_rate services, registering each one with setSubService under its
 * entity class. All wiring is done by setter injection when the bean is created.
 */
package com.galnovex.frm.secma.contract.service;

import com.galnovex.frm.secma.contract.dao.ConstractMapper;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.frm.secma.contract.entity.Constract_capital;
import com.galnovex.frm.secma.contract.entity.Constract_rate;
import com.galnovex.frm.secma.contract.entity.Constract_term;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.contract.service.ConstractAssoService")
public class ConstractAssoService extends GenericAssoService<Constract> {

    private ConstractMapper mapper;

    @Autowired
    public void setService(ConstractMapper mapper) {
        this.mapper = mapper;
        super.setGenericMapper(mapper);
    }
    
    @Autowired
    public void setConstract_capitalService(Constract_capitalService subService) {
        super.setSubService(Constract_capital.class, subService);
    }

    @Autowired
    public void setConstract_termService(Constract_termService subService) {
        super.setSubService(Constract_term.class, subService);
    }

    @Autowired
    public void setConstract_rateService(Constract_rateService subService) {
        super.setSubService(Constract_rate.class, subService);
    }

    /**
     * Same feature list as Constract_capitalService.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }
}
