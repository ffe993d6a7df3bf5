/*
 * Service for business groups built on GenericIntegrateService. The injected mapper is kept for
 * the name lookup and also handed to the base class, which uses it for its generic operations. The
 * feature list turns on enum i18n, linked reference resolution and logical deletion.
 */
package com.galnovex.frm.secma.busiclass.service;

import com.galnovex.frm.secma.busiclass.dao.BusiClassMapper;
import com.galnovex.frm.secma.busiclass.entity.BusiClass;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.busiclass.service.BusiClassService")
public class BusiClassService extends GenericIntegrateService<BusiClass> {
	private BusiClassMapper busiClassMapper;
	

	@Autowired
	public void setBusiTypeMapper(BusiClassMapper busiClassMapper) {
		this.busiClassMapper = busiClassMapper;
		// Without this, the base class would have no mapper to run its operations against.
		super.setGenericMapper(busiClassMapper);
	}
	
	/**
	 * 根据主键获取业务组名称
	 * @param id
	 * @return String  
	 */
	public String findNameById(String id){
		// A null or empty id returns null without querying.
		if(StringUtils.isEmpty(id)){
			return null;
		}
		return busiClassMapper.findNameById(id);
	}

	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE,
		ServiceFeature.LOGICAL_DEL};
	}
	
}
