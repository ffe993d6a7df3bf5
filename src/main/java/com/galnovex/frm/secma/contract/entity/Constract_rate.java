/*
 * Carries a rate with its start, end and update dates and a memo. The dates are plain Strings, so
 * this class checks neither their format nor their order. The id exists twice, here and in the
 * parent class, and only one of the setters writes both.
 */
package com.galnovex.frm.secma.contract.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One change to a contract's rate, stored in ese_bd_constract_rate and tied to its contract by pid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_constract_rate")
@Entity(name = "com.galnovex.frm.secma.contract.entity.Constract_rate")
public class Constract_rate extends AbsDrModel implements Serializable {

	/**
	 * Hides the inherited id of the same name; getId returns this String copy.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;

	/**
	 * 利率
	 */
	@Condition
	@Column(name="rate")
	private BigDecimal rate;

	/**
	 * 生效日期
	 */
	@Condition
	@Column(name="startdate")
	private String startdate;

	/**
	 * 失效日期
	 */
	@Condition
	@Column(name="enddate")
	private String enddate;

	/**
	 * 更新日期
	 */
	@Condition
	@Column(name="updatedate")
	private String updatedate;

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
	 * Precondition: id is not null, since toString is called on it. Stores the text here and the
	 * original object in the parent.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Writes only this class's field, leaving the parent's id as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * May be null; nothing here supplies a default.
	 */
	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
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

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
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
