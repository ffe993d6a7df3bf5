/*
 * Builds a RuleModel from a Prosharingrules main rule and its partition relationships, splitting
 * the relationships by mark into one transfer-out entry and a list of transfer-in entries. The
 * transfer-out entry supplies the cost center id and type; the main rule supplies the id, factor,
 * factor type, business type and all ten dimensions.
 */
package com.galnovex.frm.secma.divengine.model.rule;

import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.PartitionrelationshipEnum;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: Rule模型
 */
public class PCT_Rule extends RuleModel {
	private Prosharingrules mainRule;
	// 转出关联关系
	private Partitionrelationship subRuleOut;
	// 转入关联关系List
	private List<Partitionrelationship> subRuleInList;

	/**
	 * Leaves mainRule, subRuleOut and subRuleInList null, so getSubRuleInList returns null until a
	 * setter is called.
	 */
	public PCT_Rule() {
	}
	public PCT_Rule(Prosharingrules mainRule, List<Partitionrelationship> subRuleList) {
		setMainRule(mainRule);
		this.subRuleInList = new ArrayList<>();
		// Marks are checked independently: with [a MARK_1, b MARK_2, c MARK_1] the out entry is b
		// and the in list is [a, c]; a later MARK_2 entry replaces an earlier one, and entries
		// with any other mark are dropped.
		for (Partitionrelationship rule : subRuleList) {
			if (PartitionrelationshipEnum.MARK_2.getCode().equals(rule.getMark())) {
				// 单转出规则
				subRuleOut = rule;
			}
			if (PartitionrelationshipEnum.MARK_1.getCode().equals(rule.getMark())) {
				// 多转入规则
				subRuleInList.add(rule);
			}
		}
		super.setId(mainRule.getId());
		// Requires at least one MARK_2 entry in subRuleList; otherwise subRuleOut is still null
		// and this call throws NullPointerException.
		super.setCcId(subRuleOut.getPk_interestedparty());
		super.setCcType(subRuleOut.getCostCenterType());
		super.setFactor(mainRule.getPk_factor());
		super.setFactorType(mainRule.getPk_featuretype());
		super.setBizType(mainRule.getPk_business_type());

		super.setProduct(mainRule.getPk_product());
		super.setProject(mainRule.getPk_project());
		super.setProjectType(mainRule.getProjecttype());
		super.setContract(mainRule.getPk_contract());

		super.setFundacc(mainRule.getFundacc());
		super.setCust(mainRule.getPk_custerm());
		super.setPsn(mainRule.getPk_psn());
		super.setChannel(mainRule.getPk_channel());

		super.setBline(mainRule.getPk_bline());
		super.setSeat(mainRule.getPk_seat());
	}
	public Prosharingrules getMainRule() {
		return mainRule;
	}
	public void setMainRule(Prosharingrules mainRule) {
		this.mainRule = mainRule;
	}
	public Partitionrelationship getSubRuleOut() {
		return subRuleOut;
	}
	public void setSubRuleOut(Partitionrelationship subRuleOut) {
		this.subRuleOut = subRuleOut;
	}
	public List<Partitionrelationship> getSubRuleInList() {
		return subRuleInList;
	}
	public void setSubRuleInList(List<Partitionrelationship> subRuleInList) {
		this.subRuleInList = subRuleInList;
	}
}
