/*
 * Service for adjustment bills ("分成调整单") that builds on GenericIntegrateService. The mapper setter
 * gives one mapper to both this class and the generic base. Batch delete and insert go to the base
 * class with business logging. Updates stamp the modification time, user and ts, then write
 * through the mapper directly. Other helpers attach linked responsibility bills to a query row,
 * collect the bill ids the current user may see, check whether a bill number exists, write amount
 * totals and read a template flag.
 */
package com.galnovex.frm.secma.adjust_new.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.yfbank.frm.ese.eseadjust.entity.EseadjustEnum;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.frm.secma.adjust_new.dao.IseadjustMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.adjust_new.service.IseadjustService")
public class IseadjustService extends GenericIntegrateService<Iseadjust> {

	/**
	 * Set only through setIseadjustMapper, which also hands the same instance to the base class,
	 * so direct mapper calls and inherited operations use one mapper.
	 */
	private IseadjustMapper iseadjustMapper;

	@Autowired
	private IseResponsBillService responsBillService;
	@Autowired
	private QueryWithAuthService queryWithAuthService;

	@Autowired
	public void setIseadjustMapper(IseadjustMapper iseadjustMapper) {
		this.iseadjustMapper = iseadjustMapper;
		// The inherited operations, such as deleteBatch and insertSelective, depend on this
		// generic mapper being set.
		super.setGenericMapper(iseadjustMapper);
	}

	@Override
	@LogConfig(busiCode = "iseadjust_deleteBatch", busiName = "分成调整单", operation = "分成调整单删除", templateId = "iseadjust_deleteBatch")
	public int deleteBatch(List<Iseadjust> list) {
		return super.deleteBatch(list);
	}

	@Override
	@LogConfig(busiCode = "iseadjust_insertSelective", busiName = "分成调整单", operation = "分成调整单添加", templateId = "iseadjust_insertSelective")
	public Iseadjust insertSelective(Iseadjust entity) {

		return super.insertSelective(entity);
	}

	@Override
	@LogConfig(busiCode = "iseadjust_updateSelective", busiName = "分成调整单", operation = "分成调整单修改", templateId = "iseadjust_updateSelective")
	public Iseadjust updateSelective(Iseadjust entity) {
		// Update does not go through the base class: it stamps audit fields first, then calls
		// updateById and returns the same entity it was given.
		prepare4Update(entity);
		iseadjustMapper.updateById(entity);
		return entity;
	}

	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.BPM,
				ServiceFeature.LOGICAL_DEL };
	}

	public void fillResponsBills(List<Map> content) {
		// Only the first row is enriched; an empty list makes get(0) throw
		// IndexOutOfBoundsException, and a row without adjustType fails on toString().
		Map<String, Object> iseadjust = content.get(0);
		if (null != iseadjust) {
			if (EseadjustEnum.ADJUSTTYPE_2.getCode().equals(iseadjust.get("adjustType").toString())) {
				String billIds = iseadjust.getOrDefault("responseBill", "").toString();
				// A comma-separated id string becomes a set, so "a,b,a" is looked up as {a,b}.
				String[] ids = billIds.split(",");
				if (null != ids && ids.length > 0) {
					Set<String> idsSet = new HashSet<>(Arrays.asList(ids));
					List<IseResponsBill> bills = responsBillService.getBillMapByIds(idsSet);
					// The fetched bills go under the key "responsBills", beside the raw
					// "responseBill" id string, and the caller's map is changed in place.
					iseadjust.put("responsBills", bills);
				}
			}
		}
	}

	private void prepare4Update(Iseadjust entity) {
		// One timestamp, accurate to milliseconds, is used for both lastModified and ts, so the
		// two fields always match after an update.
		String now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
		entity.setLastModified(now);
		entity.setLastModifyUser(InvocationInfoProxy.getUserid());
		entity.setTs(now);
	}

    /**
     * Gives the union of three id sources for the current user: bills under authorized cost
     * centers, bills tied to BPM keys and bills the user originated. The set removes overlaps.
     */
    public Set<String> getAuthId(){
    	Set<String> billIdSet = new HashSet<>();
    	String userId = InvocationInfoProxy.getUserid();
        Set<String> authData = queryWithAuthService.getAuthData("costcenterRef", userId);
        // The cost-center query runs only when the user has authorized cost centers, so the mapper
        // never gets an empty set.
        if(CollectionUtil.isNotEmpty(authData)){
            List<String> billIdList1 = iseadjustMapper.getAuthId(authData);
            billIdSet.addAll(billIdList1);
        }
       	List<String> billIdList2 = iseadjustMapper.getBpmKey(userId);
       	billIdSet.addAll(billIdList2);
       	List<String> billIdList3 = iseadjustMapper.getOriginateUserBill(userId);
       	billIdSet.addAll(billIdList3);
       	return billIdSet;
    }

    public String selectBillno(String billno) {
		String recordKind = "";
    	// Counts rows in ise_adjust_new whose bill_no matches and returns "iseadjust" on any hit,
    	// otherwise the empty string. The count is unboxed, so it must not be null.
    	Integer count = iseadjustMapper.selectBillno("ise_adjust_new", "bill_no", billno);
    	if (count > 0) {
			recordKind = "iseadjust";
    	}
		return recordKind;
	}

	public void updateAmountSum(String id, BigDecimal inAmountSum, BigDecimal outAmountSum) {
		iseadjustMapper.updateAmountSum(id, inAmountSum, outAmountSum);
	}

	public boolean isSyneclassify(Iseadjust adjust) {
		String isEnable = iseadjustMapper.querySynecclassEnable(adjust.getTemplateId());
		// Only the exact value "Y" enables this; null or any other value gives false.
		return "Y".equals(isEnable);
	}
}
