/*
 * Spring service for Comparisondata records that are saved together with their Subcomparisondata
 * children. Its two injection setters hand the mapper and the child service to the
 * GenericAssoService base, which holds that shared state. saveAssoVo and the feature list then run
 * on top of that configuration.
 */
package com.galnovex.frm.secma.comparisondata.service;

import com.galnovex.frm.secma.comparisondata.dao.ComparisondataMapper;
import com.galnovex.frm.secma.comparisondata.entity.Comparisondata;
import com.galnovex.frm.secma.comparisondata.entity.Subcomparisondata;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.comparisondata.service.ComparisondataAssoService")
public class ComparisondataAssoService extends GenericAssoService<Comparisondata>{
	
	private ComparisondataMapper mapper;
	
	/**
	 * Stores the injected mapper and also passes it to the base class through setGenericMapper.
	 */
	@Autowired
	public void setService(ComparisondataMapper mapper){
		this.mapper = mapper;
		super.setGenericMapper(mapper);
	}
	
	/**
	 * Registers the child service with the base class under the key Subcomparisondata.class.
	 */
	@Autowired
	public void setSubcomparisondataService(SubcomparisondataService SubcomparisondataService) {
		super.setSubService(Subcomparisondata.class, SubcomparisondataService);
	}
	
	protected ServiceFeature[] getFeats() {
	    return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}
	
	/**
	 * Passes both arguments to the base implementation unchanged and returns its result.
	 */
	@Override
	public Object saveAssoVo(GenericAssoVo<Comparisondata> vo, Associative assos) {
		return super.saveAssoVo(vo, assos);
	}

}
