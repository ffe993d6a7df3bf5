/*
 * Adapts a Batchtrans record to the RuleModel shape, keeping the record reachable through
 * getBatchtrans.
 */
package com.galnovex.frm.secma.divengine.model.rule;

import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;

/** 
 * @Description: Rule模型
 */
public class BATCH_Rule extends RuleModel {
	private Batchtrans batchtrans;

	/**
	 * Maps id, source org to ccId, factor, business type and product; every other RuleModel field
	 * is set to null explicitly. A null argument throws NullPointerException at getId.
	 */
	public BATCH_Rule(Batchtrans batchtrans) {
		this.batchtrans = batchtrans;
		super.setId(batchtrans.getId());
		super.setCcId(batchtrans.getSourceOrg());
		super.setCcType(null);
		super.setFactor(batchtrans.getFactor());
		super.setFactorType(null);
		super.setBizType(batchtrans.getBusiType());

		super.setProduct(batchtrans.getProduct());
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
	
	public Batchtrans getBatchtrans() {
		return batchtrans;
	}
	public void setBatchtrans(Batchtrans batchtrans) {
		this.batchtrans = batchtrans;
	}
	
	
}
