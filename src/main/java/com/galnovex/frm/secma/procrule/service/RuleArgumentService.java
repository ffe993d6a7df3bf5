/*
 * Provides CRUD for rule argument rows, used as the child-row service of the procedure-rule
 * associative save. Delete, insert and update are overridden only to carry a LogConfig
 * business-log annotation and otherwise call the generic implementation. The mapper setter also
 * registers the mapper with the base class, which performs the actual data access.
 */
package com.galnovex.frm.secma.procrule.service;

import com.galnovex.frm.secma.procrule.dao.RuleArgumentMapper;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 从表Service—提供数据增(C)、删(D)、改(U)、查(R)等操作
 */
@Service("com.galnovex.frm.secma.procrule.service.RuleArgumentService")
public class RuleArgumentService extends GenericIntegrateService<RuleArgument> {

    private RuleArgumentMapper ruleargumentMapper;

    @Autowired
    public void setRuleargumentMapper(RuleArgumentMapper ruleargumentMapper) {
        this.ruleargumentMapper = ruleargumentMapper;
        // The inherited CRUD methods depend on this registration to reach the database.
        super.setGenericMapper(ruleargumentMapper);
    }


	
	/**
	 * Adds business logging under the ruleargument codes; the deletion itself is the base
	 * implementation's.
	 */
	@Override
	@LogConfig(busiCode = "ruleargument_deleteBatch",busiName="规则参数",operation = "规则参数删除",templateId="ruleargument_deleteBatch")
    public int deleteBatch(List<RuleArgument> list) {
        return super.deleteBatch(list);
    }
    
    @Override
    @LogConfig(busiCode = "ruleargument_insertSelective",busiName="规则参数",operation = "规则参数添加",templateId="ruleargument_insertSelective")
    public RuleArgument insertSelective(RuleArgument entity){
    	return super.insertSelective(entity);
    }
    @Override
    @LogConfig(busiCode = "ruleargument_updateSelective",busiName="规则参数",operation = "规则参数修改",templateId="ruleargument_updateSelective")
    public RuleArgument updateSelective(RuleArgument entity){
    	return super.updateSelective(entity);
    }

    /**
     * Uses the same three features as the procedure-rule services, so argument rows follow the
     * same translation, reference and logical-delete handling.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE ,ServiceFeature.LOGICAL_DEL};
    }
}
