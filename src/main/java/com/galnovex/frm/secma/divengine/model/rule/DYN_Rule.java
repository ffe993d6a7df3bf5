/*
 * Adapts a Splitpath record to the RuleModel shape, keeping the record reachable through
 * getSplitpath.
 */
package com.galnovex.frm.secma.divengine.model.rule;

import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;

/** 
 * @Description: Rule模型
 */
public class DYN_Rule extends RuleModel {
	private Splitpath splitpath;

	/**
	 * Leaves splitpath and all RuleModel fields null.
	 */
	public DYN_Rule() {
	}
	/**
	 * Source org becomes ccId and factorasoa becomes factor; id, business type and product are
	 * copied, and all other fields are set to null.
	 */
	public DYN_Rule(Splitpath dynRule) {
		this.splitpath = dynRule;
		super.setId(dynRule.getId());
		super.setCcId(dynRule.getSourceorg());
		super.setCcType(null);
		super.setFactor(dynRule.getFactorasoa());
		super.setFactorType(null);
		super.setBizType(dynRule.getBusitype());
		
		super.setProduct(dynRule.getProduct());
		super.setProject(null);
		super.setProjectType(null);
		super.setContract(null);
		
		super.setFundacc(null);
		super.setCust(null);
		super.setPsn(null);
		super.setChannel(null);

		super.setBline(null);
		super.setSeat(null);
	}
	
	public Splitpath getSplitpath() {
		return splitpath;
	}
	public void setSplitpath(Splitpath splitpath) {
		this.splitpath = splitpath;
	}
	
}
