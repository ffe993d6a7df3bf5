/*
 * Provides generic CRUD for rule items. The setter binds RuleItemMapper to the base class for both
 * single-row and batch calls, and DivCalculateService uses saveBatch to store the trace-back rule
 * items it generates.
 */
package com.galnovex.frm.secma.divcaluate.service;

import com.yfbank.service.FrmGenericIntegrateService;
import com.galnovex.frm.secma.divcaluate.dao.RuleItemMapper;
import com.galnovex.frm.secma.divcaluate.entity.RuleItem;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * [分成规则-分成执行结果 抽取服务接口实现]
 */
@Service("com.galnovex.frm.secma.divcaluate.service.RuleItemService")
public class RuleItemService extends FrmGenericIntegrateService<RuleItem>{
	
	private RuleItemMapper ruleItemMapper;
	
    /**
     * The mapper is registered twice, as an instance for single-row calls and as a class for batch
     * calls.
     */
    @Autowired
	public void setRuleItemMapper(RuleItemMapper ruleItemMapper) {
		this.ruleItemMapper = ruleItemMapper;
		super.setGenericMapper(ruleItemMapper);
		super.setGenericBatchMapper(RuleItemMapper.class);
	}
    
    @Override
    @Transactional
	public void saveBatch(List<RuleItem> listData) {
		super.saveBatch(listData);
	}
	
	
	
	
	/**
	 * 定制服务的特性
	 */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[] {ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }
}
