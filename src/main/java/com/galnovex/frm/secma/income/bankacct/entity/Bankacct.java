/*
 * Maps a row of the ise_bankacct table to a bean that holds a bank account's number, name, bank
 * type, opening-bank code and name, opening date, enabled status and three cost-center ids. Each
 * stored id (ccId, openaccsectorId, checkccId) is paired with a @Transient name field, which its
 * @Reference annotation names as the destination for the costcenter reference's ccname. In the
 * same way, enabled is paired with enabledEnumValue through @I18nEnumCode on BankacctEnum. Fields
 * marked @Condition with Match.LIKE are matched by pattern, and the other @Condition fields use
 * the default match. The id is kept in this class's own field and, through one setter, in the
 * inherited AbsDrModel field as well.
 */
package com.galnovex.frm.secma.income.bankacct.entity;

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
 * @Title: Bankacct 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(name = "com.galnovex.frm.secma.income.bankacct.entity.Bankacct")
@Table(name = "ise_bankacct")
@CodingEntity(codingField="")
public class Bankacct extends AbsDrModel implements Serializable {
	
	/**
	 * id 
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions={StatFunctions.count})
	 protected String id;

	/**
	 * 成本中心名称 
	 */
	@Transient
	private String ccName;
	/**
	 * 成本中心 
	 */
	@Condition
   	@Column(name = "cc_id")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "ccName")
	private String ccId;
	/**
	 * 账号 
	 */
	@Condition(match=Match.LIKE)
   	@Column(name = "bank_acct")
	@DataUniqueConfig(columnCnName="账号")
	private String bankAcct;
	/**
	 * 账户名称 
	 */
	@Condition(match=Match.LIKE)
   	@Column(name = "acct_name")
	private String acctName;
	/**
	 * 银行类别 
	 */
	@Condition(match=Match.LIKE)
   	@Column(name = "bank_type")
	private String bankType;
	/**
	 * 开户行代码 
	 */
	@Condition
   	@Column(name = "openacc_code")
	private String openaccCode;
	/**
	 * 开户行名称 
	 */
	@Condition(match=Match.LIKE)
   	@Column(name = "openacc_name")
	private String openaccName;
	/**
	 * 开户交易网点名称 
	 */
	@Transient
	private String openaccsectorName;
	/**
	 * 开户交易网点 
	 */
	@Condition
   	@Column(name = "openaccsector_id")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "openaccsectorName")
	private String openaccsectorId;
	/**
	 * 开户日期 
	 */
	@Condition
   	@Column(name = "openaccdate")
	private String openaccdate;
	/**
	 * 签约交易网点name 
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String checkccName;
	/**
	 * 签约交易网点  
	 */
	@Condition
   	@Column(name = "checkcc_id")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "checkccName")
	private String checkccId;
	/**
	 * 启用状态 
	 */
	@Condition
   	@Column(name = "enabled")
	@I18nEnumCode(clazz = BankacctEnum.class, target = "enabledEnumValue")
	private String enabled;
	/**
	 * 启用状态名称
	 */
	@Transient
	private String enabledEnumValue;

	/**
	 * Returns this class's own id field, not the inherited one. After setId(String), the inherited
	 * field keeps whatever it held before, so the two copies can differ.
	 */
	@Override
	public String getId() {
		return this.id;
	}
	
	/**
	 * Keeps both copies in step by storing the string form here and the original object in the
	 * inherited field. For example, passing Long 42 gives this.id "42" and super.id Long 42.
	 */
	public void setId(Serializable id) {
		// A null id throws NullPointerException here, before super.id is assigned, so neither copy
		// changes.
		this.id = id.toString();
		super.id = id;
	}
	
	/**
	 * Java picks this overload over the Serializable one whenever the argument's static type is
	 * String. It leaves super.id untouched.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * 设置 成本中心名称
	 */
	public void setCcName(String ccName) {
		// ccName is @Transient and has no column, so it is never written to the table. It only
		// carries the display name tied to ccId.
		this.ccName = ccName;
	}

	/**
	 * 获取 成本中心名称
	 */
	public String getCcName() {
		return ccName;
	}
	/**
	 * 设置 成本中心
	 */
	public void setCcId(String ccId) {
		this.ccId = ccId;
	}

	/**
	 * 获取 成本中心
	 */
	public String getCcId() {
		return ccId;
	}
	/**
	 * 设置 账号
	 */
	public void setBankAcct(String bankAcct) {
		// bankAcct is the field tagged @DataUniqueConfig, which is what the service's
		// @DataUniqueCheck methods work with. Nothing in this setter checks the value.
		this.bankAcct = bankAcct;
	}

	/**
	 * 获取 账号
	 */
	public String getBankAcct() {
		return bankAcct;
	}
	/**
	 * 设置 账户名称
	 */
	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}

	/**
	 * 获取 账户名称
	 */
	public String getAcctName() {
		return acctName;
	}
	/**
	 * 设置 银行类别
	 */
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	/**
	 * 获取 银行类别
	 */
	public String getBankType() {
		return bankType;
	}
	/**
	 * 设置 开户行代码
	 */
	public void setOpenaccCode(String openaccCode) {
		this.openaccCode = openaccCode;
	}

	/**
	 * 获取 开户行代码
	 */
	public String getOpenaccCode() {
		return openaccCode;
	}
	/**
	 * 设置 开户行名称
	 */
	public void setOpenaccName(String openaccName) {
		this.openaccName = openaccName;
	}

	/**
	 * 获取 开户行名称
	 */
	public String getOpenaccName() {
		return openaccName;
	}
	/**
	 * 设置 开户交易网点名称
	 */
	public void setOpenaccsectorName(String openaccsectorName) {
		// openaccsectorName is the @Reference destination for openaccsectorId and, like ccName, is
		// not persisted.
		this.openaccsectorName = openaccsectorName;
	}

	/**
	 * 获取 开户交易网点名称
	 */
	public String getOpenaccsectorName() {
		return openaccsectorName;
	}
	/**
	 * 设置 开户交易网点
	 */
	public void setOpenaccsectorId(String openaccsectorId) {
		this.openaccsectorId = openaccsectorId;
	}

	/**
	 * 获取 开户交易网点
	 */
	public String getOpenaccsectorId() {
		return openaccsectorId;
	}
	/**
	 * 设置 开户日期
	 */
	public void setOpenaccdate(String openaccdate) {
		// The opening date is held as a plain String, so this class does no parsing or format
		// check on it.
		this.openaccdate = openaccdate;
	}

	/**
	 * 获取 开户日期
	 */
	public String getOpenaccdate() {
		return openaccdate;
	}
	/**
	 * 设置 签约交易网点name
	 */
	public void setCheckccName(String checkccName) {
		// Unlike the other transient name fields, checkccName also carries @Condition with
		// Match.EQ, so it is declared as an exact-match query condition even though it has no
		// column.
		this.checkccName = checkccName;
	}

	/**
	 * 获取 签约交易网点name
	 */
	public String getCheckccName() {
		return checkccName;
	}
	/**
	 * 设置 签约交易网点 
	 */
	public void setCheckccId(String checkccId) {
		this.checkccId = checkccId;
	}

	/**
	 * 获取 签约交易网点 
	 */
	public String getCheckccId() {
		return checkccId;
	}
	/**
	 * 设置 启用状态
	 */
	public void setEnabled(String enabled) {
		// enabled holds the raw status code that is stored in the table. Its readable label goes
		// into enabledEnumValue instead.
		this.enabled = enabled;
	}

	/**
	 * 获取 启用状态
	 */
	public String getEnabled() {
		return enabled;
	}
	/**
	 * 设置 启用状态名称
	 */
	public void setEnabledEnumValue(String enabledEnumValue) {
		this.enabledEnumValue = enabledEnumValue;
	}

	/**
	 * 获取 启用状态名称
	 */
	public String getEnabledEnumValue() {
		return enabledEnumValue;
	}
}
