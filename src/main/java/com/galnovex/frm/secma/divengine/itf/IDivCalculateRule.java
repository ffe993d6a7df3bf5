package com.galnovex.frm.secma.divengine.itf;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.util.List;

/** 
 * @Description: 计算规则生成
 */
public interface IDivCalculateRule<T extends RuleModel> {
	// 1、生成规则List
	List<T> generateRuleList(CalculateParam param);
	// 2、规则核算结果生成
	List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, T rule);
	// 3、规则受理流水生成
	List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, T rule);

	// 当前规则是否命中
	boolean matchRule(IseResponsBill bill, T rule);
	
	// 生成流水key
	String generateBillKey(IseResponsBill bill);	
}
