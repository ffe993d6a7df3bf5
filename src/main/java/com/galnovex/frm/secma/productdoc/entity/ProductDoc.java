/*
 * Entity for rows of ese_bd_productdoc: a generated id plus a code and a name, both filtered by
 * LIKE in searches. The Serializable id setter fills both this class's field and the inherited
 * one, while the String setter fills only this class's field.
 */
package com.galnovex.frm.secma.productdoc.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
 * 产品档案: a product's code and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_productdoc")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.productdoc.entity.ProductDoc")
public class ProductDoc extends AbsDrModel implements Serializable {

	//主键
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String id;

	//产品档案编码
	@Condition(match = Match.LIKE)
	@Column(name = "code")
	private String code;

	//产品档案名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	private String name;

	/**
	 * Returns this class's field, which setId(String) sets without touching the inherited id.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores the text form here and the raw value in AbsDrModel's field; a null id throws
	 * NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Sets only this class's field.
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
