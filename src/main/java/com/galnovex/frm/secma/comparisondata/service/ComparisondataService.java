/*
 * Spring service for single Comparisondata records. The mapper given to the setter is handed to
 * the GenericIntegrateService base. Delete, insert and update each delegate straight to that base.
 * They differ from the base only by their @LogConfig annotation, which gives each operation its
 * own business code and template id.
 */
package com.galnovex.frm.secma.comparisondata.service;

import com.galnovex.frm.secma.comparisondata.dao.ComparisondataMapper;
import com.galnovex.frm.secma.comparisondata.entity.Comparisondata;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.comparisondata.service.ComparisondataService")
public class ComparisondataService extends GenericIntegrateService<Comparisondata>{
	
	private ComparisondataMapper comparisondataMapper;
	
	/**
	 * Keeps the mapper locally and also registers it with the base class through setGenericMapper.
	 */
	@Autowired
	public void setComparisondataMapper(ComparisondataMapper comparisondataMapper){
		this.comparisondataMapper = comparisondataMapper;
		super.setGenericMapper(comparisondataMapper);
	}
	  
    /**
     * Returns the count that the base deleteBatch reports for the list.
     */
    @Override
	@LogConfig(busiCode="comparisondata_deleteBatch",busiName="映射数据对照",operation="映射数据对照删除",templateId = "comparisondata_deleteBatch")    
    public int deleteBatch(List<Comparisondata> list){
		return super.deleteBatch(list);
	}

    @Override
	@LogConfig(busiCode="comparisondata_insertSelective",busiName="映射数据对照",operation="映射数据对照添加",templateId = "comparisondata_insertSelective")
	public Comparisondata insertSelective(Comparisondata t){
		return super.insertSelective(t);
	}
	
	@Override
	@LogConfig(busiCode="comparisondata_updateSelective",busiName="映射数据对照",operation="映射数据对照修改", templateId = "comparisondata_updateSelective")
	public Comparisondata updateSelective(Comparisondata t){
		return super.updateSelective(t);
	}	

	/**
	 * Returns a new array on each call. The other two services in this package list the same three
	 * features.
	 */
	protected ServiceFeature[] getFeats() {
	    return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}
}
