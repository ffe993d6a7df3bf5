/*
 * Carries the asset card data of Assetcard together with checkCC, eseRatio and a referenced
 * eseTypeMain in one flat bean built on AbsModel rather than AbsDrModel. Unlike Assetcard, it has
 * no @Table or @Column annotations. Its @Reference annotations pair each id field with a
 * @Transient name field: manageCC and checkCC with cost center names, eseType and eseTypeMain with
 * notionalpoolingRef names.
 */
package com.galnovex.frm.secma.assetcard.entity;

import com.galnovex.iuap.baseservice.entity.AbsModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * <b> 实体 </b>
 *
 *            数据实体
 *
 */
@Entity(name = "com.galnovex.frm.secma.assetcard.entity.AssetcardEntity")
public class AssetcardEntity extends AbsModel implements Serializable {

	//主键
	@Id
	@GeneratedValue
	@Condition
	protected String id;


	/**
	 * Query condition field whose enum annotation points at AssetcardEnum and names
	 * assetTypeEnumValue as its target.
	 */
	@Condition
	@I18nEnumCode(clazz = AssetcardEnum.class, target = "assetTypeEnumValue")
	private java.lang.String assetType;

	@Transient
	private java.lang.String assetTypeEnumValue;

	@Condition
	private java.lang.String code;

	@Condition
	private java.lang.String name;

	/**
	 * Transient but usable as an exact-match search condition; it is the name target of the
	 * manageCC reference.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private java.lang.String manageCCName;

	@Condition
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "manageCCName")
	private java.lang.String manageCC;

	@Condition
	private java.lang.String area;

	@Condition
	private java.lang.String usedate;

	/**
	 * Both manageCC and checkCC use the costcenter reference, each with its own name target, so
	 * the two cost centers resolve separately.
	 */
	@Condition
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "checkCCName")
	private java.lang.String checkCC;

	@Transient
	private java.lang.String checkCCName;

	/**
	 * Held as text, as eseRatio is in Assetcardb; no numeric check happens in this class.
	 */
	@Condition
	private java.lang.String eseRatio;

	@Reference(code = "notionalpoolingRef", srcProperties = "name", desProperties = "eseTypeName")
	private java.lang.String eseType;

	@Transient
	private java.lang.String eseTypeName;

	/**
	 * Unlike Assetcard, where eseTypeMain is a transient plain value, here it is a referenced id
	 * whose name goes to eseTypeMainName.
	 */
	@Reference(code = "notionalpoolingRef", srcProperties = "name", desProperties = "eseTypeMainName")
	private java.lang.String eseTypeMain;

	@Transient
	private java.lang.String eseTypeMainName;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Same overload pair as in Assetcard: only this Serializable version also writes the inherited
	 * id, and a null argument throws NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Returns the id declared here, not the inherited one.
	 */
	public String getId() {
		return id;
	}


	//资产类型
	public void setAssetType(java.lang.String assetType){
		this.assetType = assetType;
	}

	public java.lang.String getAssetType(){
		return this.assetType;
	}

	public void setAssetTypeEnumValue(java.lang.String assetTypeEnumValue){
		this.assetTypeEnumValue = assetTypeEnumValue;
	}

	public java.lang.String getAssetTypeEnumValue(){
		return this.assetTypeEnumValue;
	}


	//资产卡片编码
	public void setCode(java.lang.String code){
		this.code = code;
	}

	public java.lang.String getCode(){
		return this.code;
	}


	//资产名称
	public void setName(java.lang.String name){
		this.name = name;

	}

	public java.lang.String getName(){
		return this.name;
	}


	//所属成本中心名称
	public void setManageCCName(java.lang.String manageCCName){
		this.manageCCName = manageCCName;
	}

	public java.lang.String getManageCCName(){
		return this.manageCCName;
	}

	//所属成本中心id
	public void setManageCC(java.lang.String manageCC){
		this.manageCC = manageCC;
	}

	public java.lang.String getManageCC(){
		return this.manageCC;
	}
	//所在区域
	public void setArea(java.lang.String area){
		this.area = area;
	}

	public java.lang.String getArea(){
		return this.area;
	}


	//使用日期
	public void setUsedate(java.lang.String usedate){
		this.usedate = usedate;

	}

	public java.lang.String getUsedate(){
		return this.usedate;
	}

	//节能点成本中心
	public void setCheckCC(java.lang.String checkCC){
		this.checkCC = checkCC;
	}

	public java.lang.String getCheckCC(){
		return this.checkCC;
	}

	public void setCheckCCName(java.lang.String checkCCName){
		this.checkCCName = checkCCName;
	}

	public java.lang.String getCheckCCName(){
		return this.checkCCName;
	}

	public void setEseRatio(java.lang.String eseRatio){
		this.eseRatio = eseRatio;
	}

	public java.lang.String getEseRatio(){
		return this.eseRatio;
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

	public java.lang.String getEseTypeMainName() {
		return eseTypeMainName;
	}

	public void setEseTypeMainName(java.lang.String eseTypeMainName) {
		this.eseTypeMainName = eseTypeMainName;
	}
}
