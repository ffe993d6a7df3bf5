/*
 * Carries a term extension's sequence number, start and end dates and memo. The dates are Strings,
 * and nothing here checks their format, their order, or that sequence numbers are unique per
 * contract.
 */
package com.galnovex.frm.secma.contract.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One extension of a contract's term, stored in ese_bd_constract_term and tied to its contract by pid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_constract_term")
@Entity(name = "com.galnovex.frm.secma.contract.entity.Constract_term")
public class Constract_term extends AbsDrModel implements Serializable {

	/**
	 * Hides the parent's id field; getId reads this one.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;

	/**
	 * 展期序号
	 */
	@Condition
	@Column(name="order_num")
	private Integer order_num;

	/**
	 * 展期开始日期
	 */
	@Condition
	@Column(name="startdate")
	private String startdate;

	/**
	 * 展期结束日期
	 */
	@Condition
	@Column(name="enddate")
	private String enddate;

	/**
	 * 备注
	 */
	@Condition
	@Column(name="memo")
	private String memo;

	/**
	 * 主表id
	 */
	@Condition
	@Column(name="pid")
	private String pid;

	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * Requires a non-null id, as toString is called on it, and copies it to both fields.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Sets this field only, so the parent's id can differ from getId afterwards.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Integer rather than int, so an unset sequence number is null, not zero.
	 */
	public Integer getOrder_num() {
		return order_num;
	}

	public void setOrder_num(Integer order_num) {
		this.order_num = order_num;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
