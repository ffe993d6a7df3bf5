/*
 * Spring service for Subcomparisondata rows, and the bean that ComparisondataAssoService registers
 * as its child service. It follows the same pattern as the parent service. The mapper setter
 * configures the GenericIntegrateService base, and the three write operations delegate to the
 * base, each with its own @LogConfig business code and template id.
 */
package com.galnovex.frm.secma.comparisondata.service;

import com.galnovex.frm.secma.comparisondata.dao.SubcomparisondataMapper;
import com.galnovex.frm.secma.comparisondata.entity.Subcomparisondata;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.comparisondata.service.SubcomparisondataService")
public class SubcomparisondataService extends GenericIntegrateService<Subcomparisondata>{
	
	private SubcomparisondataMapper subcomparisondataMapper;
	
	/**
	 * Keeps the mapper locally and passes it to the base class through setGenericMapper.
	 */
	@Autowired
	public void setSubcomparisondataMapper(SubcomparisondataMapper subcomparisondataMapper){
		this.subcomparisondataMapper = subcomparisondataMapper;
		super.setGenericMapper(subcomparisondataMapper);
	}
	  
    @Override
	@LogConfig(busiCode="subcomparisondata_deleteBatch",busiName="映射数据对照子表",operation="映射数据对照子表删除",templateId = "subcomparisondata_deleteBatch")    
    public int deleteBatch(List<Subcomparisondata> list){
		return super.deleteBatch(list);
	}

    /**
     * Returns whatever entity the base insertSelective returns.
     */
    @Override
	@LogConfig(busiCode="subcomparisondata_insertSelective",busiName="映射数据对照子表",operation="映射数据对照子表添加",templateId = "subcomparisondata_insertSelective")
	public Subcomparisondata insertSelective(Subcomparisondata t){
		return super.insertSelective(t);
	}
	
	@Override
	@LogConfig(busiCode="subcomparisondata_updateSelective",busiName="映射数据对照子表",operation="映射数据对照子表修改", templateId = "subcomparisondata_updateSelective")
	public Subcomparisondata updateSelective(Subcomparisondata t){
		return super.updateSelective(t);
	}	

	/**
	 * Lists the same three features as ComparisondataService and ComparisondataAssoService,
	 * building a new array on each call.
	 */
	protected ServiceFeature[] getFeats() {
	    return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}
}
