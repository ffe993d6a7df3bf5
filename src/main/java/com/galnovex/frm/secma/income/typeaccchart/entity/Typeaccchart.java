/*
 * Maps one row of table ise_typeaccchart, linking an income type (incometype) to an account
 * (accchartid) with an enable flag (isenable). The @Condition annotations mark the fields as query
 * conditions, and Match.EQ is set on the two reference fields. @Reference pairs each reference
 * with a name field, incometypeName or accchartName. @I18nEnumCode ties isenable to
 * TypeaccchartEnum with isenableEnumValue as its target. The @Transient fields are not table
 * columns and hold these derived names and values.
 */
package com.galnovex.frm.secma.income.typeaccchart.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 收入类型科目对照表JPA Entity
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_typeaccchart")
@CodingEntity(codingField = "")
@Entity(name="com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart")
public class Typeaccchart extends AbsDrModel implements Serializable{

	/**
	 *  主键
	 */

	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	/**
	 *  收入类型
	 */

	@Condition(match = Match.EQ)
	@Column(name="incometype")
	@Reference(code="incomeTypeRef", srcProperties = "name", desProperties = "incometypeName")
	@DataUniqueConfig(columnCnName = "收入类型")
	private String incometype;

	/**
	 *  科目
	 */

	@Condition(match = Match.EQ)
	@Column(name="accchartid")
	@Reference(code="csubjectdef", srcProperties = "name", desProperties = "accchartName")
	private String accchartid;

	/**
	 *  是否启用
	 */
	@Condition
	@Column(name="isenable")
	@I18nEnumCode(clazz = TypeaccchartEnum.class, target = "isenableEnumValue")
	private String isenable;

	/**
	 *  收入类型
	 */
	@Transient
	private String incometypeName;
	/**
	 *  科目
	 */
	@Transient
	private String accchartName;

	/**
	 * 是否启用枚举
	 */
	@Transient
	private String isenableEnumValue;

	/***
	 * 获取主键
	 * @return String id ;
	 */
	@Override
	public String getId() {
		// Returns the String id declared in this class, which hides the id field inherited from
		// AbsDrModel.
		return id;
	}

	/***
	 * 设置主键
	 * @param id String
	 */
	public void setId(Serializable id) {
		// A null argument throws NullPointerException here, before either field is set.
		this.id = id.toString();
		// The inherited id keeps the original Serializable value, while this class's id holds its
		// string form.
		super.id = id;
	}

	/**
	 * 设置主键
	 * @param id String
	 */
	public void setId(String id) {
		// Unlike the Serializable overload, this leaves the inherited id untouched, so the two id
		// fields can differ.
		this.id = id;
	}


	/***
	 * 设置incometypeName：收入类型
	 * @param incometypeName String
	 */
	public void setIncometypeName(String incometypeName) {
		this.incometypeName = incometypeName;
	}

	/***
	 * 获取incometypeName：收入类型
	 * @return String
	 */
	public String getIncometypeName() {
		return this.incometypeName;
	}

	/***
	 * 设置incometype：收入类型
	 * @param incometype String
	 */
	public void setIncometype(String incometype) {
		this.incometype = incometype;
	}

	/***
	 * 获取incometype：收入类型
	 * @return String
	 */
	public String getIncometype() {
		return this.incometype;
	}

	/***
	 * 设置accchartName：科目
	 * @param accchartName String
	 */
	public void setAccchartName(String accchartName) {
		this.accchartName = accchartName;
	}

	/***
	 * 获取accchartName：科目
	 * @return String
	 */
	public String getAccchartName() {
		return this.accchartName;
	}

	/***
	 * 设置accchartid：科目
	 * @param accchartid String
	 */
	public void setAccchartid(String accchartid) {
		this.accchartid = accchartid;
	}

	/***
	 * 获取accchartid：科目
	 * @return String
	 */
	public String getAccchartid() {
		return this.accchartid;
	}

	/***
	 * 设置isenable：是否启用
	 * @param isenable String
	 */
	public void setIsenable(String isenable) {
		this.isenable = isenable;
	}

	/***
	 * 获取isenable：是否启用
	 * @return String
	 */
	public String getIsenable() {
		return this.isenable;
	}

	public void setIsenableEnumValue(String isenableEnumValue) {
		this.isenableEnumValue = isenableEnumValue;
	}

	/**
	 * Returns null until something sets the value, since no field or constructor in this class
	 * fills it.
	 */
	public String getIsenableEnumValue() {
		return this.isenableEnumValue;
	}
}
