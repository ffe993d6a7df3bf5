/*
 * Securitype entity stored in ese_bd_securitype, whose rows form a tree through parentId. Three
 * transient fields carry values that are not columns. children holds loaded child nodes, and
 * parentName is named as the target of the Reference on parentId, with name as the source.
 * isSonEnumValue is named as the display target for the isSon enum code. Fields marked Condition
 * can be used as query filters with the match mode shown on each.
 */
package com.galnovex.frm.secma.securitype.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.datavalid.DataValidConfig;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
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
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Properties in incoming JSON that have no matching field are ignored instead of failing
 * deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ese_bd_securitype")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.securitype.entity.Securitype")
public class Securitype extends AbsDrModel implements Serializable {

	/**
	 * 主键id
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;


	/**
	 * 是否为末级
	 */
	@Condition
	@Column(name = "isSon")
	@I18nEnumCode(clazz = SecuritypeEnum.class,target = "isSonEnumValue")
	private String isSon;

	/**
	 * isSon 的枚举显示值
	 */
	@Transient
	private String isSonEnumValue;


	/**
	 * 内部代码
	 */
	@Condition
	@Column(name = "inner_code")
	private String inner_code;


	/**
	 * 证券编码
	 */
	@Condition(match = Match.LIKE)
	@UniqueField(name = "证券编码")
	@Column(name = "security_code")
	@DataValidConfig(notBlank = true,columnCnName = "证券编码")
	private String security_code;


	/**
	 * 证券名称
	 */
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	@DataValidConfig(notBlank = true, columnCnName = "证券名称")
	private String name;


	/**
	 * PARENTID 父id
	 */
	@Condition(match = Match.EQ)
	@Column(name = "PARENTID")
	@Reference(code = "securitype", srcProperties = "name", desProperties = "parentName")
	private String parentId;

	/**
	 * Filtered with the RLIKE match mode, while security_code and name use LIKE and parentId uses
	 * EQ.
	 */
	@Column(name = "CODE")
	@Condition(match = Match.RLIKE)
	private String code;

	/**
	 * Returns this class's String id, which hides the id field inherited from AbsDrModel.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores the string form in this class's field and the original value in the inherited field;
	 * a null argument throws NullPointerException at toString before either is set.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Sets only this class's field; the inherited id field keeps whatever value it had.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public void setIsSon(String isSon)  {
		this.isSon = isSon;
	}

	public String getIsSon()  {
		return isSon;
	}

	public void setIsSonEnumValue(String isSonEnumValue){
		this.isSonEnumValue = isSonEnumValue;
	}

	public String getIsSonEnumValue(){
		return isSonEnumValue;
	}
	public void setInner_code(String inner_code)  {
		this.inner_code = inner_code;
	}

	public String getInner_code()  {
		return inner_code;
	}
	public void setSecurity_code(String security_code)  {
		this.security_code = security_code;
	}

	public String getSecurity_code()  {
		return security_code;
	}
	public void setName(String name)  {
		this.name = name;
	}

	public String getName()  {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Not persisted; it starts as an empty list, so nodes built here can take children without a
	 * setter call, but setChildren may replace it with null.
	 */
	@Transient
	private List<Securitype> children = new ArrayList<Securitype>();

	/**
	 * Not stored in the table, yet declared as an EQ condition field alongside the persisted
	 * filters.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String parentName;
    public List<Securitype> getChildren() {
		return children;
	}

	public void setChildren(List<Securitype> children) {
		this.children = children;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
