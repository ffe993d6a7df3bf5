/*
 * Spring service for exchange-rate records that takes all its persistence logic from the generic
 * integrate service. The mapper setter hands one mapper both to a local field and to the base
 * class. Each of the four overrides only delegates to the base, so that the call runs under a
 * Spring transaction and carries its business-log and uniqueness annotations. getFeats returns a
 * fixed set of three service features.
 */
package com.galnovex.frm.secma.exchangerate.service;

import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.exchangerate.dao.ExchangerateMapper;
import com.galnovex.frm.secma.exchangerate.entity.Exchangerate;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 汇率model 的服务类
 */
@Service("com.galnovex.frm.secma.exchangerate.service.ExchangerateService")
public class ExchangerateService extends GenericIntegrateService<Exchangerate> {
	
	private ExchangerateMapper exchangerateMapper;

	@Autowired
    public void setExchangerateMapper(ExchangerateMapper mapper) {
		this.exchangerateMapper = mapper;
        // The mapper must also be passed to the base, because every override below calls the
        // inherited method rather than using the field.
        super.setGenericMapper(mapper);
    }
	
	@Override
	@UniqueCheck(type = Exchangerate.class)
    @Transactional
    @LogConfig(busiCode="exchangerate_insertSelective",busiName="汇率",operation = "汇率保存",templateId = "exchangerate_insertSelective")
    public Exchangerate insertSelective(Exchangerate entity) {
        // The call is passed on unchanged, and under Spring's default rules @Transactional rolls
        // back on unchecked exceptions.
        return super.insertSelective(entity);
    }
	
	@Override
	@UniqueCheck(type = Exchangerate.class)
    @Transactional
    @LogConfig(busiCode="exchangerate_updateSelective",busiName="汇率",operation="汇率修改",templateId = "exchangerate_updateSelective")
    public Exchangerate updateSelective(Exchangerate entity) {
        return super.updateSelective(entity);
    }
	
	@Override
	@UniqueCheck(type = Exchangerate.class)
	@LogConfig(busiCode="exchangerate_saveMultiple",busiName="汇率",operation="汇率批量保存",templateId = "exchangerate_saveMultiple")
    @Transactional
    public void saveBatch(List<Exchangerate> listData) {
		// The whole list is saved in one transaction, so an unchecked failure on any item rolls
		// back the batch.
		super.saveBatch(listData);
	}
	
	@Override
	@LogConfig(busiCode="exchangerate_deleteBatch",busiName="汇率",operation="汇率删除",templateId = "exchangerate_deleteBatch")
    @Transactional
    public int deleteBatch(List<Exchangerate> list) {
		// Unlike the save paths, delete has no @UniqueCheck, and the base's row count is returned
		// as it is.
		return super.deleteBatch(list);
	}

	  protected ServiceFeature[] getFeats() {
	    // A new array is built on each call, so no caller can change a shared copy.
	    return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	  }

}
