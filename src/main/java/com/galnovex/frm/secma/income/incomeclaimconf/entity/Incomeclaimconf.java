/*
 * Holds one row of table ise_incomeclaimconf: an income type, a role id and thirteen String flag
 * columns, each flag paired with a @Transient companion that JPA does not map to a column. The
 * mapper in this document reads these rows by incometype and by role_id, matching the roles linked
 * to a given user, tenant and system in ieop_role_user. Each flag's I18nEnumCode annotation names
 * IncomeclaimconfEnum and its ...EnumValue companion as target, and the two Reference annotations
 * name incometypeName and roleName as destinations. The accessors only read and write fields, so
 * nothing in this class fills those companions. The key is kept in this class's own id field and,
 * through one setter overload, also in the inherited one.
 */
package com.galnovex.frm.secma.income.incomeclaimconf.entity;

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
 *@description 收入认领配置
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ise_incomeclaimconf")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf")
public class Incomeclaimconf extends AbsDrModel implements Serializable {
	/**
	 * Redeclares id as a String, which hides the id field inherited from AbsDrModel; inside this
	 * class a plain id means this field, and only setId(Serializable) also writes the inherited
	 * one through super.
	 */
	@Id
	@GeneratedValue//id主键由biz框架统一控制
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String  id; 
	//收入类型名称
	@Transient
	private String  incometypeName; 
	@Condition(match = Match.EQ)
	@Column(name="incometype")
	@DataUniqueConfig(columnCnName="收入类型")
	@Reference(code = "incomeTypeRef", srcProperties = "name", desProperties = "incometypeName")
	private String  incometype; 	//收入类型
	//角色名称
	@Transient
	private String  roleName; 
	/**
	 * Compared in the mapper query against every role_id that ieop_role_user lists for the given
	 * tenant, system and user, so a user holding several roles can get several rows for one income
	 * type; roleName is this reference's destination property.
	 */
	@Condition(match = Match.EQ)
	@Column(name="role_id")
	@DataUniqueConfig(columnCnName="角色")
	@Reference(code = "roleUserRef", srcProperties = "name", desProperties = "roleName")
	private String  roleId; 	//角色
	@Condition
	@Column(name="isccid")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isccidEnumValue")
	private String  isccid; 	//是否收款账号
	/**
	 * Not mapped to any column and not set by anything in this class; it stays null until some
	 * caller sets it.
	 */
	@Transient
	private String isccidEnumValue;
	@Condition
	@Column(name="isincometype")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isincometypeEnumValue")
	private String  isincometype; 	//是否收入类型
	@Transient
	private String isincometypeEnumValue;
	@Condition
	@Column(name="isbusytype")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isbusytypeEnumValue")
	private String  isbusytype; 	//是否业务类型
	@Transient
	private String isbusytypeEnumValue;
	@Condition
	@Column(name="isfactor")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isfactorEnumValue")
	private String  isfactor; 	//是否经济因素
	@Transient
	private String isfactorEnumValue;
	@Condition
	@Column(name="isproject")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isprojectEnumValue")
	private String  isproject; 	//是否项目
	@Transient
	private String isprojectEnumValue;
	@Condition
	@Column(name="isproduct")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isproductEnumValue")
	private String  isproduct; 	//是否产品
	@Transient
	private String isproductEnumValue;
	@Condition
	@Column(name="iscontract")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "iscontractEnumValue")
	private String  iscontract; 	//是否合同编号
	@Transient
	private String iscontractEnumValue;
	@Condition
	@Column(name="isfundacc")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isfundaccEnumValue")
	private String  isfundacc; 	//是否资金账户
	@Transient
	private String isfundaccEnumValue;
	@Condition
	@Column(name="iscust")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "iscustEnumValue")
	private String  iscust; 	//是否客户
	@Transient
	private String iscustEnumValue;
	@Condition
	@Column(name="isuser")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isuserEnumValue")
	private String  isuser; 	//是否用户
	@Transient
	private String isuserEnumValue;
	@Condition
	@Column(name="ischannel")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "ischannelEnumValue")
	private String  ischannel; 	//是否渠道
	@Transient
	private String ischannelEnumValue;
	@Condition
	@Column(name="isbline")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isblineEnumValue")
	private String  isbline; 	//是否条线
	@Transient
	private String isblineEnumValue;
	/**
	 * Last flag pair; adding a flag means a column here, a transient companion, four accessors and
	 * a matching pair such as ISSEATID_true and ISSEATID_false in IncomeclaimconfEnum.
	 */
	@Condition
	@Column(name="isseatid")
	@I18nEnumCode(clazz = IncomeclaimconfEnum.class,target = "isseatidEnumValue")
	private String  isseatid; 	//是否坐席ID
	@Transient
	private String isseatidEnumValue;

	
	/**
	 * Leaves every field null, id included; JPA requires a no-argument constructor on entities.
	 */
	public Incomeclaimconf(){
	}
	
	/**
	 * Returns this class's String field, not the inherited one, so a key written only to super.id
	 * is not seen here.
	 */
	@Override 
	public String getId(){
		return this.id;
	}
	
	/**
	 * Writes both copies of the key: this.id gets the toString form and super.id the original
	 * object, so setId(Long.valueOf(7)) gives id "7" and super.id the Long 7. A null argument
	 * throws NullPointerException at toString before either field changes.
	 */
	public void setId(Serializable id){
		this.id=id.toString();
        super.id = id;
	}

	/**
	 * Java picks this overload whenever the argument's static type is String, so setId("a1") sets
	 * only this.id and leaves the inherited field as it was, while getId still returns "a1".
	 */
	public void setId(String id){
		this.id=id;
	}

	public void setIncometypeName(String incometypeName) { 
		this.incometypeName=incometypeName; 
	} 
	 
	public String getIncometypeName() { 
		return incometypeName; 
	} 
	public void setIncometype(String incometype){
		this.incometype=incometype;
	}

	public String getIncometype(){
		return this.incometype;
	}
	public void setRoleName(String roleName) { 
		this.roleName=roleName; 
	} 
	 
	public String getRoleName() { 
		return roleName; 
	} 
	public void setRoleId(String roleId){
		this.roleId=roleId;
	}

	public String getRoleId(){
		return this.roleId;
	}
	public void setIsccid(String isccid){
		this.isccid=isccid;
	}

	public String getIsccid(){
		return this.isccid;
	}

	public void setIsccidEnumValue(String isccidEnumValue) {
		this.isccidEnumValue = isccidEnumValue;
	}

	public String getIsccidEnumValue() {
		return this.isccidEnumValue;
	}

	public void setIsincometype(String isincometype){
		this.isincometype=isincometype;
	}

	public String getIsincometype(){
		return this.isincometype;
	}

	public void setIsincometypeEnumValue(String isincometypeEnumValue) {
		this.isincometypeEnumValue = isincometypeEnumValue;
	}

	public String getIsincometypeEnumValue() {
		return this.isincometypeEnumValue;
	}

	public void setIsbusytype(String isbusytype){
		this.isbusytype=isbusytype;
	}

	public String getIsbusytype(){
		return this.isbusytype;
	}

	public void setIsbusytypeEnumValue(String isbusytypeEnumValue) {
		this.isbusytypeEnumValue = isbusytypeEnumValue;
	}

	public String getIsbusytypeEnumValue() {
		return this.isbusytypeEnumValue;
	}

	public void setIsfactor(String isfactor){
		this.isfactor=isfactor;
	}

	public String getIsfactor(){
		return this.isfactor;
	}

	public void setIsfactorEnumValue(String isfactorEnumValue) {
		this.isfactorEnumValue = isfactorEnumValue;
	}

	public String getIsfactorEnumValue() {
		return this.isfactorEnumValue;
	}

	public void setIsproject(String isproject){
		this.isproject=isproject;
	}

	public String getIsproject(){
		return this.isproject;
	}

	public void setIsprojectEnumValue(String isprojectEnumValue) {
		this.isprojectEnumValue = isprojectEnumValue;
	}

	public String getIsprojectEnumValue() {
		return this.isprojectEnumValue;
	}

	public void setIsproduct(String isproduct){
		this.isproduct=isproduct;
	}

	public String getIsproduct(){
		return this.isproduct;
	}

	public void setIsproductEnumValue(String isproductEnumValue) {
		this.isproductEnumValue = isproductEnumValue;
	}

	public String getIsproductEnumValue() {
		return this.isproductEnumValue;
	}

	public void setIscontract(String iscontract){
		this.iscontract=iscontract;
	}

	public String getIscontract(){
		return this.iscontract;
	}

	public void setIscontractEnumValue(String iscontractEnumValue) {
		this.iscontractEnumValue = iscontractEnumValue;
	}

	public String getIscontractEnumValue() {
		return this.iscontractEnumValue;
	}

	public void setIsfundacc(String isfundacc){
		this.isfundacc=isfundacc;
	}

	public String getIsfundacc(){
		return this.isfundacc;
	}

	public void setIsfundaccEnumValue(String isfundaccEnumValue) {
		this.isfundaccEnumValue = isfundaccEnumValue;
	}

	public String getIsfundaccEnumValue() {
		return this.isfundaccEnumValue;
	}

	public void setIscust(String iscust){
		this.iscust=iscust;
	}

	public String getIscust(){
		return this.iscust;
	}

	public void setIscustEnumValue(String iscustEnumValue) {
		this.iscustEnumValue = iscustEnumValue;
	}

	public String getIscustEnumValue() {
		return this.iscustEnumValue;
	}

	public void setIsuser(String isuser){
		this.isuser=isuser;
	}

	public String getIsuser(){
		return this.isuser;
	}

	public void setIsuserEnumValue(String isuserEnumValue) {
		this.isuserEnumValue = isuserEnumValue;
	}

	public String getIsuserEnumValue() {
		return this.isuserEnumValue;
	}

	public void setIschannel(String ischannel){
		this.ischannel=ischannel;
	}

	public String getIschannel(){
		return this.ischannel;
	}

	public void setIschannelEnumValue(String ischannelEnumValue) {
		this.ischannelEnumValue = ischannelEnumValue;
	}

	public String getIschannelEnumValue() {
		return this.ischannelEnumValue;
	}

	public void setIsbline(String isbline){
		this.isbline=isbline;
	}

	public String getIsbline(){
		return this.isbline;
	}

	public void setIsblineEnumValue(String isblineEnumValue) {
		this.isblineEnumValue = isblineEnumValue;
	}

	public String getIsblineEnumValue() {
		return this.isblineEnumValue;
	}

	/**
	 * Like every accessor here, these copy the reference with no checks, so null or any string is
	 * accepted.
	 */
	public void setIsseatid(String isseatid){
		this.isseatid=isseatid;
	}

	public String getIsseatid(){
		return this.isseatid;
	}

	public void setIsseatidEnumValue(String isseatidEnumValue) {
		this.isseatidEnumValue = isseatidEnumValue;
	}

	public String getIsseatidEnumValue() {
		return this.isseatidEnumValue;
	}

}
