/*
 * Binds the adjustment mapper to the generic external-workflow service and turns on the same four
 * service features as the associated-save service. The base class does the actual work for
 * adjustment documents.
 */
package com.galnovex.frm.secma.adjust_new.service;

import com.galnovex.frm.secma.adjust_new.dao.IseadjustMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.iuap.baseservice.bpm.service.GenericExternalBpmService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.adjust_new.service.IseadjustOAService")
public class IseadjustOAService extends GenericExternalBpmService<Iseadjust>{

	private static final Logger logger = LoggerFactory.getLogger(IseadjustOAService.class);

	/**
	 * Passes the mapper to the base class only; no field here keeps it.
	 */
	@Autowired
	public void setGenericMapper(IseadjustMapper iseadjustMapper) {
		super.setGenericMapper(iseadjustMapper);
	}
	
	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.BPM, ServiceFeature.LOGICAL_DEL};
	}

}
