/*
 * Spring service for Incometype that hands each call to GenericIntegrateService once the injected
 * IncometypeMapper has been registered as its generic mapper. Its own overrides change no
 * behaviour; they only add @LogConfig business-log metadata, plus @DataUniqueCheck on insert,
 * update and batch save.
 */
package com.galnovex.frm.secma.income.incometype.service;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.frm.secma.income.incometype.dao.IncometypeMapper;
import com.galnovex.frm.secma.income.incometype.entity.Incometype;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * @Description： 收入类型服务类
 *
 */
@Service("com.galnovex.frm.secma.income.incometype.service.IncometypeService")
public class IncometypeService extends GenericIntegrateService<Incometype> {
	
	private IncometypeMapper incometypeMapper;
	
	/**
	 * Setter injection both keeps the mapper and passes it to the superclass through
	 * setGenericMapper, so the inherited persistence methods this class delegates to run against
	 * this mapper.
	 */
	@Autowired
	public void setIncometypeMapper(IncometypeMapper incometypeMapper) {
		this.incometypeMapper = incometypeMapper;
		super.setGenericMapper(this.incometypeMapper);
	}

	@LogConfig(busiCode="incometype_insertSelective",busiName="收入类型",operation="收入类型保存",templateId="incometype_insertSelective")
	@DataUniqueCheck
	public Incometype insertSelective(Incometype entity) {
		return super.insertSelective(entity);
	}
    
    @LogConfig(busiCode="incometype_updateSelective",busiName="收入类型",operation="收入类型修改",templateId="incometype_updateSelective")
	@DataUniqueCheck
	public Incometype updateSelective(Incometype entity) {
		return super.updateSelective(entity);
	}
    
    @LogConfig(busiCode="incometype_saveMultiple",busiName="收入类型",operation="收入类型批量保存",templateId="incometype_saveMultiple")
	@DataUniqueCheck
    public void   saveBatch(List<Incometype> listData){
    	super.saveBatch(listData);
    }
    
    @LogConfig(busiCode="incometype_deleteBatch",busiName="收入类型",operation="收入类型删除",templateId="incometype_deleteBatch")
    public int deleteBatch(List<Incometype> list ){
    	return super.deleteBatch(list);
    }
	
	/**拥有枚举转译、参照转译、逻辑删除功能*/
	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE,
				ServiceFeature.LOGICAL_DEL };
	}
}
