/*
 * Stores a project classification in table mspub_project_sort. Its code and name are each
 * registered as unique fields, and queries can match them by partial text, while the remark is
 * matched as given. Deletion state comes from the AbsDrModel base. The id lives in this class's
 * own field, and the Serializable setter also copies it into the base class's field.
 */
package com.galnovex.frm.secma.projectSort.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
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
 * 项目分类（项目档案的 project_sort 指向它）
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "mspub_project_sort")
@Entity(name = "com.galnovex.frm.secma.projectSort.entity.ProjectSort")
public class ProjectSort extends AbsDrModel implements Serializable {

	/**
	 * The generated id is also a query condition. It is registered under data-reference match code
	 * PK_PROJECTSORT so that rows holding a project sort id can be resolved to this record.
	 */
	@Id
	@GeneratedValue
	@Condition
	@DataRefConfig(matchCode = "PK_PROJECTSORT", hintMsg = "项目分类")
	protected String id;

	// 编码
	@Condition(match = Match.LIKE)
	@Column(name = "code")
	@UniqueField(name = "项目分类编码", aggCheck = false)
	private String code;

	// 名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	@UniqueField(name = "项目分类名称", aggCheck = false)
	private String name;

	// 备注
	@Condition
	@Column(name = "remark")
	private String remark;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Writes both this class's id and super.id. A null argument throws NullPointerException at
	 * toString(). A String argument binds to the overload below, which leaves super.id untouched,
	 * so the two fields agree only after this overload runs.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public void setId(String id) {
		this.id = id;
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
}
