/*
 * Maps one row of table ese_resultset to a JPA entity: amounts, period fields, dimension codes,
 * yes/no flags and ten free columns. Many stored codes are paired with a transient display field
 * that is never persisted. An @Reference on the stored field names a reference code, a source
 * property and that display field as its target. Coded flags carry @I18nEnumCode naming
 * ResultsetEnum and a matching ...EnumValue field. Several column names are declared by two
 * properties, and the id is held both here and in AbsDrModel. Jackson's ignoreUnknown setting lets
 * JSON with keys that have no property here still deserialize instead of failing.
 */
package com.galnovex.frm.secma.resultset.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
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
 * 结果集<br>
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_resultset")
@CodingEntity(codingField = "")//结果集(Resultset)
@Entity(name="com.galnovex.frm.secma.resultset.entity.Resultset")
public class Resultset extends AbsDrModel implements Serializable {
	
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;
	/**
	 * Returns only the local String. It can differ from super.id, because setId(String) leaves the
	 * superclass field as it was.
	 */
	public String getId()
	{
		return id;
	}
	/**
	 * Keeps two copies of the key: the text form here and the original object in the superclass.
	 * Example: a Long 42 gives this.id = "42" and super.id = 42. A null argument throws
	 * NullPointerException from toString() before either field is assigned.
	 */
	public void setId(Serializable id)
	{
		this.id = id.toString();
		super.id = id;
	}
	/**
	 * For an argument whose static type is String, Java picks this overload as the more specific
	 * one, so super.id is left untouched. Callers that need both copies set must pass the value
	 * through a Serializable-typed reference.
	 */
	public void setId(String id)
	{
		this.id = id;
	}
	
	/* 结果集因子编码：结果表因子的负责人 */
	@Condition(match = Match.LIKE)
	@Column(name ="responsbill")
	private String responsbill;
	public void setResponsbill(String responsbill){this.responsbill=responsbill;}
	public String getResponsbill(){return this.responsbill;}
	
	/* 分核时业务实体：基础核算： PFM对应作动因贡献值的分摊条件 */
	@Condition(match = Match.LIKE)
	@Column(name="recordocde_nb")
	private String recordocde;
	/**
	 * The property recordocde is stored in column recordocde_nb and is also matched with LIKE.
	 */
	public void setRecordocde(String recordocde){this.recordocde=recordocde;}
	public String getRecordocde(){return this.recordocde;}
	
	/* 计算类型：0：基准； 1：分配； 2：试算结果； 默认：0 */
	@Condition
	@Column(name="caltype_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "caltypeEnumValue")
	private String caltype;
	public void setCaltype(String caltype){this.caltype=caltype;}
	public String getCaltype(){return this.caltype;}
	
	/* 计算类型显示值 */
	@Transient
	private String caltypeEnumValue;
	/**
	 * Not persisted. Nothing in this class derives it from caltype, so it holds only what a setter
	 * or the enum annotation processing puts there.
	 */
	public void setCaltypeEnumValue(String caltypeEnumValue){this.caltypeEnumValue=caltypeEnumValue;}
	public String getCaltypeEnumValue(){return this.caltypeEnumValue;}
	
	/**手工输入字段，年和期间输其一即可
	 * 
	 * 期间
	 */
	@Condition(match = Match.EQ)
	@Column(name ="yearperiod")
	private String period;
	/**
	 * The column is yearperiod, not period, so hand-written SQL and query conditions on the table
	 * must use that name.
	 */
	public void setPeriod(String period){this.period=period;}
	public String getPeriod(){return this.period;}
	
	/* 年 */
	@Condition(match = Match.EQ)
	@Column(name="year")
	private String year;
	/**
	 * Year and month are free Strings compared with EQ. No range or format check happens here, so
	 * "2024" and "24" are different values.
	 */
	public void setYear(String year){this.year=year;}
	public String getYear(){return this.year;}
	
	/* 月 */
	@Condition(match = Match.EQ)
	@Column(name="month")
	private String month;
	public void setMonth(String month){this.month=month;}
	public String getMonth(){return this.month;}
	
	/* 因子 */
	@Transient
	private String manelnamex;
	/**
	 * Transient display field, named as the target of the factor reference on manelname.
	 */
	public void setManelnamex(String manelnamex){this.manelnamex=manelnamex;}
	public String getManelnamex(){return this.manelnamex;}
	
	@Condition
	@Column(name="manelcode_nb")
	@Reference(code="factor",srcProperties="name",desProperties="manelnamex")
	private String manelname;
	/**
	 * manelname and manelcode both declare column manelcode_nb. This one's reference copies the
	 * factor's name property into manelnamex.
	 */
	public void setManelname(String manelname){this.manelname=manelname;}
	public String getManelname(){return this.manelname;}
	
	@Condition
	@Column(name="manelcode_nb")
	@Reference(code="factor",srcProperties="code",desProperties="manelcode")
	private String manelcode;
	/**
	 * Its reference copies the factor's code property into manelcode itself, so source column and
	 * target share one property.
	 */
	public void setManelcode(String manelcode){this.manelcode=manelcode;}
	public String getManelcode(){return this.manelcode;}
	
	/* 组织 */
	@Transient
	private String orgnamex;
	public void setOrgnamex(String orgnamex){this.orgnamex=orgnamex;}
	public String getOrgnamex(){return this.orgnamex;}
	
	@Condition
	@Column(name="orgcode_nb")
	@Reference(code="costcenter",srcProperties="cccode",desProperties="orgcode")
	private String orgcode;
	/**
	 * The cost-center code lives in orgcode_nb. The reference maps costcenter cccode back onto
	 * this same property.
	 */
	public void setOrgcode(String orgcode){this.orgcode=orgcode;}
	public String getOrgcode(){return this.orgcode;}
	
	@Condition(match = Match.EQ)
	@Column(name="orgcode_nb")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="orgnamex")
	private String orgname;
	/**
	 * Shares column orgcode_nb with orgcode and is matched with EQ. Its reference maps costcenter
	 * ccname into orgnamex.
	 */
	public void setOrgname(String orgname){this.orgname=orgname;}
	public String getOrgname(){return this.orgname;}
	
	/* 部门 */
	@Condition(match = Match.EQ)
	@Column(name="deptcode_nb")
	@Reference(code="newdept_tree",srcProperties="name",desProperties="deptnamex")
	private String deptname;
	/**
	 * Column deptcode_nb also backs deptcode. This property's newdept_tree reference sends the
	 * name property into deptnamex.
	 */
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getDeptname() {
		return this.deptname;
	}
	
	@Condition(match = Match.EQ)
	@Transient
	private String deptnamex;
	public String getDeptnamex(){
		return this.deptnamex;
	}
	public void setDeptnamex(String deptnamex){
		this.deptnamex = deptnamex;
	}

	@Condition
	@Column(name="deptcode_nb")
	@Reference(code="newdept_tree",srcProperties="code",desProperties="deptcode")
	private String deptcode;
	/**
	 * Same column as deptname. The reference maps newdept_tree code onto deptcode itself.
	 */
	public String getDeptcode(){
		return this.deptcode;
	}
	public void setDeptcode(String deptcode){
		this.deptcode = deptcode;
	}
	
	/* 业务类型 */
	@Condition
	@Column(name = "busicode_nb")
	@Reference(code="busitype",srcProperties="busitypecode",desProperties="busicode")
	private String busicode;
	/**
	 * busitype busitypecode is mapped onto busicode itself, from column busicode_nb.
	 */
	public void setBusicode(String busicode){
		this.busicode = busicode;
	}
	public String getBusicode(){
		return this.busicode;
	}

	@Condition
	@Column(name = "busicode_nb")
	@Reference(code="busitype",srcProperties="name",desProperties="buisnamex")
	private String businame;
	/**
	 * Same column busicode_nb. The reference target is spelled buisnamex, and that spelling must
	 * match the transient field below.
	 */
	public void setBusiname(String businame){
		this.businame = businame;
	}
	public String getBusiname(){
		return this.businame;
	}
	
	@Transient
	@Condition(match = Match.EQ)
	private String buisnamex;
	/**
	 * Target of businame's reference. Renaming it requires changing the desProperties string too,
	 * since the link is by name only.
	 */
	public void setBuisnamex(String buisnamex){
		this.buisnamex = buisnamex;
	}
	public String getBuisnamex(){
		return this.buisnamex;
	}

	/* 发生额 */
	@Condition
	@Column(name ="amount_nb")
	private BigDecimal amount;
	/**
	 * amount and itemamount are separate columns, amount_nb and itemamount_nb. Nothing here
	 * computes one from the other.
	 */
	public void setAmount(BigDecimal amount){this.amount=amount;}
	public BigDecimal getAmount(){return this.amount;}
	
	@Condition
	@Column(name ="itemamount_nb")
	private BigDecimal itemamount;
	public void setItemamount(BigDecimal itemamount){this.itemamount=itemamount;}
	public BigDecimal getItemamount(){return this.itemamount;}
	
	/* 转出成本中心 */
	@Condition
	@Column(name="tranoutbcode_nb")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="sender_ccenterx")
	private String sender_ccenter;
	/** 
	 * @return sender_ccenter 
	 */
	public String getSender_ccenter() {
		return sender_ccenter;
	}
	/** 
	 * @param sender_ccenter 要设置的 sender_ccenter 
	 */
	public void setSender_ccenter(String sender_ccenter) {
		this.sender_ccenter = sender_ccenter;
	}
	/**
	 * Transient display field for the sending cost center, named as target by sender_ccenter's
	 * ccname reference.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String sender_ccenterx;
	/** 
	 * @return sender_ccenterx 
	 */
	public String getSender_ccenterx() {
		return sender_ccenterx;
	}
	/** 
	 * @param sender_ccenterx 要设置的 sender_ccenterx 
	 */
	public void setSender_ccenterx(String sender_ccenterx) {
		this.sender_ccenterx = sender_ccenterx;
	}

	/**
	 * Shares column tranoutbcode_nb with sender_ccenter. This one maps costcenter cccode onto
	 * itself, while sender_ccenter maps ccname into sender_ccenterx.
	 */
	@Condition
	@Column(name="tranoutbcode_nb")
	@Reference(code="costcenter",srcProperties="cccode",desProperties="tranoutbcode")
	private String tranoutbcode;
	public void setTranoutbcode(String tranoutbcode){
		this.tranoutbcode = tranoutbcode;
	}
	public String getTranoutbcode(){
		return this.tranoutbcode;
	}

	/* 转出部门 */
	@Condition
	@Column(name="tranoutdcode_nb")
	@Reference(code = "newdept_tree", srcProperties="code", desProperties="tranoutdcode")
	private String tranoutdcode;
	/**
	 * Sending department code in tranoutdcode_nb, with newdept_tree code mapped onto itself.
	 */
	public void setTranoutdcode(String tranoutdcode){
		this.tranoutdcode = tranoutdcode;
	}
	public String getTranoutdcode(){
		return this.tranoutdcode;
	}
	
	@Condition
	@Column(name="tranoutdcode_nb")
	@Reference(code = "newdept_tree", srcProperties="name", desProperties="tranoutdname")
	private String tranoutdnamex;
	/**
	 * Here the x-suffixed field is the persisted one (column tranoutdcode_nb) and its reference
	 * target is the transient tranoutdname. That reverses the suffix pattern used by
	 * deptname/deptnamex, so check the annotations rather than the names.
	 */
	public void setTranoutdnamex(String tranoutdnamex){
		this.tranoutdnamex=tranoutdnamex;
	}

	public String getTranoutdnamex(){
		return this.tranoutdnamex;
	}
	
	/* 转出部门 */
	@Condition(match = Match.EQ)
	@Transient
	private String tranoutdname;
	/**
	 * Transient, EQ-matched, and target of tranoutdnamex's newdept_tree name reference.
	 */
	public void setTranoutdname(String tranoutdname){
		this.tranoutdname = tranoutdname;
	}
	public String getTranoutdname(){
		return this.tranoutdname;
	}
	
	/**
	 * Declared ahead of its source. It is the target of receive_ccenter's costcenter ccname
	 * reference.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String traninbname;
	/** 
	 * @return traninbname 
	 */
	public String getTraninbname() {
		return traninbname;
	}
	/** 
	 * @param traninbname 要设置的 traninbname 
	 */
	public void setTraninbname(String traninbname) {
		this.traninbname = traninbname;
	}

	/* 转入成本中心 */
	@Condition
	@Column(name="traninbcode_nb")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="traninbname")
	private String receive_ccenter;
	/**
	 * Receiving cost center in column traninbcode_nb. Its reference copies ccname into
	 * traninbname.
	 */
	public void setReceive_ccenter(String receive_ccenter){
		this.receive_ccenter = receive_ccenter;
	}
	public String getReceive_ccenter(){
		return this.receive_ccenter;
	}

	
	@Condition
	@Column(name="traninbcode_nb")
	@Reference(code="costcenter",srcProperties="cccode",desProperties="traninbcode")
	private String traninbcode;
	/**
	 * Same column traninbcode_nb, with costcenter cccode mapped onto itself.
	 */
	public void setTraninbcode(String traninbcode){
		this.traninbcode = traninbcode;
	}
	public String getTraninbcode(){
		return this.traninbcode;
	}
	
	/* 转入部门 */
	@Condition
	@Column(name="tranindcode_nb")
	@Reference(code = "newdept_tree", srcProperties="code", desProperties="tranindcode")
	private String tranindcode;
	/**
	 * Receiving department code, column tranindcode_nb, with newdept_tree code mapped onto itself.
	 */
	public void setTranindcode(String tranindcode){
		this.tranindcode = tranindcode;
	}
	public String getTranindcode(){
		return this.tranindcode;
	}

	@Condition
	@Column(name="tranindcode_nb")
	@Reference(code = "newdept_tree", srcProperties="name", desProperties="tranindnamex")
	private String tranindname;
	/**
	 * Shares tranindcode_nb. Unlike the sending-side pair, the transient target tranindnamex
	 * carries the x suffix here.
	 */
	public void setTranindname(String tranindname){
		this.tranindname = tranindname;
	}
	public String getTranindname(){
		return this.tranindname;
	}
	/* 转入部门 */
	@Transient
	private String tranindnamex;
	public void setTranindnamex(String tranindnamex){
		this.tranindnamex = tranindnamex;
	}
	public String getTranindnamex(){
		return this.tranindnamex;
	}

	/**
	 * The customer code comes from column customercode_nb, and the customer reference's code
	 * property is mapped back onto this field.
	 */
	@Condition
	@Column(name = "customercode_nb")
	@Reference(code="customer",srcProperties="code",desProperties="customercode")
	private String customercode;
	public void setCustomercode(String customercode){
		this.customercode = customercode;
	}
	public String getCustomercode(){
		return this.customercode;
	}
	
	/**
	 * Same column customercode_nb. Its reference copies the customer's name into custname.
	 */
	@Condition
	@Column(name = "customercode_nb")
	@Reference(code="customer",srcProperties="name",desProperties="custname")
	private String customer;
	public void setCustomer(String customer){
		this.customer = customer;
	}
	public String getCustomer(){
		return this.customer;
	}
	
	
	@Transient
	@Condition(match = Match.EQ)
	private String custname;
	/**
	 * Transient, EQ-matched target of customer's reference.
	 */
	public void setCustname(String custname){
		this.custname = custname;
	}
	public String getCustname(){
		return this.custname;
	}

	/* 客户类别 */
	@Condition
	@Column(name="custtype_nb")
	@Reference(code="custClassmdm",srcProperties="name",desProperties="custtypename")
	private String custtype;
	/**
	 * The custClassmdm reference targets custtypename, declared further down, not
	 * custtypeEnumValue.
	 */
	public void setCusttype(String custtype){this.custtype=custtype;}
	public String getCusttype(){return this.custtype;}
	
	@Transient
	private String custtypeEnumValue;
	/**
	 * No annotation in this class names custtypeEnumValue as a target, so only explicit setter
	 * calls give it a value.
	 */
	public void setCusttypeEnumValue(String custtypeEnumValue){this.custtypeEnumValue=custtypeEnumValue;}
	public String getCusttypeEnumValue(){return this.custtypeEnumValue;}
	
	/* 资金账户 */
	@Condition
	@Column(name = "fundaccount_nb")
	private String fundaccount;
	/**
	 * Plain persisted column fundaccount_nb with no reference or enum attached.
	 */
	public void setFundaccount(String fundaccount) {
		this.fundaccount = fundaccount;
	}
	public String getFundaccount(){
		return this.fundaccount;
	}

	/* 项目 */
	@Condition
	@Column(name = "projectcode_nb")
	@Reference(code = "project", srcProperties = "code", desProperties = "projectcode")
	private String projectcode;
	/**
	 * Project code in projectcode_nb. The project reference maps its code property onto this
	 * field.
	 */
	public void setProjectcode(String projectcode){
		this.projectcode = projectcode;
	}
	public String getProjectcode(){
		return this.projectcode;
	}
	@Condition
	@Column(name = "projectcode_nb")
	@Reference(code = "project", srcProperties = "name", desProperties = "projectnamex")
	private String project;
	/**
	 * Same column as projectcode. The project name goes into projectnamex.
	 */
	public void setProject(String project){
		this.project = project;
	}
	public String getProject(){
		return this.project;
	}
	@Condition(match=Match.EQ)
	@Transient
	private String projectnamex;
	public void setProjectnamex(String projectnamex){
		this.projectnamex= projectnamex;
	}
	public String getProjectnamex(){
		return this.projectnamex;
	}
	
	@Condition
	@Column(name = "projecttype_nb")
	@Reference(code="projecttype",srcProperties="name",desProperties="projectClassName")
	private String projecttype;
	/**
	 * The projecttype reference targets projectClassName, declared near the end of the class.
	 */
	public void setProjecttype(String projecttype){this.projecttype=projecttype;}
	public String getProjecttype(){return this.projecttype;}
	
	@Transient
	private String projecttypeEnumValue;
	/**
	 * Like custtypeEnumValue, nothing here names this as a target, so it stays null unless set.
	 */
	public void setProjecttypeEnumValue(String projecttypeEnumValue){this.projecttypeEnumValue=projecttypeEnumValue;}
	public String getProjecttypeEnumValue(){return this.projecttypeEnumValue;}
	
	/* 产品 */
	@Condition
	@Column(name="productcode_nb")
	@Reference(code="product",srcProperties="code",desProperties="productcode")
	private String productcode;
	/**
	 * Product code in productcode_nb. The product reference's code is mapped onto itself.
	 */
	public void setProductcode(String productcode){this.productcode=productcode;}
	public String getProductcode(){return this.productcode;}
	
	@Condition
	@Column(name="productcode_nb")
	@Reference(code="product",srcProperties="name",desProperties="productnamex")
	private String product;
	public void setProduct(String product){this.product=product;}
	public String getProduct(){return this.product;}
	
	@Transient
	private String productnamex;
	public void setProductnamex(String productnamex){this.productnamex=productnamex;}
	public String getProductnamex(){return this.productnamex;}
	
	@Condition
	@Column(name="producttype_nb")
	private String producttype;
	/**
	 * Plain column with no reference. Neither productClassName nor producttypeEnumValue is named
	 * as a target by any annotation here.
	 */
	public void setProducttype(String producttype){this.producttype=producttype;}
	public String getProducttype(){return this.producttype;}
	
	@Transient
	private String producttypeEnumValue;
	public void setProducttypeEnumValue(String producttypeEnumValue){this.producttypeEnumValue=producttypeEnumValue;}
	public String getProducttypeEnumValue(){return this.producttypeEnumValue;}
	
	/* 座席号（账户） */
	@Condition
	@Column(name="seatnum_nb")
	@Reference(code="seat_rev",srcProperties="name",desProperties="seatNbName")
	@DataRefConfig(matchCode="pk_seat",hintMsg = "结果集")
	private String seatnum;
	public void setSeatnum(String seatnum){this.seatnum=seatnum;}
	public String getSeatnum(){return this.seatnum;}

	@Transient
	private String seatNbName;
	public void setSeatNbName(String seatNbName){this.seatNbName=seatNbName;}
	public String getSeatNbName(){return this.seatNbName;}
	
	/* 合同 */
	@Transient
	private String contnamex;
	/**
	 * Transient target of contname's contract reference.
	 */
	public void setContnamex(String contnamex){this.contnamex= contnamex;}
	public String getContnamex(){return this.contnamex;}

	@Condition
	@Column(name ="contcode_nb")
	private String contcode;
	/**
	 * Unlike most code/name pairs, contract code and name are two separate columns, contcode_nb
	 * and contname_nb. Changing one does not change the other.
	 */
	public void setContcode(String contcode){this.contcode=contcode;}
	public String getContcode(){return this.contcode;}
	
	@Condition
	@Column(name ="contname_nb")
	@Reference(code = "contract", srcProperties = "name", desProperties = "contnamex")
	private String contname;
	public void setContname(String contname) {
		this.contname = contname;
	}
	public String getContname() {
		return contname;
	}
	
	/* 合同类型 */
	@Condition
	@Column(name="cottype_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "cottypeEnumValue")
	private String cottype;
	public void setCottype(String cottype){this.cottype=cottype;}
	public String getCottype(){return this.cottype;}
	
	@Transient
	private String cottypeEnumValue;
	public void setCottypeEnumValue(String cottypeEnumValue){this.cottypeEnumValue=cottypeEnumValue;}
	public String getCottypeEnumValue(){return this.cottypeEnumValue;}
	
	/* 合作收入金额 */
	@Condition
	@Column(name = "collaincome_nb")
	private BigDecimal collaincome;
	/**
	 * Stored in collaincome_nb, independent of amount and itemamount.
	 */
	public void setCollaincome(BigDecimal collaincome) {
		this.collaincome = collaincome;
	}
	public BigDecimal getCollaincome() {
		return collaincome;
	}
	
	/* 对方成本中心（对方主账户） */
	@Transient
	private String contrabcodinnamex;
	/**
	 * Transient target of contrabname's costcenter ccname reference.
	 */
	public void setContrabcodinnamex(String contrabcodinnamex){this.contrabcodinnamex=contrabcodinnamex;}
	public String getContrabcodinnamex(){return this.contrabcodinnamex;}

	@Condition
	@Column(name = "contrabcodin_nb")
	@Reference(code="costcenter",srcProperties="cccode",desProperties="contrabcodin")
	private String contrabcodin;
	/**
	 * Counterpart cost-center code in contrabcodin_nb, with cccode mapped onto itself.
	 */
	public void setContrabcodin(String contrabcodin) {
		this.contrabcodin = contrabcodin;
	}
	public String getContrabcodin() {
		return this.contrabcodin;
	}
	
	@Condition
	@Column(name = "contrabcodin_nb")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="contrabcodinnamex")
	private String contrabname;
	/**
	 * Same column contrabcodin_nb as contrabcodin, differing only in which reference property and
	 * target it names.
	 */
	public void setContrabname(String contrabname) {
		this.contrabname = contrabname;
	}
	public String getContrabname() {
		return this.contrabname;
	}
	
	/* 对方部门 */
	@Condition(match=Match.EQ)
	@Transient
	private String contradcodinnamex;
	/**
	 * Transient, EQ-matched target of contradname's reference.
	 */
	public void setContradcodinnamex(String contradcodinnamex){this.contradcodinnamex=contradcodinnamex;}
	public  String getContradcodinnamex(){return this.contradcodinnamex;}
	
	@Condition
	@Column(name = "contradcodin_nb")
	@Reference(code="newdept_tree",srcProperties="name",desProperties="contradcodinnamex")
	private String contradname;
	/**
	 * Counterpart department. Column contradcodin_nb also backs contradcodin, and this reference
	 * sends newdept_tree name into contradcodinnamex.
	 */
	public void setContradname(String contradname) {
		this.contradname = contradname;
	}
	public String getContradname() {
		return this.contradname;
	}
	
	@Condition
	@Column(name = "contradcodin_nb")
	@Reference(code="newdept_tree",srcProperties="code",desProperties="contradcodin")
	private String contradcodin;
	/**
	 * Same column, with newdept_tree code mapped onto itself.
	 */
	public void setContradcodin(String contradcodin) {
		this.contradcodin = contradcodin;
	}
	public String getContradcodin() {
		return this.contradcodin;
	}
	
	/* 是否为转出数 */
	@Condition
	@Column(name = "istransfer_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "istransferEnumValue")
	private String istransfer;
	/**
	 * The flag is a String, not a boolean, so a code such as "1" must be compared with equals().
	 * Its display text goes to istransferEnumValue.
	 */
	public void setIstransfer(String istransfer) {
		this.istransfer = istransfer;
	}
	public String getIstransfer() {
		return istransfer;
	}
	
	@Transient
	private String istransferEnumValue;
	public void setIstransferEnumValue(String istransferEnumValue){this.istransferEnumValue=istransferEnumValue;}
	public String getIstransferEnumValue(){return this.istransferEnumValue;}
	
	/* 是否虚拟账户 1:是,0:否 */
	@Condition
	@Column(name = "isvirtual_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "isvirtualEnumValue")
	private String isvirtual;
	/**
	 * Stored as the String "1" or "0" per the field comment. No check here stops other values.
	 */
	public void setIsvirtual(String isvirtual){this.isvirtual=isvirtual;}
	public String getIsvirtual(){return this.isvirtual;}
	
	@Transient
	private String isvirtualEnumValue;
	public void setIsvirtualEnumValue(String isvirtualEnumValue){this.isvirtualEnumValue=isvirtualEnumValue;}
	public String getIsvirtualEnumValue(){return this.isvirtualEnumValue;}
	
	/* 是否合作数 1:是,0:否 */
	@Condition
	@Column(name = "iscoop_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "iscoopEnumValue")
	private String iscoop;
	/**
	 * Same String flag pattern as isvirtual, with display target iscoopEnumValue.
	 */
	public void setIscoop(String iscoop){this.iscoop=iscoop;}
	public String getIscoop(){return this.iscoop;}
	
	@Transient
	private String iscoopEnumValue;
	public void setIscoopEnumValue(String iscoopEnumValue){this.iscoopEnumValue=iscoopEnumValue;}
	public String getIscoopEnumValue(){return this.iscoopEnumValue;}

	/* 是否抵消数 1:是,0:否 */
	@Condition
	@Column(name = "isdcount_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "isdcountEnumValue")
	private String isdcount;
	/**
	 * isdcount (column isdcount_nb) is a different column from isDoubleCount (is_double_count)
	 * further down. Each has its own enum display field.
	 */
	public void setIsdcount(String isdcount){this.isdcount=isdcount;}
	public String getIsdcount(){return this.isdcount;}
	
	@Transient
	private String isdcountEnumValue;
	public void setIsdcountEnumValue(String isdcountEnumValue){this.isdcountEnumValue=isdcountEnumValue;}
	public String getIsdcountEnumValue(){return this.isdcountEnumValue;}

	/* 科目 */
	@Condition(match=Match.EQ)
	@Transient
	private String subjnamex;
	/**
	 * Transient, EQ-matched target of subjname's subject reference.
	 */
	public void setSubjnamex(String subjnamex){this.subjnamex=subjnamex;}
	public String getSubjnamex(){return this.subjnamex;}
	
	@Condition
	@Column(name = "subjcode_nb")
	private String subjcode;
	/**
	 * Subject code and name are stored in separate columns, subjcode_nb and subjname_nb, and only
	 * the name carries a reference.
	 */
	public void setSubjcode(String subjcode){this.subjcode=subjcode;}
	public String getSubjcode(){return this.subjcode;}
	
	@Condition
	@Column(name = "subjname_nb")
	@Reference(code="subject",srcProperties="name",desProperties="subjnamex")
	private String subjname;
	public void setSubjname(String subjname){this.subjname=subjname;}
	public String getSubjname(){return this.subjname;}

	/* 资源池 */
	@Condition
	@Column(name = "scheme")
	private String poolsecname;
	/**
	 * Property poolsecname is stored in column scheme, so the names do not line up.
	 */
	public void setPoolsecname(String poolsecname){this.poolsecname=poolsecname;}
	public String getPoolsecname(){return this.poolsecname;}
	
	/* 工序/任务号 */
	@Condition
	@Column(name = "task")
	private String apportask;
	/**
	 * Property apportask is stored in column task.
	 */
	public void setApportask(String apportask){this.apportask=apportask;}
	public String getApportask(){return this.apportask;}
	
	/* 是否校验 */
	@Condition
	@Column(name = "checkflg_nb")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "checkflgEnumValue")
	private String checkflg;
	/**
	 * Enum-coded flag whose display text goes to checkflgEnumValue.
	 */
	public void setCheckflg(String checkflg){this.checkflg=checkflg;}
	public String getCheckflg(){return this.checkflg;}
	@Transient
	private String checkflgEnumValue;
	public void setCheckflgEnumValue(String checkflgEnumValue){this.checkflgEnumValue=checkflgEnumValue;}
	public String getCheckflgEnumValue(){return this.checkflgEnumValue;}
	
	/* 计算日期 */
	@Condition
	@Column(name = "caldate_nb")
	private String caldate;
	/**
	 * Kept as a String, so its format is whatever the writer supplies. It is never parsed here.
	 */
	public void setCaldate(String caldate){this.caldate=caldate;}
	public String getCaldate(){return this.caldate;}
	
	/* 转出因子（对接成本系统） */
	@Condition
	@Column(name = "sender_factor")
	@Reference(code = "factor", srcProperties = "name", desProperties = "sender_factorx")
	private String sender_factor;
	/**
	 * Column sender_factor. Its factor name reference targets sender_factorx.
	 */
	public void setSender_factor(String sender_factor){
		this.sender_factor = sender_factor;
	}
	public String getSender_factor(){
		return this.sender_factor;
	}
	@Transient
	private String sender_factorx;
	public void setSender_factorx(String sender_factorx){
		this.sender_factorx=sender_factorx;
	}
	public String getSender_factorx(){
		return this.sender_factorx;
	}
	
	
	@Condition
	@Column(name = "receive_factor")
	@Reference(code = "factor", srcProperties = "name", desProperties = "receive_factorname")
	
	private String receive_factor;
	/**
	 * Column receive_factor. The factor name reference targets receive_factorname, declared just
	 * below.
	 */
	public String getReceive_factor() {
		return receive_factor;
	}
	public void setReceive_factor(String receive_factor) {
		this.receive_factor = receive_factor;
	}
	@Transient
	private String receive_factorname;
	public void setReceive_factorname(String receive_factorname){
		this.receive_factorname=receive_factorname;
	}
	public String getReceive_factorname(){
		return this.receive_factorname;
	}
	
	/* 业务线 */
	@Transient
	private String blinename;
	/**
	 * Transient target of bline's reference.
	 */
	public void setBlinename(String blinename){
		this.blinename = blinename;
	}
	public String getBlinename(){
		return this.blinename;
	}

	@Condition
	@Column(name = "bline")
	@Reference(code = "bline", srcProperties = "name", desProperties = "blinename")
	private String bline;
	/**
	 * Column bline. Its bline reference sends the name into blinename.
	 */
	public void setBline(String bline){
		this.bline = bline;
	}
	public String getBline(){
		return this.bline;
	}

	/* 员工 */
	@Transient
	private String staffname;
	/**
	 * Transient target of staff's new_bd_staff name reference.
	 */
	public void setStaffname(String staffname){
		this.staffname = staffname;
	}
	public String getStaffname(){
		return this.staffname;
	}

	@Condition
	@Column(name = "staff")
	@Reference(code = "new_bd_staff", srcProperties = "name", desProperties = "staffname")
	private String staff;
	/**
	 * Column staff, linked to staffname by the reference above it.
	 */
	public void setStaff(String staff){
		this.staff = staff;
	}
	public String getStaff(){
		return this.staff;
	}
	
	/* 业务渠道 */
	@Transient
	private String channelname;
	/**
	 * Transient target of the channelRef reference on channel.
	 */
	public void setChannelname(String channelname){
		this.channelname = channelname;
	}
	public String getChannelname(){
		return this.channelname;
	}
	@Condition
	@Column(name = "channel")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "channelname")
	private String channel;
	public void setChannel(String channel){
		this.channel = channel;
	}
	public String getChannel(){
		return this.channel;
	}
	
	/* 动因 */
	@Condition
	@Column(name = "dynfactor")
	@Reference(code = "dynproject", srcProperties = "name", desProperties = "dynfactorxn")
	private String dynfactor;
	/**
	 * Column dynfactor. Its dynproject name reference targets dynfactorxn.
	 */
	public void setDynfactor(String dynfactor){this.dynfactor = dynfactor;}
	public String getDynfactor(){return this.dynfactor;}
	
	@Transient
	private String dynfactorxn;
	public String getDynfactorxn() {
		return dynfactorxn;
	}
	public void setDynfactorxn(String dynfactorxn) {
		this.dynfactorxn = dynfactorxn;
	}
	/**
	 * Writes strategyName, which is declared near the end of the class. setStrategyNamexn writes
	 * the same field, so either call gives the same result. This one forms the bean property pair
	 * with getStrategyName.
	 */
	public void setStrategyName(String strategyName){this.strategyName = strategyName;}
	//归集时动因值需要的属性
	@Condition
	@Column(name = "dynfactorvalue")
	private BigDecimal dynfactorvalue;//动因值
	/**
	 * Stored in column dynfactorvalue, independent of every other amount field.
	 */
	public void setDynfactorvalue(BigDecimal dynfactorvalue){
		this.dynfactorvalue=dynfactorvalue;
	}
	public BigDecimal getDynfactorvalue(){
		return this.dynfactorvalue;
	}
	
	/* 类型（1业财一体化 2 业务数据） */
	@Condition
	@Column(name = "data_type")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "data_typeEnumValue")
	private String data_type;
	/**
	 * Enum-coded type whose display text goes to data_typeEnumValue.
	 */
	public void setData_type(String data_type){this.data_type=data_type;}
	public String getData_type(){return this.data_type;}
	
	@Transient
	private String data_typeEnumValue;
	public void setData_typeEnumValue(String data_typeEnumValue){this.data_typeEnumValue=data_typeEnumValue;}
	public String getData_typeEnumValue(){return this.data_typeEnumValue;}
	
	
	/* 业务日期 */
	@Condition
	@Column(name = "businessdate")
	private String businessdate;
	/**
	 * Business date kept as an unparsed String, like caldate and on_way_date.
	 */
	public void setBusinessdate(String businessdate) {
		this.businessdate = businessdate;
	}
	public String getBusinessdate() {
		return this.businessdate;
	}

	@Condition
	@Column(name = "zdy1_nb")
	private String zdy1;
	public void setZdy1(String zdy1){this.zdy1 = zdy1;}
	public String getZdy1(){return this.zdy1;}
	
	@Condition
	@Column(name = "zdy2_nb")
	private String zdy2;
	public void setZdy2(String zdy2){this.zdy2 = zdy2;}
	public String getZdy2(){return this.zdy2;}
	
	@Condition
	@Column(name = "zdy3_nb")
	private String zdy3;
	public void setZdy3(String zdy3){this.zdy3 = zdy3;}
	public String getZdy3(){return this.zdy3;}
	
	@Condition
	@Column(name = "zdy4_nb")
	private String zdy4;
	public void setZdy4(String zdy4){this.zdy4 = zdy4;}
	public String getZdy4(){return this.zdy4;}
	
	@Condition
	@Column(name = "zdy5_nb")
	private String zdy5;
	public void setZdy5(String zdy5){this.zdy5 = zdy5;}
	public String getZdy5(){return this.zdy5;}
	
	@Condition
	@Column(name = "zdy6_nb")
	private String zdy6;
	public void setZdy6(String zdy6){this.zdy6 = zdy6;}
	public String getZdy6(){return this.zdy6;}
	
	@Condition
	@Column(name = "zdy7_nb")
	private String zdy7;
	public void setZdy7(String zdy7){this.zdy7 = zdy7;}
	public String getZdy7(){return this.zdy7;}
	
	@Condition
	@Column(name = "zdy8_nb")
	private String zdy8;
	public void setZdy8(String zdy8){this.zdy8 = zdy8;}
	public String getZdy8(){return this.zdy8;}
	
	@Condition
	@Column(name = "zdy9_nb")
	private String zdy9;
	public void setZdy9(String zdy9){this.zdy9 = zdy9;}
	public String getZdy9(){return this.zdy9;}
	
	@Condition
	@Column(name = "zdy10_nb")
	private String zdy10;
	public void setZdy10(String zdy10){this.zdy10 = zdy10;}
	public String getZdy10(){return this.zdy10;}
	
	/* 原币金额 */
	@Condition
	@Column(name = "oricurrency_nb")
	private BigDecimal oriCurrencyNb;
	/**
	 * Original-currency amount, domestic amount and exchange rate are three independent columns.
	 * Nothing here derives one from another, so callers must keep them consistent.
	 */
	public void setOriCurrencyNb(BigDecimal oriCurrencyNb){this.oriCurrencyNb = oriCurrencyNb;}
	public BigDecimal getOriCurrencyNb(){return this.oriCurrencyNb;}
	
	/* 主币金额 */
	@Condition
	@Column(name = "domcurrency_nb")
	private BigDecimal domCurrencyNb;
	public void setDomCurrencyNb(BigDecimal domCurrencyNb){this.domCurrencyNb = domCurrencyNb;}
	public BigDecimal getDomCurrencyNb(){return this.domCurrencyNb;}
	
	/* 汇率 */
	@Condition
	@Column(name = "exchangerate_nb")
	private BigDecimal exchangeRateNb;
	public void setExchangeRateNb(BigDecimal exchangeRateNb){this.exchangeRateNb = exchangeRateNb;}
	public BigDecimal getExchangeRateNb(){return this.exchangeRateNb;}

	/* 税率 */
	@Condition
	@Column(name = "taxrate_nb")
	private BigDecimal taxRateNb;
	/**
	 * Stored as given, with no scale or range enforced here.
	 */
	public void setTaxRateNb(BigDecimal taxRateNb){this.taxRateNb = taxRateNb;}
	public BigDecimal getTaxRateNb(){return this.taxRateNb;}
	

	/* 临时字段 */
	@Transient
	private String productClassName;
	/**
	 * No annotation in this class names productClassName as a target.
	 */
	public void setProductClassName(String productClassName) {
		this.productClassName = productClassName;
	}
    
    public String getProductClassName() {
    	return this.productClassName;
    }

	@Transient
	private String projectClassName;
	/**
	 * Target of projecttype's projecttype name reference.
	 */
	public void setProjectClassName(String projectClassName) {
		this.projectClassName = projectClassName;
	}
    
    public String getProjectClassName() {
    	return this.projectClassName;
    }

	@Transient
	private String custtypename;
	public String getCusttypename() {
		return custtypename;
	}
	/**
	 * Target of custtype's custClassmdm name reference.
	 */
	public void setCusttypename(String custtypename) {
		this.custtypename = custtypename;
	}
    
	/* 币种 */
	@Transient
	private String currencyName;
	/**
	 * Transient target of currency's Ccurrency name reference.
	 */
	public void setCurrencyName(String currencyName){this.currencyName=currencyName;}
	public String   getCurrencyName(){return this.currencyName;}
	
	@Condition
	@Column(name = "currency")
	@Reference(code = "Ccurrency", srcProperties = "name", desProperties = "currencyName")
	private String currency;
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrency() {
		return this.currency;
	}
	
	/* 调整状态 */
	@Transient
	private String compTypeName;
	/**
	 * Transient target of computeType's divalgorithm name reference.
	 */
	public void setCompTypeName(String compTypeName) {
		this.compTypeName = compTypeName;
	}
	public String getCompTypeName() {
		return this.compTypeName;
	}
    
	@Condition
	@Column(name = "compute_type")
	@Reference(code = "divalgorithm", srcProperties = "name", desProperties = "compTypeName")
	private String computeType;
	/**
	 * Column compute_type, linked to compTypeName by its reference.
	 */
	public void setComputeType(String computeType) {
		this.computeType = computeType;
	}
	public String getComputeType() {
		return this.computeType;
	}
        
    /* 本期间算法组号 */
	@Condition
	@Column(name = "cur_algorithm_nb")
	private String curAlgorithmNb;
	
	/**
	 * The current-period and next-period algorithm numbers are separate plain columns,
	 * cur_algorithm_nb and next_algorithm_nb.
	 */
	public String getCurAlgorithmNb() {
		return this.curAlgorithmNb;
	}


	public void setCurAlgorithmNb(String curAlgorithmNb) {
		this.curAlgorithmNb = curAlgorithmNb;
	}
	
    /* 下期间算法组号 */
	@Condition
	@Column(name = "next_algorithm_nb")
	private String nextAlgorithmNb;
	
	public String getNextAlgorithmNb() {
		return this.nextAlgorithmNb;
	}


	public void setNextAlgorithmNb(String nextAlgorithmNb) {
		this.nextAlgorithmNb = nextAlgorithmNb;
	}
	
    /* 是否承接调整 */
	@Condition
	@Column(name = "isundertakecal_nb")
	private String isundertakecalNb;
	
	/**
	 * A String flag with no enum annotation, so it has no display counterpart.
	 */
	public String getIsundertakecalNb() {
		return this.isundertakecalNb;
	}


	public void setIsundertakecalNb(String isundertakecalNb) {
		this.isundertakecalNb = isundertakecalNb;
	}
	
	/* 分组组号 */
	@Condition
	@Column(name = "groupno")
	private String groupno;
	public void setGroupno(String groupno){this.groupno=groupno;}
	public String getGroupno(){return this.groupno;}   


	/*来源单据类型*/
	@Column(name="sourcbilltype")
	private String sourcBillType;
	public String getSourcBillType() {
		return sourcBillType;
	}
	public void setSourcBillType(String sourcBillType) {
		this.sourcBillType = sourcBillType;
	}

	/*来源单据ID*/
	@Column(name="sourcbillid")
	private String sourcBillId;
	public String getSourcBillId() {
		return sourcBillId;
	}
	public void setSourcBillId(String sourcBillId) {
		this.sourcBillId = sourcBillId;
	}

	/*是否来源于贷款数据，1：是，0：否*/
	@Condition
	@Column(name="isleader")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "isLeaderEnumValue")
	private String isLeader;
	/**
	 * Enum-coded; the transient isLeaderEnumValue is declared after its accessors, which Java
	 * allows.
	 */
	public String getIsLeader() {
		return isLeader;
	}
	public void setIsLeader(String isLeader) {
		this.isLeader = isLeader;
	}
	public String getIsLeaderEnumValue() {
		return isLeaderEnumValue;
	}
	public void setIsLeaderEnumValue(String isLeaderEnumValue) {
		this.isLeaderEnumValue = isLeaderEnumValue;
	}
	@Transient
	private String isLeaderEnumValue;

	/**借贷方向*/
	@Condition
	@Column(name="direction")
	private String direction;


	/**
	 * Plain column direction with no reference or enum.
	 */
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/*单据号*/
	@Column(name="document_nb")
	private String document;
	public void setDocument(String document) {this.document = document;}
	public String getDocument() {return this.document;}


	/**在途*/
	@Condition
	@Column(name="on_way")
	private String on_way;


	/**
	 * on_way and on_way_date are plain Strings with no type or format check.
	 */
	public String getOn_way() {
		return on_way;
	}

	public void setOn_way(String on_way) {
		this.on_way = on_way;
	}

	/**在途_日期*/
	@Condition
	@Column(name="on_way_date")
	private String on_way_date;


	public String getOn_way_date() {
		return on_way_date;
	}

	public void setOn_way_date(String on_way_date) {
		this.on_way_date = on_way_date;
	}


	/**在途_结果*/
	@Condition
	@Column(name="on_way_rst")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "on_way_rstEnumValue")
	private String on_way_rst;
	/**
	 * Enum-coded; its display target on_way_rstEnumValue is declared after the accessors.
	 */
	public String getOn_way_rst() {
		return on_way_rst;
	}

	public void setOn_way_rst(String on_way_rst) {
		this.on_way_rst = on_way_rst;
	}

	public String getOn_way_rstEnumValue() {
		return on_way_rstEnumValue;
	}

	public void setOn_way_rstEnumValue(String on_way_rstEnumValue) {
		this.on_way_rstEnumValue = on_way_rstEnumValue;
	}

	@Transient
	private String on_way_rstEnumValue;

	/**项目债券编码*/
	@Condition
	@Column(name="bond_code")
	@Reference(code="project_bond",srcProperties="securuties_code",desProperties="bondCodexn")
	private String bondCode;


	/**
	 * Column bond_code. The project_bond reference sends securuties_code, spelled as in the
	 * annotation, into bondCodexn.
	 */
	public String getBondCode() {
		return bondCode;
	}

	public void setBondCode(String bondCode) {
		this.bondCode = bondCode;
	}

	@Transient
	private String bondCodexn;

	public String getBondCodexn() {
		return bondCodexn;
	}

	public void setBondCodexn(String bondCodexn) {
		this.bondCodexn = bondCodexn;
	}
	
	/**
	 * Accessors come before the bondName field. It shares column bond_code with bondCode and sends
	 * securuties_name into bondNamexn.
	 */
	public void setBondName(String bondName) {
		this.bondName = bondName;
	}

	public String getBondName() {
		return this.bondName;
	}

	/**项目债券名称*/
	@Condition
	@Column(name="bond_code")
	@Reference(code="project_bond",srcProperties="securuties_name",desProperties="bondNamexn")
	private String bondName;

	/**
	 * Transient target of bondName's reference.
	 */
	public String getBondNamexn() {
		return bondNamexn;
	}

	public void setBondNamexn(String bondNamexn) {
		this.bondNamexn = bondNamexn;
	}

	@Transient
	private String bondNamexn;

	/** 划分维度 */
	@Transient
	private String divdimensionName;

	/**
	 * Transient target of divdimension's reference.
	 */
	public void setDivdimensionName(String divdimensionName) {
		this.divdimensionName = divdimensionName;
	}
	public String getDivdimensionName() {
		return this.divdimensionName;
	}

	/**
	 * EQ-matched. Its divdimension name reference targets divdimensionName.
	 */
	@Condition(match = Match.EQ)
	@Column(name = "divdimension")
	@Reference(code = "divdimension", srcProperties = "name", desProperties = "divdimensionName")
	private String divdimension;

	public String getDivdimension() {
		return this.divdimension;
	}

	public void setDivdimension(String divdimension) {
		this.divdimension = divdimension;
	}
	/**融资担保中国证券交易编码*/
	@Condition
	@Column(name="sharecode")
	private String sharecode;


	public void setSharecode(String sharecode) {
		this.sharecode = sharecode;
	}

	public String getSharecode() {
		return this.sharecode;
	}

	/**融资担保中国证券交易名称*/
	@Condition
	@Column(name="sharename")
	private String sharename;

	public void setSharename(String sharename) {
		this.sharename = sharename;
	}

	public String getSharename() {
		return this.sharename;
	}

	/**融资担保中国证券交易备注*/
	@Condition
	@Column(name="memo")
	private String memo;

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return this.memo;
	}

	/**解释策略*/
	@Condition
	@Column(name="strategy")
	@Reference(code = "strategy", srcProperties = "code",desProperties = "strategyCode")
	private String strategyCode;

	/**
	 * strategyCode and strategy both declare column strategy. This one maps the strategy name into
	 * the transient strategyName, while strategyCode maps the code onto itself.
	 */
	@Condition
	@Column(name="strategy")
	@Reference(code = "strategy", srcProperties = "name",desProperties = "strategyName")
	private String strategy;

	public void setStrategyCode(String strategyCode) {
		this.strategyCode = strategyCode;
	}
	public String getStrategyCode() {return this.strategyCode;}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
	public String getStrategy() {return this.strategy;}

	/**解释策略名称，不落库*/
	@Transient
	private String strategyName;

	/**
	 * Despite the name, this writes strategyName, the same field that setStrategyName writes.
	 */
	public void setStrategyNamexn(String strategyName) {
		this.strategyName = strategyName;
	}
	public String getStrategyName() {return strategyName;}

	/**划分方案*/
	@Column(name = "split_plan")
	@Reference(code = "", srcProperties = "", desProperties = "splitPlanName")
	private String splitPlan;

	public String getSplitPlan() {return this.splitPlan;}

	public void setSplitPlan(String splitPlan) {
		this.splitPlan = splitPlan;
	}

	/**划分方案名称，不落库*/
	@Transient
	private String splitPlanName;

	public String getSplitPlanName() {return this.splitPlanName;}

	public void setSplitPlanName(String splitPlanName) {
		this.splitPlanName = splitPlanName;
	}
	/**划分任务*/
	@Column(name = "divide_tasks")
	@Reference(code = "", srcProperties = "", desProperties = "divideTasksName")
	private String divideTasks;

	public String getDivideTasks() {return this.divideTasks;}

	public void setDivideTasks(String divideTasks) {
		this.divideTasks = divideTasks;
	}

	/**划分任务名称，不落库*/
	@Transient
	private String divideTasksName;

	public String getDivideTasksName() {return this.divideTasksName;}

	public void setDivideTasksName(String divideTasksName) {
		this.divideTasksName = divideTasksName;
	}

	/**是否抵消, 1:是, 0:否, 默认:0*/
	@Column(name = "is_double_count")
	@I18nEnumCode(clazz = ResultsetEnum.class,target = "isDoubleCountEnumValue")
	private String isDoubleCount;

	/**
	 * Column is_double_count, separate from isdcount. Its display text goes to
	 * isDoubleCountEnumValue.
	 */
	public String getIsDoubleCount() {return this.isDoubleCount;}

	public void setIsDoubleCount(String isDoubleCount) {
		this.isDoubleCount = isDoubleCount;
	}

	@Transient
    private String isDoubleCountEnumValue;

	/**
	 * Not persisted; holds only what a setter or the enum annotation processing puts there.
	 */
	public String getIsDoubleCountEnumValue() {return this.isDoubleCountEnumValue;}

	public void setIsDoubleCountEnumValue(String isDoubleCountEnumValue) {
		this.isDoubleCountEnumValue = isDoubleCountEnumValue;
	}
}
