package com.galnovex.frm.secma.divengine.itf;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;

/** 
 * @Description: 计算前准备接口
 */
public interface IPrepareDivCalculate {

	/**
	 * 解析流水
	 * @param param
	 */
	void prepareData(CalculateParam param);

	/**
	 * 锁定计算批次号
	 */
	void lockNoWait();

	/**
	 * 锁定其他日批次，等待
	 */
	void lockWait();

	/**
	 * 校验数据
	 * @param param
	 */
	void checkData(CalculateParam param);

	/**
	 * 校验规则启用范围
	 * @param param
	 */
	void checkRule(CalculateParam param);

	/**
	 * 补充参数 冗余
	 * @param param
	 */
	void completeParam(CalculateParam param);

	/**
	 * 释放锁定批次号
	 */
	void unlock();
}
