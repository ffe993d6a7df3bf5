/*
 * Holds one row read by DYN_RuleMapper.queryDynDetail: a decimal value plus string dimension
 * values, each field mapped to the column of the same lowercase name and marked with @Condition.
 * The dimension fields match DimEnum bill column names for product, project, channel, cust, bline
 * and psn. Contract, fundacc and seat have no field here, and costcenter has no DimEnum constant.
 */
package com.galnovex.frm.secma.divengine.entity;

import com.galnovex.iuap.baseservice.support.condition.Condition;

import java.math.BigDecimal;

import javax.persistence.Column;

public class DynDetail{
	/**
	 * The only numeric field; every other field is a string.
	 */
	@Condition
	@Column(name="dynvalue")
	private BigDecimal dynValue;
	
	/**
	 * 成本中心
	 */
	@Condition
	@Column(name="costcenter")
	private String costcenter;
	/**
	 * 产品
	 */
	@Condition
	@Column(name="product")
	private String product;
	/**
	 * 项目
	 */
	@Condition
	@Column(name="project")
	private String project;
	/**
	 * 渠道
	 */
	@Condition
	@Column(name="channel")
	private String channel;
	/**
	 * 客户
	 */
	@Condition
	@Column(name="cust")
	private String cust;
	/**
	 * 业务条线
	 */
	@Condition
	@Column(name="bline")
	private String bline;
	/**
	 * 人员
	 */
	@Condition
	@Column(name="psn")
	private String psn;
	
	public BigDecimal getDynValue() {
		return dynValue;
	}
	public void setDynValue(BigDecimal dynValue) {
		this.dynValue = dynValue;
	}
	public String getCostcenter() {
		return costcenter;
	}
	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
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
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getCust() {
		return cust;
	}
	public void setCust(String cust) {
		this.cust = cust;
	}
	public String getBline() {
		return bline;
	}
	public void setBline(String bline) {
		this.bline = bline;
	}
	public String getPsn() {
		return psn;
	}
	public void setPsn(String psn) {
		this.psn = psn;
	}
	
}
