/*
 * Maps a row of the ise_incomebilllog table, holding a pair of original-currency totals (a before
 * value and an after value) along with the bill number, business type, factor, cost centre, memo
 * and creating user. It follows the same annotation scheme as the Incomebill entity: @Condition
 * marks filterable fields, and each @Reference copies a property of the referenced entry into the
 * matching @Transient name field. The controller's paged list query reads this entity by its fully
 * qualified class name.
 */
package com.galnovex.frm.secma.income.incomebill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_incomebilllog")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog")
public class IncomebillLog extends AbsDrModel implements Serializable {
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField( functions= {StatFunctions.count})
	protected String id;
	@Condition
	@Column(name="pid")
	private String pid;
	@Condition
	@Column(name="billno")
	private String billno;//账单编号
	@Condition(match=Match.EQ)
	@Transient
	private String busytypeName;
	@Condition(match=Match.EQ)
	@Column(name="busytype")
	@Reference(code="busitype",srcProperties="name",desProperties="busytypeName")
	private String busytype;//业务类型
	@Condition(match=Match.EQ)
	@Transient
	private String factorName;
	@Condition(match=Match.EQ)
	@Column(name="factor")
	@Reference(code="factor",srcProperties="name",desProperties="factorName")
	private String factor;//会计要素
	@Condition(match=Match.EQ)
	@Transient
	private String ccName;
	@Condition(match=Match.EQ)
	@Column(name="ccid")
	@Reference(code="costcenter",srcProperties="ccname",desProperties="ccName")
	private String ccid;//成本中心
	/**
	 * Both totals are nullable BigDecimal columns set independently; the class derives no
	 * difference between them.
	 */
	@Condition
	@Column(name="totalamount_bef")
	private BigDecimal totalamount_bef;//修改前原币总金额
	@Condition
	@Column(name="totalamount_aft")
	private BigDecimal totalamount_aft;//修改后原币总金额
	@Condition
	@Column(name="memo")
	private String memo;//备注
	/**
	 * Because setCreateUser overrides the parent's setter, any call to it, including one made
	 * through the parent type, stores into this field rather than a parent field.
	 */
	@Column(name="create_user")
	@Condition
	@Reference(code = "new_bd_user", srcProperties = { "name"},desProperties = { "createUserName"})
    protected String createUser;
	/**
	 * Filled through the reference on createUser, which uses array-form srcProperties and
	 * desProperties; a one-element array is equivalent to the single values used elsewhere.
	 */
	@Transient
    private String createUserName;
	public IncomebillLog() {
		super();
	}
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Same two-overload scheme as the bill entity: the Serializable overload writes both this id
	 * and the parent's, while the String one writes only this class's field.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	public void setId(String id){
		this.id = id;
	}
	public void setPid(String pid){
		this.pid = pid;
	}

	public String getPid(){
		return pid;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉账单编号
	 */
	public void setBillno(String billno){
		this.billno = billno;
	}

	public String getBillno(){
		return billno;
	}
	
	public void setBusytypeName(String busytypeName) {
		this.busytypeName =busytypeName;
	}
	public String getBusytypeName(){
		return busytypeName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉业务类型
	 */
	public void setBusytype(String busytype){
		this.busytype = busytype;
	}

	public String getBusytype(){
		return busytype;
	}
	
	public void setFactorName(String factorName) {
		this.factorName =factorName;
	}
	public String getFactorName(){
		return factorName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉会计要素
	 */
	public void setFactor(String factor){
		this.factor = factor;
	}

	public String getFactor(){
		return factor;
	}
	
	public void setCcName(String ccName) {
		this.ccName =ccName;
	}
	public String getCcName(){
		return ccName;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉成本中心
	 */
	public void setCcid(String ccid){
		this.ccid = ccid;
	}

	public String getCcid(){
		return ccid;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉修改前原币总金额
	 */
	public void setTotalamount_bef(BigDecimal totalamount_bef){
		this.totalamount_bef = totalamount_bef;
	}

	public BigDecimal getTotalamount_bef(){
		return totalamount_bef;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉修改后原币总金额
	 */
	public void setTotalamount_aft(BigDecimal totalamount_aft){
		this.totalamount_aft = totalamount_aft;
	}

	public BigDecimal getTotalamount_aft(){
		return totalamount_aft;
	}
	/**
	 * 功能描述:<br>〈功能详细描述〉备注
	 */
	public void setMemo(String memo){
		this.memo = memo;
	}

	public String getMemo(){
		return memo;
	}
	public String getCreateUser() {
		return createUser;
	}

	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	
}
