/*
 * Entity for rows of ise_incometype: a generated id plus a code and a name, both filtered by LIKE
 * when used as search conditions. The id lives in this class's own field, and when it is set
 * through the Serializable overload it is also written to the field that AbsDrModel declares.
 */
package com.galnovex.frm.secma.income.incometype.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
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

/**
 * 收入类型: the archive the reference incomeTypeRef points at (code and name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_incometype")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.income.incometype.entity.Incometype")
public class Incometype extends AbsDrModel implements Serializable {

	/**
	 * Annotated for generation, exact-match search and counting in statistics.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	//编码
	@Condition(match = Match.LIKE)
	@Column(name = "code")
	@DataUniqueConfig(columnCnName = "编码")
	private String code;

	//名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	private String name;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Writes both fields, keeping the text form here; a null id throws NullPointerException at
	 * toString.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Writes only this class's field; the inherited id keeps its previous value.
	 */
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
}
