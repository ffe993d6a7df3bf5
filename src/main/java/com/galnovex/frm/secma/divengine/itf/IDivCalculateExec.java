package com.galnovex.frm.secma.divengine.itf;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;

/** 
 * @Description: 计算执行接口
 */
public interface IDivCalculateExec {
	
	/**
	 * 计算入口
	 * @param param
	 */
	boolean calculate(CalculateParam param);	
}
