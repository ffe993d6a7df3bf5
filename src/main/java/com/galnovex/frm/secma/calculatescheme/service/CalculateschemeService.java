/*
 * Spring service for the main calculation-scheme entity, built on the generic integrate service.
 * The mapper setter wires the base class. The delete, insert and update overrides pass straight to
 * the base implementation; they exist to carry @LogConfig, which ties each operation to its
 * business-log code and template. No extra logic is added to these writes.
 */
package com.galnovex.frm.secma.calculatescheme.service;

import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemeMapper;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.calculatescheme.service.CalculateschemeService")
public class CalculateschemeService extends GenericIntegrateService<Calculatescheme> {

	private CalculateschemeMapper calculateschemeMapper;

	@Autowired
	public void setCalculateschemeMapper(CalculateschemeMapper calculateschemeMapper){
		// Keeps the mapper locally and registers it as the base class's generic mapper for all
		// inherited CRUD.
		this.calculateschemeMapper = calculateschemeMapper;
		super.setGenericMapper(calculateschemeMapper);
	}

	@Autowired
	private ParamSetService paramSetService;

	@Autowired
	private SettleaccountsService settleaccountsService;

	@Autowired
	private CalculateschemebService calculateschemebService;

	@Override
	@LogConfig(busiCode="calculatescheme_deleteBatch", busiName="分成计算方案", operation="分成计算方案删除", templateId = "calculatescheme_deleteBatch")
	
	public int deleteBatch(List<Calculatescheme> list) {
		// Deletes the whole list through the base class.
		return super.deleteBatch(list);
	}

	@Override
	@LogConfig(busiCode="calculatescheme_insertSelective", busiName="分成计算方案", operation="分成计算方案添加", templateId = "calculatescheme_insertSelective")
	
	public Calculatescheme insertSelective(Calculatescheme entity) {
		return super.insertSelective(entity);
	}

	@Override
	@LogConfig(busiCode="calculatescheme_updateSelective", busiName="分成计算方案", operation="分成计算方案修改", templateId = "calculatescheme_updateSelective")
	
	public Calculatescheme updateSelective(Calculatescheme entity) {
		return super.updateSelective(entity);
	}

	/**
	 * Turns on the i18n enum and union reference features for the base service.
	 */
	protected ServiceFeature[] getFeats(){
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE};
	}


}
