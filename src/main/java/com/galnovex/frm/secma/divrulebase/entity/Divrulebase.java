/*
 * Maps one row of the ese_bd_divrulebase table as a JPA entity built from String columns, one
 * BigDecimal rate and dates held as text. Each code column that points at another record (user,
 * rule, business type, dimension, customer, cost centre, content) carries a @Reference that names
 * a @Transient field for the display name. Each enum-coded column (status, istransout, isrecall,
 * ishasrecall, isenable, on_way_rst) names DivrulebaseEnum and a @Transient target for its label.
 * The id is a String that hides the inherited field, so which setId overload runs decides which
 * copy changes.
 */
package com.galnovex.frm.secma.divrulebase.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The entity name is the fully qualified class name, and the table is ese_bd_divrulebase; Jackson
 * ignores unknown JSON properties, so extra keys from a client do not fail binding.
 */
@Entity(name = "com.galnovex.frm.secma.divrulebase.entity.Divrulebase")
@CodingEntity(codingField = "")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_divrulebase")
public class Divrulebase  extends AbsDrModel implements Serializable{ 

	/**
	 * Returns the subclass's String id, not the inherited field that it hides, so a value written
	 * only to super.id is not seen here.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Writes both copies: the String form into this.id and the original object into the hidden
	 * superclass field. Because toString is called first, a null argument throws
	 * NullPointerException before either field changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	
	/**
	 * Java picks this overload whenever the argument's static type is String. It updates only
	 * this.id, so super.id keeps its old value and code that reads the inherited field can see a
	 * different id than getId returns.
	 */
	public void setId(String id) {
		this.id = id;
	}

    /* 主键 */
	@Id
	@GeneratedValue
    @Condition
    @StatisticsField(functions = StatFunctions.count)
    protected String id;
    
    /* 单号 */
	@Condition(match = Match.LIKE)
	@Column(name = "billno")
    private java.lang.String billno;
    /* 业务流水号 */
	@Condition(match = Match.LIKE)
	@Column(name = "recordno")
    private java.lang.String recordno;
    /* 状态 */
	@Condition
	@Column(name = "status")
    @I18nEnumCode(clazz = DivrulebaseEnum.class, target = "statusEnumValue")
    private java.lang.String status;
    /* 状态描述 */
    @Transient
    private java.lang.String statusEnumValue;
    /* 制单人 */
	@Transient
    private java.lang.String fillinmanName;
	@Condition(match = Match.EQ)
    @Column(name = "fillinman")
    @Reference(code = "new_bd_user", srcProperties = "name", desProperties = "fillinmanName")
    private java.lang.String fillinman;
    /* 制单时间 */
	@Condition(match = Match.EQ)
	@Column(name = "fillindate")
    private String fillindate;
    /* 分摊表单号 */
	@Condition
	@Column(name = "groupno")
    private java.lang.String groupno;
    /* 分摊规则 */
	@Transient
    private java.lang.String divruleName;
	/**
	 * Uses the same code-plus-name pairing as fillinman: divrule is the stored code, and
	 * divruleName, declared just above, is the display target.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "divrule")
    @Reference(code = "dividerule", srcProperties = "name", desProperties = "divruleName")
    private java.lang.String divrule;
    /* 业务类型 */
	@Condition(match = Match.EQ)
	@Column(name = "busitype")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
    private java.lang.String busitype;
    /* 业务类型名称 */
    @Transient
    private java.lang.String busitypeName;
    /* 维度 */
	@Transient
    private java.lang.String divdimensionName;
	/**
	 * divdimension pairs with divdimensionName in the same way; matching here is EQ, unlike the
	 * LIKE used for billno and recordno.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "divdimension")
    @Reference(code = "divdimension", srcProperties = "name", desProperties = "divdimensionName")
    private java.lang.String divdimension;
    /* 收入项目规则--客户 */
	@Transient
    private java.lang.String custidName;
	/**
	 * custid and customer below both reference customer, each with its own transient name field,
	 * so one row can name two different customers.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "custid")
    @Reference(code = "customer", srcProperties = "name", desProperties = "custidName")
    private java.lang.String custid;
    /* 客户 */
	@Transient
    private java.lang.String customerName;
	@Condition(match = Match.EQ)
    @Column(name = "customer")
    @Reference(code = "customer", srcProperties = "name", desProperties = "customerName")
    private java.lang.String customer;
    /* 交易对手 */
	@Transient
    private java.lang.String relatedpartiesName;
	/**
	 * Unlike the other references, relatedparties points at costcenter and copies its ccname, not
	 * name, into relatedpartiesName.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "relatedparties")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "relatedpartiesName")
    private java.lang.String relatedparties;
    /* 是否外部交易 */
	@Condition
	@Column(name = "istransout")
    @I18nEnumCode(clazz = DivrulebaseEnum.class, target = "istransoutEnumValue")
    private java.lang.String istransout;
    /* 是否外部交易描述 */
    @Transient
    private java.lang.String istransoutEnumValue;
    /* 规则内容 */
	@Condition
	@Column(name = "divcontent")
    @Reference(code = "divcontent", srcProperties = "name", desProperties = "divcontentName")
    private java.lang.String divcontent;
	@Condition(match = Match.EQ)
    @Transient
    private java.lang.String divcontentName;
    /* 贡献系数 */
	@Condition
	@Column(name = "divrate")
    private java.math.BigDecimal divrate;
    /* 结束日期 */
	@Condition(match = Match.LTEQ)
	@Column(name = "enddate")
    private java.lang.String enddate;
    /* 开始日期 */
	@Condition(match = Match.GTEQ)
	@Column(name = "startdate")
    private java.lang.String startdate;
    /* 最终数据日 */
	@Condition(match = Match.EQ)
	@Column(name = "lastcompdate")
    private java.lang.String lastcompdate;
    /*是否回冲*/
    @Condition
    @Column(name="isrecall")
    @I18nEnumCode(clazz=DivrulebaseEnum.class,target="isRecallEnumValue")
    public java.lang.String isrecall;
    /**
     * Label target for the isrecall code; isrecall, ishasrecall, isenable and their labels are
     * public, unlike the other fields.
     */
    @Transient
    public java.lang.String isRecallEnumValue;
    /*是否已有回冲*/
    @Condition
    @Column(name="ishasrecall")
    @I18nEnumCode(clazz=DivrulebaseEnum.class,target="isHasRecallEnumValue")
    public java.lang.String ishasrecall;
    /**
     * Receives the label for ishasrecall, whose enum constants ISHASRECALL_Y and ISHASRECALL_N
     * have the codes Y and N.
     */
    @Transient
    public java.lang.String  isHasRecallEnumValue;
    /*作废状态*/
    @Condition
    @Column(name="isenable")
    @I18nEnumCode(clazz=DivrulebaseEnum.class,target="isEnableEnumValue")
    public java.lang.String  isenable;
    /**
     * Receives the label for isenable; per the enum labels, Y means already voided and N means
     * voiding in progress.
     */
    @Transient
    public java.lang.String  isEnableEnumValue;
    /*分享编号*/
    @Condition
    @Column(name="sharecode")
    private java.lang.String  sharecode;
    /*分享人姓名*/
    @Condition
    @Column(name="sharename")
    private java.lang.String  sharename;
    
    /** 引用规则主表主键 */
    @Condition
    @Column(name="id_divrule")
    private java.lang.String id_divrule;
    
    /** 在途标识 */
    @Condition
    @Column(name="on_way")
    private java.lang.String on_way;
    
    /** 在途日期 */
    @Condition
    @Column(name="on_way_date")
    private java.lang.String on_way_date;
    
    /**
      在途结果
    1:生效
    2:驳回
     */
    @Condition
    @Column(name="on_way_rst")
    @I18nEnumCode(clazz = DivrulebaseEnum.class, target = "on_way_rstEnumValue")
    private java.lang.String on_way_rst;
    /**
      在途结果描述
     */
    @Transient
    private java.lang.String on_way_rstEnumValue;
    
    @Condition
    @Column(name="pk_project")
    private java.lang.String  pk_project;
    
	/**
	 * JPA needs a no-argument constructor to instantiate entities; every field starts null and is
	 * filled through the setters.
	 */
	public Divrulebase() {
	}
   
	
	public void setBillno(java.lang.String billno){
		this.billno = billno;
	}

	public java.lang.String getBillno() {
		return billno;
	}

	public void setRecordno(java.lang.String recordno){
		this.recordno = recordno;
	}

	public java.lang.String getRecordno() {
		return recordno;
	}

	public void setStatus(java.lang.String status){
		this.status = status;
	}

	public java.lang.String getStatus() {
		return status;
	}

	public void setStatusEnumValue(java.lang.String statusEnumValue) {
		this.statusEnumValue = statusEnumValue;
	}

	public java.lang.String getStatusEnumValue(){
		return statusEnumValue;
	}

	public void setFillinmanName(java.lang.String fillinmanName) {
		this.fillinmanName = fillinmanName;
	}

	public java.lang.String getFillinmanName(){
		return fillinmanName;
	}

	public void setFillinman(java.lang.String fillinman){
		this.fillinman = fillinman;
	}

	public java.lang.String getFillinman() {
		return fillinman;
	}

	/**
	 * fillindate is a String, not a date type, and this setter stores the text as given without
	 * parsing it.
	 */
	public void setFillindate(String fillindate){
		this.fillindate = fillindate;
	}

	public String getFillindate() {
		return fillindate;
	}

	public void setGroupno(java.lang.String groupno){
		this.groupno = groupno;
	}

	public java.lang.String getGroupno() {
		return groupno;
	}

	public void setDivruleName(java.lang.String divruleName) {
		this.divruleName = divruleName;
	}

	public java.lang.String getDivruleName(){
		return divruleName;
	}

	public void setDivrule(java.lang.String divrule){
		this.divrule = divrule;
	}

	public java.lang.String getDivrule() {
		return divrule;
	}

	public void setBusitype(java.lang.String busitype){
		this.busitype = busitype;
	}

	public java.lang.String getBusitype() {
		return busitype;
	}

	public void setBusitypeName(java.lang.String busitypeName) {
		this.busitypeName = busitypeName;
	}

	public java.lang.String getBusitypeName(){
		return busitypeName;
	}

	public void setDivdimensionName(java.lang.String divdimensionName) {
		this.divdimensionName = divdimensionName;
	}

	public java.lang.String getDivdimensionName(){
		return divdimensionName;
	}

	public void setDivdimension(java.lang.String divdimension){
		this.divdimension = divdimension;
	}

	public java.lang.String getDivdimension() {
		return divdimension;
	}

	public void setCustidName(java.lang.String custidName) {
		this.custidName = custidName;
	}

	public java.lang.String getCustidName(){
		return custidName;
	}

	public void setCustid(java.lang.String custid){
		this.custid = custid;
	}

	public java.lang.String getCustid() {
		return custid;
	}

	public void setCustomerName(java.lang.String customerName) {
		this.customerName = customerName;
	}

	public java.lang.String getCustomerName(){
		return customerName;
	}

	public void setCustomer(java.lang.String customer){
		this.customer = customer;
	}

	public java.lang.String getCustomer() {
		return customer;
	}

	public void setRelatedpartiesName(java.lang.String relatedpartiesName) {
		this.relatedpartiesName = relatedpartiesName;
	}

	public java.lang.String getRelatedpartiesName(){
		return relatedpartiesName;
	}

	public void setRelatedparties(java.lang.String relatedparties){
		this.relatedparties = relatedparties;
	}

	public java.lang.String getRelatedparties() {
		return relatedparties;
	}

	public void setIstransout(java.lang.String istransout){
		this.istransout = istransout;
	}

	public java.lang.String getIstransout() {
		return istransout;
	}

	public void setIstransoutEnumValue(java.lang.String istransoutEnumValue) {
		this.istransoutEnumValue = istransoutEnumValue;
	}

	public java.lang.String getIstransoutEnumValue(){
		return istransoutEnumValue;
	}

	public void setDivcontent(java.lang.String divcontent){
		this.divcontent = divcontent;
	}

	public java.lang.String getDivcontent() {
		return divcontent;
	}

	public void setDivcontentName(java.lang.String divcontentName) {
		this.divcontentName = divcontentName;
	}

	public java.lang.String getDivcontentName(){
		return divcontentName;
	}

	/**
	 * divrate is a BigDecimal, so the rate keeps exact decimal digits; null is accepted and stored
	 * as is.
	 */
	public void setDivrate(java.math.BigDecimal divrate){
		this.divrate = divrate;
	}

	public java.math.BigDecimal getDivrate() {
		return divrate;
	}

	/**
	 * enddate is kept as unparsed text, like startdate and the other date fields.
	 */
	public void setEnddate(java.lang.String enddate){
		this.enddate = enddate;
	}

	public java.lang.String getEnddate() {
		return enddate;
	}

	public void setStartdate(java.lang.String startdate){
		this.startdate = startdate;
	}

	public java.lang.String getStartdate() {
		return startdate;
	}

	public void setLastcompdate(java.lang.String lastcompdate){
		this.lastcompdate = lastcompdate;
	}

	public java.lang.String getLastcompdate() {
		return lastcompdate;
	}

	/**
	 * The accessor names use IsRecall, so the JavaBeans property they define is isRecall, while
	 * the field and column are isrecall.
	 */
	public java.lang.String getIsRecall() {
		return isrecall;
	}

	public void setIsRecall(java.lang.String isrecall) {
		this.isrecall = isrecall;
	}

	public java.lang.String getIsRecallEnumValue() {
		return isRecallEnumValue;
	}

	public void setIsRecallEnumValue(java.lang.String isRecallEnumValue) {
		this.isRecallEnumValue = isRecallEnumValue;
	}

	/**
	 * Follows the same naming as getIsRecall: the bean property is isHasRecall over the
	 * ishasrecall field.
	 */
	public java.lang.String getIsHasRecall() {
		return ishasrecall;
	}

	public void setIsHasRecall(java.lang.String ishasrecall) {
		this.ishasrecall = ishasrecall;
	}

	public java.lang.String getIsHasRecallEnumValue() {
		return isHasRecallEnumValue;
	}

	public void setIsHasRecallEnumValue(java.lang.String isHasRecallEnumValue) {
		this.isHasRecallEnumValue = isHasRecallEnumValue;
	}

	/**
	 * The bean property isEnable wraps the isenable field, whose enum codes in the ISENABLE
	 * constants are Y and N.
	 */
	public java.lang.String getIsEnable() {
		return isenable;
	}

	public void setIsEnable(java.lang.String isenable) {
		this.isenable = isenable;
	}

	public java.lang.String getIsEnableEnumValue() {
		return isEnableEnumValue;
	}

	public void setIsEnableEnumValue(java.lang.String isEnableEnumValue) {
		this.isEnableEnumValue = isEnableEnumValue;
	}

	/**
	 * @param sharecode 要设置的 sharecode
	 */
	public void setSharecode(java.lang.String sharecode) {
		// Stores the share code as given; like the other setters, it does no validation.
		this.sharecode = sharecode;
	}

	/**
	 * @return sharecode
	 */
	public java.lang.String getSharecode() {
		return this.sharecode;
	}

	/**
	 * @param sharename 要设置的 sharename
	 */
	public void setSharename(java.lang.String sharename) {
		this.sharename = sharename;
	}

	/**
	 * @return sharename
	 */
	public java.lang.String getSharename() {
		return this.sharename;
	}

	/**
	 * The underscore-named accessors make the bean property id_divrule, matching the column name
	 * id_divrule directly.
	 */
	public java.lang.String getId_divrule() {
		return id_divrule;
	}

	public void setId_divrule(java.lang.String id_divrule) {
		this.id_divrule = id_divrule;
	}

	public java.lang.String getOn_way() {
		return on_way;
	}

	/**
	 * Sets the in-transit marker for the on_way column; this changes only the object, not the
	 * stored row.
	 */
	public void setOn_way(java.lang.String on_way) {
		this.on_way = on_way;
	}

	public java.lang.String getOn_way_date() {
		return on_way_date;
	}

	public void setOn_way_date(java.lang.String on_way_date) {
		this.on_way_date = on_way_date;
	}

	public java.lang.String getOn_way_rst() {
		return on_way_rst;
	}

	public void setOn_way_rst(java.lang.String on_way_rst) {
		this.on_way_rst = on_way_rst;
	}

	public java.lang.String getOn_way_rstEnumValue() {
		return on_way_rstEnumValue;
	}

	public void setOn_way_rstEnumValue(java.lang.String on_way_rstEnumValue) {
		this.on_way_rstEnumValue = on_way_rstEnumValue;
	}


	/**
	 * @param pk_project 要设置的 pk_project
	 */
	public void setPk_project(java.lang.String pk_project) {
		// pk_project is stored verbatim, and the getter below returns the same reference.
		this.pk_project = pk_project;
	}


	/**
	 * @return pk_project
	 */
	public java.lang.String getPk_project() {
		return this.pk_project;
	}
	
	
}
