/*
 * Spring service for bank-account records, built on GenericIntegrateService, which does the
 * persistence once setBankacctMapper hands it the mapper. The single-record insert and update take
 * a list but act only on its first element, and return an empty Bankacct when there is nothing to
 * act on. Insert, update and batch save carry @DataUniqueCheck, and these three plus batch delete
 * carry @LogConfig business-log settings. getFeats turns on the I18N_ENUM, UNION_REFERENCE and
 * LOGICAL_DEL features for the base class.
 */
package com.galnovex.frm.secma.income.bankacct.service;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.frm.secma.income.bankacct.dao.BankacctMapper;
import com.galnovex.frm.secma.income.bankacct.entity.Bankacct;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @Title: BankacctService 
 */
@Service("com.galnovex.frm.secma.income.bankacct.service.BankacctService")
public class BankacctService extends GenericIntegrateService<Bankacct>  {
	
	private BankacctMapper bankacctMapper;
	
	@Autowired
	public CostCenterService costCenterService;
	
	/**
	 * Setter injection stores the mapper locally and also registers it with the base class through
	 * setGenericMapper. The inherited insert, update, save and delete calls below go through the
	 * base class.
	 */
	@Autowired
	public void setBankacctMapper(BankacctMapper bankacctMapper) {
		this.bankacctMapper = bankacctMapper;
		super.setGenericMapper(bankacctMapper);
	}
	
	/**
	 * 单条数据保存
	 * @param listData
	 * @return
	 */
	@LogConfig(busiCode = "bankacct_insertSelective", busiName = "银行账户维护", operation = "银行账户维护保存", templateId = "bankacct_insertSelective")
	@DataUniqueCheck
	public Bankacct insertSelective(List<Bankacct> listData) {
		// Only element 0 is inserted, so for [a, b] only a is saved. A null list, an empty list or
		// a null first element skips the insert and returns a new, empty Bankacct.
		if (listData != null && !listData.isEmpty() && listData.get(0) != null) {
			return super.insertSelective(listData.get(0));
		} else {
			return new Bankacct();
		}
	}
	
	/**
	 * 单条数据更新
	 * @param listData
	 * @return
	 */
	@LogConfig(busiCode = "bankacct_updateSelective", busiName = "银行账户维护", operation = "银行账户维护修改", templateId = "bankacct_updateSelective")
	@DataUniqueCheck
	public Bankacct updateSelective(List<Bankacct> listData) {
		// Uses the same guard as insertSelective: only the first element is updated, and a missing
		// one yields an empty Bankacct with no update call.
		if (listData != null && !listData.isEmpty() && listData.get(0) != null) {
			return super.updateSelective(listData.get(0));
		} else {
			return new Bankacct();
		}
	}
	/**
	 * 多条数据保存
	 * @param listData
	 */
	@Override
	@LogConfig(busiCode = "bankacct_saveMultiple", busiName = "银行账户维护", operation = "银行账户维护批量保存", templateId = "bankacct_saveMultiple")
	@DataUniqueCheck
	public void saveBatch(List<Bankacct> listData) {
		// Overridden only so the logging and uniqueness annotations apply; the whole list goes to
		// the base class unchanged.
		super.saveBatch(listData);
	}

	/**
	 * 删除操作,带业务日志
	 * @param list
	 * @return
	 */
	@Override
	@LogConfig(busiCode = "bankacct_deleteBatch", busiName = "银行账户维护", operation = "银行账户维护删除", templateId = "bankacct_deleteBatch")
	public int deleteBatch(List<Bankacct> list) {
		// Returns the base class's count unchanged.
		return super.deleteBatch(list);
	}
	
	/**
	 * 获取根成本中心
	 */
	public CostCenter selectRootCostenter(){
		// Delegates the lookup and returns whatever CostCenterService gives back.
		return costCenterService.selectRootCostenter();
	}
	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM,
				ServiceFeature.UNION_REFERENCE,
				ServiceFeature.LOGICAL_DEL};
	}
}
