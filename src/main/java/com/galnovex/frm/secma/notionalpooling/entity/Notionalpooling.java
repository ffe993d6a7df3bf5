/*
 * Maps table MSPUB_NOTIONALPOOLING to a record with a generated string id, a name and a code,
 * built on AbsDrModel. Annotations carry the behavior. @Condition marks each of the three fields
 * as searchable. @DataUniqueConfig labels name and code for the uniqueness check on the batch save
 * endpoints. @DataRefConfig on id ties the record to the reference check on batch delete.
 */
package com.galnovex.frm.secma.notionalpooling.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 归集条件实体
 */

@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "MSPUB_NOTIONALPOOLING")
@Associative(fkName = "PK_NOTIONALPOOLING")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling")
public class Notionalpooling extends AbsDrModel implements Serializable {
	/**
	 * This String field is separate from the base class's id, which setId(Serializable) also
	 * writes, so the two can differ.
	 */
	@Id
    @GeneratedValue
	@Condition
    @StatisticsField(functions = {StatFunctions.count})
    @DataRefConfig(matchCode = "PK_NOTIONAL",hintMsg = "归集条件")
	protected String id;
	
	@Condition
	@Column(name = "name")
	@DataUniqueConfig(columnCnName = "名称")
	private String name;
	
	@Condition
	@Column(name = "code")
	@DataUniqueConfig(columnCnName = "编码")
	private String code;

	@Override
	public String getId() {
		return id;
	}
	/**
	 * Keeps both ids in step. For example, passing the Long 42 stores "42" here and 42 in the base
	 * field. A null argument throws NullPointerException at toString() before either field
	 * changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * A String argument selects this overload at compile time, and it updates only this class's
	 * field, leaving the base id unchanged. getId reads only this field.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name= name;
	}
	public String getName() {
		return name;
	}
	public void setCode(String code) {
		this.code= code;
	}
	public String getCode() {
		return code;
	}

}
