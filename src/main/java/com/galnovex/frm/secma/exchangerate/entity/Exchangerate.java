/*
 * Maps one row of table ese_bd_exchangerate: a rate between an original and a local currency for a
 * period, plus entry time and the person who entered it. Fields tagged @Condition can be used as
 * search criteria; the two currencies and the period match by EQ. @Reference copies each currency
 * record's name into a transient display field. Those two currencies and the period also carry
 * @UniqueField with display labels. The id is kept both in this class and in the AbsDrModel
 * parent.
 */
package com.galnovex.frm.secma.exchangerate.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * With ignoreUnknown, Jackson skips JSON keys that have no matching property instead of failing
 * the controller's request binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_exchangerate")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.exchangerate.entity.Exchangerate")
public class Exchangerate extends AbsDrModel implements Serializable{

	/**
	 * This field hides the parent's id; getId reads this one, and only setId(Serializable) also
	 * writes the parent's copy.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = { StatFunctions.count })
	protected String id;

    @Condition
	@Column(name = "oricurcode")
	private String oriCurCode;

	@Condition(match = Match.EQ)
	@Column(name = "oricurrency")
	@Reference(code="Ccurrency", srcProperties="name", desProperties="oriCurrencyName")
	@UniqueField(name = "原币")
	private String oriCurrency;

	@Transient
	private String oriCurrencyName;
    @Condition
	@Column(name = "localcurcode")
	private String localCurCode;

	@Transient
	private String localCurrencyName;

	/**
	 * Mirrors oriCurrency: the referenced Ccurrency name is copied into localCurrencyName.
	 */
	@Condition(match =Match.EQ)
	@Column(name = "localcurrency")
	@Reference(code="Ccurrency", srcProperties="name", desProperties="localCurrencyName")
	@UniqueField(name = "本币")
	private String localCurrency;

	/**
	 * BigDecimal keeps the rate exact, with no binary rounding.
	 */
	@Condition
	@Column(name = "exchange_rate")
	private BigDecimal exchangeRate;

	@Condition(match =Match.EQ)
	@Column(name = "period")
	@UniqueField(name = "管会期间")
	private String period;

	/**
	 * The time is stored as a String, so any ordering or filtering on it is textual rather than by
	 * date.
	 */
	@Condition
	@Column(name = "imputtime")
	private String imputTime;

	@Transient
	private String inputManName;

	@Condition
	@Column(name = "inputman")
	private String inputMan;

	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * The argument must be non-null because toString is called on it. This overload writes both
	 * this id and the parent's id.
	 */
	public void setId(Serializable id) {
		this.id=id.toString();
		super.id=id;
	}

	/**
	 * Writes only this class's id and leaves the parent's untouched. Java picks the overload from
	 * the static type: setId("a") lands here, while setId((Serializable) "a") runs the overload
	 * above and sets both fields.
	 */
	public void setId(String id) {
		this.id=id;
	}
	public void setOriCurCode(String oriCurCode){
	this.oriCurCode = oriCurCode;
	}
	public String getOriCurCode(){
	return oriCurCode;
	}
	public void setOriCurrency(String oriCurrency){
	this.oriCurrency = oriCurrency;
	}
	public String getOriCurrency(){
	return oriCurrency;
	}
	public void setOriCurrencyName(String oriCurrencyName){
	this.oriCurrencyName = oriCurrencyName;
	}
	public String getOriCurrencyName(){
	return oriCurrencyName;
	}
	public void setLocalCurCode(String localCurCode){
	this.localCurCode = localCurCode;
	}
	public String getLocalCurCode(){
	return localCurCode;
	}
	public void setLocalCurrencyName(String localCurrencyName){
	this.localCurrencyName = localCurrencyName;
	}
	public String getLocalCurrencyName(){
	return localCurrencyName;
	}
	public void setLocalCurrency(String localCurrency){
	this.localCurrency = localCurrency;
	}
	public String getLocalCurrency(){
	return localCurrency;
	}
	public void setExchangeRate(BigDecimal exchangeRate){
	this.exchangeRate = exchangeRate;
	}
	public BigDecimal getExchangeRate(){
	return exchangeRate;
	}
	public void setPeriod(String period){
	this.period = period;
	}
	public String getPeriod(){
	return period;
	}
	public void setImputTime(String imputTime){
	this.imputTime = imputTime;
	}
	public String getImputTime(){
	return imputTime;
	}
	public void setInputManName(String inputManName){
	this.inputManName = inputManName;
	}
	public String getInputManName(){
	return inputManName;
	}
	public void setInputMan(String inputMan){
	this.inputMan = inputMan;
	}
	public String getInputMan(){
	return inputMan;
	}
}
