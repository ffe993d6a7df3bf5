/*
 * Provides CRUD for procedure rules on top of the generic integrate service, plus a query for
 * argument rows by procedure code. The overridden delete, insert and update methods add nothing
 * but a LogConfig business-log annotation and pass straight to the base implementation. The mapper
 * is injected through a setter that also hands it to the base class, so generic CRUD and the
 * custom query use one mapper instance. Enabled features are declared in getFeats.
 */
package com.galnovex.frm.secma.procrule.service;

import com.galnovex.frm.secma.procrule.dao.ProcRuleMapper;
import com.galnovex.frm.secma.procrule.entity.ProcRule;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义算法Service—提供数据增(C)、删(D)、改(U)、查(R)等操作
 */
@Service("com.galnovex.frm.secma.procrule.service.ProcRuleService")
public class ProcRuleService extends GenericIntegrateService<ProcRule> {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private ProcRuleMapper procRuleMapper;

    @Autowired
    public void setProcRuleMapper(ProcRuleMapper procRuleMapper) {
        this.procRuleMapper = procRuleMapper;
        // The base class needs the mapper for its inherited CRUD; without this call the generic
        // operations would have no data access.
        super.setGenericMapper(procRuleMapper);
    }


	
	/**
	 * The override exists to attach the business-log annotation; the busiCode and templateId
	 * select the log entry written for the delete.
	 */
	@Override
	@LogConfig(busiCode = "customizeproc_deleteBatch",busiName="自定义算法",operation = "自定义算法删除",templateId="customizeproc_deleteBatch")
    public int deleteBatch(List<ProcRule> list) {
        return super.deleteBatch(list);
    }
    
    @Override
    @LogConfig(busiCode = "customizeproc_insertSelective",busiName="自定义算法",operation = "自定义算法添加",templateId="customizeproc_insertSelective")
    public ProcRule insertSelective(ProcRule entity){
    	return super.insertSelective(entity);
    }
    @Override
    @LogConfig(busiCode = "customizeproc_updateSelective",busiName="自定义算法",operation = "自定义算法修改",templateId="customizeproc_updateSelective")
    public ProcRule updateSelective(ProcRule entity){
    	return super.updateSelective(entity);
    }
    //通过算法编码查询参数详情
    public List<RuleArgument> queryArgsByProcName(String prcoName){
        return procRuleMapper.queryArgsByProcName(prcoName);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE ,ServiceFeature.LOGICAL_DEL};
    }
}
