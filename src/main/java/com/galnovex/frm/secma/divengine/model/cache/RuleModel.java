/*
 * Common rule shape the calculation engine works with: a rule id, cost center id and type, factor
 * and factor type, business type, and ten dimension fields from product through seat. Each
 * subclass copies these from its own source entity in its constructor, and IDivCalculateRule
 * implementations are typed on this class when generating rules and matching them against bills.
 */
package com.galnovex.frm.secma.divengine.model.cache;

/** 
 * @Description: Rule模型
 */
public class RuleModel extends CacheBase {
	// 默认无效对象
	private static RuleModel invalidModel = new RuleModel();
	static {
		// Runs once at class load, so every reference obtained from getInvalidModel already
		// carries the invalid flag while all its rule fields stay null.
		invalidModel.setInvalid(true);
	}
	public static RuleModel getInvalidModel() {
		return invalidModel;
	}
	/**
	 * Identity and classification fields; BATCH_Rule, DYN_Rule, ENTRUST_Rule and PROVISION_Rule
	 * set ccType and factorType to null, while PCT_Rule fills them from its source rules.
	 */
	private String id;
	private String ccId;
	private String ccType;
	private String factor;
	private String factorType;
	private String bizType;
	
	/**
	 * Dimension fields; PCT_Rule takes all ten from its main rule, while BATCH_Rule, DYN_Rule,
	 * ENTRUST_Rule and PROVISION_Rule set only product and null the other nine.
	 */
	private String product;
	private String project;
	private String projectType;
	private String contract;
	private String fundacc;
	private String cust;
	private String psn;
	private String channel;
	private String bline;
	private String seat;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCcId() {
		return ccId;
	}
	public void setCcId(String ccId) {
		this.ccId = ccId;
	}
	public String getCcType() {
		return ccType;
	}
	public void setCcType(String ccType) {
		this.ccType = ccType;
	}
	public String getFactor() {
		return factor;
	}
	public void setFactor(String factor) {
		this.factor = factor;
	}
	public String getFactorType() {
		return factorType;
	}
	public void setFactorType(String factorType) {
		this.factorType = factorType;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}
	public String getContract() {
		return contract;
	}
	public void setContract(String contract) {
		this.contract = contract;
	}
	public String getFundacc() {
		return fundacc;
	}
	public void setFundacc(String fundacc) {
		this.fundacc = fundacc;
	}
	public String getCust() {
		return cust;
	}
	public void setCust(String cust) {
		this.cust = cust;
	}
	public String getPsn() {
		return psn;
	}
	public void setPsn(String psn) {
		this.psn = psn;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getBline() {
		return bline;
	}
	public void setBline(String bline) {
		this.bline = bline;
	}
	public String getSeat() {
		return seat;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	
}
