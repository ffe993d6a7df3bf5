package com.galnovex.frm.secma.divengine.itf;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;

import java.util.List;

/** 
 * @Description: 计算入账接口
 */
public interface IDivCalculateBill {
	
	/**
	 * 计算入账
	 * @param param
	 * @param billIdList
	 */
	void calculateBillList(CalculateParam param, List<String> billIdList);	
}
