/*
 * Persistent business-group record mapped to table ese_bd_busiclass, holding a code, a name and
 * two role ids for the business leader and the HR leader. Each role id is resolved through the
 * iuaprole reference, whose role_name fills the matching transient name field, which is never
 * stored. Code and name are checked for uniqueness, and name is filtered by a right-like match.
 * The id field shadows the base model's id, so which setter runs decides whether both are written.
 */
package com.galnovex.frm.secma.busiclass.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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
 * Unknown JSON properties are dropped when deserializing, the coding field is empty, and the
 * entity is named by its full class name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_busiclass")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.busiclass.entity.BusiClass")
public class BusiClass extends AbsDrModel implements Serializable {
	/**
	 * 主键
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	@DataRefConfig(matchCode="pk_busiclass")
	protected String id;
	
	//业务组编码
	@Condition
	@Column(name = "busiclass_code")
	@UniqueField(name = "业务组编码",aggCheck = false)
	private String busiClassCode;
	
	//业务组名称
	@Condition(match = Match.RLIKE)
	@Column(name = "name")
	@UniqueField(name = "业务组名称",aggCheck = false)
	private String name;
	
	//业务领导
	@Condition(match = Match.EQ)
	@Column(name = "FIN_SECRETARY")
	@Reference(code = "iuaprole",  srcProperties = "role_name", desProperties = "finSecretaryName")
	private String finSecretary;
	
	//业务领导（文本）
	@Transient
	private String finSecretaryName;
	
	//人资领导
	@Condition(match = Match.EQ)
	@Column(name = "HR_SECRETARY")
	@Reference(code = "iuaprole",  srcProperties = "role_name", desProperties = "hrSecretaryName")
	private String hrSecretary;
	
	//人资领导(文本)
	@Transient
	private String hrSecretaryName;
	
	/**
	 * Returns this class's own id. Among the setters here, only setId(Serializable) also writes
	 * the base model's id.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * A null argument throws NullPointerException at toString before either field changes; passing
	 * Long 42 stores "42" here.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		// The base field keeps the original object, so in the example above it holds the Long 42,
		// not the string.
		super.id = id;
	}

	/**
	 * Chosen at compile time for String arguments; it leaves the base model's id as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getBusiClassCode() {
		return busiClassCode;
	}

	public void setBusiClassCode(String busiClassCode) {
		this.busiClassCode = busiClassCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFinSecretary() {
		return finSecretary;
	}

	public void setFinSecretary(String finSecretary) {
		this.finSecretary = finSecretary;
	}
	
	public String getHrSecretary() {
		return hrSecretary;
	}

	public void setHrSecretary(String hrSecretary) {
		this.hrSecretary = hrSecretary;
	}

	public String getHrSecretaryName() {
		return hrSecretaryName;
	}

	public void setHrSecretaryName(String hrSecretaryName) {
		this.hrSecretaryName = hrSecretaryName;
	}

	/**
	 * Holds role_name from the iuaprole reference keyed by finSecretary.
	 */
	public String getFinSecretaryName() {
		return finSecretaryName;
	}

	public void setFinSecretaryName(String finSecretaryName) {
		this.finSecretaryName = finSecretaryName;
	}
	
	

}
