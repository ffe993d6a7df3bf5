/*
 * Persistent divide-content record stored in table ese_bd_dividecontent, carrying code, name,
 * content type, enable and cooperation flags, a date range and a maintainer. Annotations drive the
 * generic service: @Condition fields become query filters (LIKE on code and name, greater-or-equal
 * on startDate, less-or-equal on endDate). @I18nEnumCode pairs each stored code with a transient
 * display field, and @Reference names maintainManName as the destination for the referenced user's
 * name. Transient fields are not table columns and are filled around reads or by callers.
 */
package com.galnovex.frm.secma.dividecontent.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * ignoreUnknown lets JSON with extra properties bind without failing; the id field declared below
 * shadows the id inherited from AbsDrModel, which is why the two setId overloads behave
 * differently.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_dividecontent")
@CodingEntity(codingField="")
@Entity(name="com.galnovex.frm.secma.divideContent.entity.Dividecontent")
public class Dividecontent extends AbsDrModel implements java.io.Serializable{

	//数据ID
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String id;

	//分成内容编码
	@Condition(match = Match.LIKE)
	@UniqueField(name = "分成内容编码")
	@Column(name="code")
	private String code;
	//分成内容名称
	@Condition(match = Match.LIKE)
	@Column(name="name")
	private String name;
	//是否启用
	@Condition
	@Column(name="isenable")
	@I18nEnumCode(clazz=DividecontentEnum.class, target = "isEnableEnumValue")
	private String isEnable;
	@Transient
	private String isEnableEnumValue;
	//启用日期
	@Condition(match= Match.GTEQ)
	@Column(name="startdate")
	private String startDate;
	//停用日期
	@Condition(match= Match.LTEQ)
	@Column(name="enddate")
	private String endDate;
	//维护人名称
	@Transient
	private String maintainManName;
	//维护人
	@Condition
	@Column(name="maintainman")
	@Reference(code="new_bd_user",srcProperties="name",desProperties="maintainManName")
	private String maintainMan;
	
	/**
	 * Codes for this field are DividecontentEnum CONTENT_TYPE_1 to 3 ('1' income, '2' expense, '3'
	 * other); the Excel import stores whatever the sheet holds without checking it.
	 */
	@Condition
	@Column(name="content_type")//分成内容类型
	@I18nEnumCode(clazz = DividecontentEnum.class, target = "content_typeEnumValue")
	private String content_type;
	@Transient
	private String content_typeEnumValue;
	
	/**
	 * Transient flag with no annotation tying it to a column or enum; it is carried through its
	 * getter and setter.
	 */
	@Transient
	private String isrelated;
	
	//是否联办
	@Condition
	@Column(name="iscoop")
	@I18nEnumCode(clazz = DividecontentEnum.class, target = "isCoopEnumValue")
	private String isCoop;
	/**
	 * Display text for isCoop; ISCOOP_Y and ISCOOP_N use the same codes 'Y' and 'N' as the enable
	 * flags.
	 */
	@Transient
	private String isCoopEnumValue;
	
	/**获取数据ID*/
	@Override
	public String getId() {
		return this.id;
	}
	/**设置数据ID*/
	public void setId(java.io.Serializable id) {
		// Stores the string form in this class's id and the original value in the inherited id so
		// both agree; id.toString() throws on a null argument.
		this.id = id.toString();
		super.id = id;
	}
	/**设置数据ID*/
	public void setId(String id) {
		// Unlike the Serializable overload, this sets only the field declared here and leaves the
		// inherited id unchanged.
		this.id = id;
	}

	/**设置分成内容编码*/
	public void setCode(String code) {
		this.code = code;
	}
	/**获取分成内容编码*/
	public String getCode() {
		return this.code;
	}

	/**获取分成内容名称*/
	public String getName() {
		return this.name;
	}
	/**设置分成内容名称*/
	public void setName(String name) {
		this.name = name;
	}

	/**设置是否启用*/
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
	/**获取是否启用*/
	public String getIsEnable() {
		return this.isEnable;
	}
	public void setIsEnableEnumValue(String isEnableEnumValue) {
		this.isEnableEnumValue = isEnableEnumValue;
	}
	public String getIsEnableEnumValue() {
		return this.isEnableEnumValue;
	}
	
	/**设置启用日期*/
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**获取启用日期*/
	public String getStartDate() {
		return this.startDate;
	}

	/**设置停用日期*/
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**获取停用日期*/
	public String getEndDate() {
		return this.endDate;
	}

	/**设置维护人名称*/
	public void setMaintainManName(String maintainManName) {
		this.maintainManName = maintainManName;
	}
	/**获取维护人名称*/
	public String getMaintainManName() {
		return this.maintainManName;
	}

	/**设置维护人*/
	public void setMaintainMan(String maintainMan) {
		this.maintainMan = maintainMan;
	}
	/**获取维护人*/
	public String getMaintainMan() {
		return this.maintainMan;
	}
	/**获取分成内容类型*/
	public String getContent_type() {
		return this.content_type;
	}
	/**设置分成内容类型*/
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	/**获取分成内容类型枚举名*/
	public String getContent_typeEnumValue() {
		return this.content_typeEnumValue;
	}
	/**设置分成内容类型枚举名*/
	public void setContent_typeEnumValue(String content_typeEnumValue) {
		this.content_typeEnumValue = content_typeEnumValue;
	}
	public void setIsrelated(String isrelated) {
		this.isrelated = isrelated;
	}
	public String getIsrelated() {
		return isrelated;
	}
	public String getIsCoop() {
		return isCoop;
	}
	public void setIsCoop(String isCoop) {
		this.isCoop = isCoop;
	}
	public String getIsCoopEnumValue() {
		return isCoopEnumValue;
	}
	public void setIsCoopEnumValue(String isCoopEnumValue) {
		this.isCoopEnumValue = isCoopEnumValue;
	}

	
}
