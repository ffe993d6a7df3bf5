/*
 * Entity over mspub_project for sub-project rows, where parentid links each row to its owning
 * project in the same table. Code and name are searched by LIKE and carry @UniqueField labels,
 * while the other columns match exactly; dates are kept as text.
 */
package com.galnovex.frm.secma.project.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目档案子表（子项目）：项目档案表中 parentid 指向所属项目的行，
 * 即 ProjectBService 读写、项目列表按 parentid 为空排除的那些行
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "mspub_project")
@Entity(name = "com.galnovex.frm.secma.project.entity.ProjectB")
public class ProjectB extends AbsDrModel implements Serializable {

	/**
	 * Generated key, usable as an exact-match search condition.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;

	// 所属项目（主表主键）
	@Condition
	@Column(name = "parentid")
	private String projectId;

	// 编码
	@Condition(match = Match.LIKE)
	@Column(name = "code")
	@UniqueField(name = "项目编码", aggCheck = false)
	private String code;

	// 名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	@UniqueField(name = "项目名称", aggCheck = false)
	private String name;

	// 备注
	@Condition
	@Column(name = "remark")
	private String remark;

	// 成立日期
	@Condition
	@Column(name = "start_date")
	private String startDate;

	// 结束日期
	@Condition
	@Column(name = "end_date")
	private String endDate;

	// 真实结束日期
	@Condition
	@Column(name = "actual_end_date")
	private String actualEndDate;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets the text form here and the raw value in AbsDrModel's field; a null id throws
	 * NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Sets only this class's field, leaving the inherited id as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Field projectId is stored in column parentid and holds the owning project's id; searches
	 * match it exactly.
	 */
	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Start, end and actual end dates are plain strings; nothing here parses them or checks their
	 * order.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Kept apart from endDate, so a planned end and an actual end can differ.
	 */
	public String getActualEndDate() {
		return actualEndDate;
	}

	public void setActualEndDate(String actualEndDate) {
		this.actualEndDate = actualEndDate;
	}
}
