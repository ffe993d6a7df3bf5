/*
 * Adapts an IncomeProvisionRule to the RuleModel shape, keeping the source rule reachable through
 * getIncomeProvisionRule.
 */
package com.galnovex.frm.secma.divengine.model.rule;

import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;

/** 
 * @Description: Rule模型
 */
public class PROVISION_Rule extends RuleModel {
	private IncomeProvisionRule incomeProvisionRule;

	/**
	 * The transfer-out party becomes ccId and the compute base becomes factor; id, business type
	 * and product are copied directly, and every other field is set to null. A null argument
	 * throws NullPointerException at getId.
	 */
	public PROVISION_Rule(IncomeProvisionRule incomeProvisionRule) {
		this.incomeProvisionRule = incomeProvisionRule;
		super.setId(incomeProvisionRule.getId());
		super.setCcId(incomeProvisionRule.getTransferOut());
		super.setCcType(null);
		super.setFactor(incomeProvisionRule.getComputeBase());
		super.setFactorType(null);
		super.setBizType(incomeProvisionRule.getBusiType());
		
		super.setProduct(incomeProvisionRule.getProduct());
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
	
	public IncomeProvisionRule getIncomeProvisionRule() {
		return incomeProvisionRule;
	}
	public void setIncomeProvisionRule(IncomeProvisionRule incomeProvisionRule) {
		this.incomeProvisionRule = incomeProvisionRule;
	}
	
}
