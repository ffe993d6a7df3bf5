/*
 * Holds one row of table ise_asset_card as a bean for the base-service layer. Fields with @Column
 * are stored, while @Transient fields such as assetTypeEnumValue, manageCCName, createUserName and
 * eseTypeName are not columns; the @I18nEnumCode and @Reference annotations name them as targets
 * for AssetcardEnum or reference lookups. @Associative names pid as the link key, the same name as
 * the pid column of Assetcardb. Fields marked @Condition are the ones offered as query conditions.
 */
package com.galnovex.frm.secma.assetcard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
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
 * <b> 实体 </b>
 *
 *            数据实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_asset_card")
@Associative(fkName = "pid")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.assetcard.entity.Assetcard")
public class Assetcard extends AbsDrModel implements Serializable {




	//主键
	@Id
	@GeneratedValue
	@Condition
	protected String id;


	@Condition
	@Column(name = "asset_type")
	@I18nEnumCode(clazz = AssetcardEnum.class, target = "assetTypeEnumValue")
	private java.lang.String assetType;

	/**
	 * Not a column; it is the target named by the enum annotation on assetType.
	 */
	@Transient
	private java.lang.String assetTypeEnumValue;

	@Condition
	@Column(name = "code")
	private java.lang.String code;

	@Condition
	@Column(name = "name")
	private java.lang.String name;

	@Condition(match = Match.EQ)
	@Transient
	private java.lang.String manageCCName;

	@Condition
	@Column(name = "manage_cc")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "manageCCName")
	private java.lang.String manageCC;

	@Condition
	@Column(name = "area")
	private java.lang.String area;

	/**
	 * Dates and times are held as plain strings, so this class does no parsing or format check.
	 */
	@Condition
	@Column(name = "usedate")
	private java.lang.String usedate;

	@Column(name = "create_user")
	@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "createUserName")
	private java.lang.String createUser;
	@Transient
	private java.lang.String createUserName;

	@Condition
	@Column(name = "create_time")
	private java.lang.String createTime;

	@Column(name = "ese_type")
	@Reference(code = "notionalpoolingRef", srcProperties = "name", desProperties = "eseTypeName")
	private java.lang.String eseType;
	@Transient
	private java.lang.String eseTypeName;

	/**
	 * Transient with no reference annotation, so nothing on this class fills it; it holds only
	 * what a caller sets.
	 */
	@Transient
	private java.lang.String eseTypeMain;

	/**
	 * Updates only the id declared here, which hides the inherited one; a call with a String-typed
	 * argument such as setId("a1") picks this overload, so the inherited id keeps its old value.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Chosen when the argument's static type is Serializable; it stores the text form here and the
	 * object itself in the inherited id, and a null argument throws NullPointerException at
	 * toString.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Returns the id declared here, so a direct change to the inherited id is not seen.
	 */
	public String getId() {
		return id;
	}


	//资产类型
	public void setAssetType(java.lang.String assetType) {
		this.assetType = assetType;
	}

	public java.lang.String getAssetType() {
		return this.assetType;
	}

	public void setAssetTypeEnumValue(java.lang.String assetTypeEnumValue) {
		this.assetTypeEnumValue = assetTypeEnumValue;
	}

	public java.lang.String getAssetTypeEnumValue() {
		return this.assetTypeEnumValue;
	}


	//资产卡片编码
	public void setCode(java.lang.String code) {
		this.code = code;
	}

	public java.lang.String getCode() {
		return this.code;
	}


	//资产名称
	public void setName(java.lang.String name) {
		this.name = name;

	}

	public java.lang.String getName() {
		return this.name;
	}


	//所属成本中心名称
	public void setManageCCName(java.lang.String manageCCName){
		this.manageCCName = manageCCName;
	}

	public java.lang.String getManageCCName(){
		return this.manageCCName;
	}

	public void setManageCC(java.lang.String manageCC){
		this.manageCC = manageCC;
	}

	public java.lang.String getManageCC(){
		return this.manageCC;
	}
	//所在区域
	public void setArea(java.lang.String area) {
		this.area = area;
	}

	public java.lang.String getArea() {
		return this.area;
	}


	//使用日期
	public void setUsedate(java.lang.String usedate) {
		this.usedate = usedate;

	}

	public java.lang.String getUsedate() {
		return this.usedate;
	}


	public java.lang.String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(java.lang.String createUser) {
		this.createUser = createUser;
	}

	public java.lang.String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(java.lang.String createUserName) {
		this.createUserName = createUserName;
	}

	public java.lang.String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.lang.String createTime) {
		this.createTime = createTime;
	}

	public java.lang.String getEseType() {
		return eseType;
	}

	public void setEseType(java.lang.String eseType) {
		this.eseType = eseType;
	}

	public java.lang.String getEseTypeName() {
		return eseTypeName;
	}

	public void setEseTypeName(java.lang.String eseTypeName) {
		this.eseTypeName = eseTypeName;
	}

	public java.lang.String getEseTypeMain() {
		return eseTypeMain;
	}

	public void setEseTypeMain(java.lang.String eseTypeMain) {
		this.eseTypeMain = eseTypeMain;
	}
}
