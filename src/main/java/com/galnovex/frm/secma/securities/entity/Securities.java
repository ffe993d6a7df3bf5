/*
 * Persistent record for one security, mapped to ese_bd_securities, made of coded columns plus
 * @Transient display fields that never reach the table. Each referenced code (category, exchange,
 * currency) names a display sibling through @Reference, and each Y/N flag names one through
 * @I18nEnumCode with SecuritiesEnum. @Condition gives every queryable field its match mode, and
 * @UniqueField on securityCode feeds the uniqueness check that the service's save methods request.
 */
package com.galnovex.frm.secma.securities.entity;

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
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so request bodies
 * may carry extra keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_securities")
@CodingEntity(codingField="")
@Entity(name = "com.galnovex.frm.secma.securities.entity.Securities")
public class Securities extends AbsDrModel implements java.io.Serializable {

   	/**
   	 * This id field hides the one inherited from AbsDrModel; getId and the String setter use only
   	 * this field.
   	 */
   	@Id
   	@GeneratedValue
    @Condition
    @StatisticsField(functions=StatFunctions.count)
    protected String id;

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
	/**
	 * Writes this class's id as its string form and also sets the inherited field, keeping both in
	 * step, whereas setId(String) sets only this class's field. A null argument throws
	 * NullPointerException from toString.
	 */
	public void setId(Serializable id){
        this.id = id.toString();
        super.id = id;
    }

    /**
     * Business code of the security, matched with LIKE in queries and checked for uniqueness under
     * the label 证券编码; the import refuses a code that is already stored or repeated in the same
     * file.
     */
    @Condition(match = Match.LIKE)
    @UniqueField(name = "证券编码")
    @Column(name = "security_code")
    private String securityCode;//证券编码
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSecurityCode() {
        return this.securityCode;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "short_code")
    private String shortCode;//助记编码
    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return this.shortCode;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "name")
    private String name;//证券名称
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "securitype")
    @Reference(code = "securitype", srcProperties = "name", desProperties = "securiTypeName")
    private String securitype;//证券类别
    public void setSecuritype(String securitype) {
        this.securitype = securitype;
    }

    public String getSecuritype() {
        return this.securitype;
    }

    @Condition(match = Match.EQ)
    @Transient
    private String securiTypeName;//证券分类名称
    public void setSecuriTypeName(String securiTypeName) {
        this.securiTypeName = securiTypeName;
    }

    public String getSecuriTypeName() {
        return this.securiTypeName;
    }

    /**
     * Optional exchange id; the import leaves it null when the sheet cell is empty, and it is the
     * only referenced code matched with EQ rather than LIKE.
     */
    @Condition(match = Match.EQ)
    @Column(name = "exchange")
    @Reference(code = "exchange", srcProperties = "name", desProperties = "exchangeName")
    private String exchange;//交易所
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getExchange() {
        return this.exchange;
    }
    @Transient
    private String exchangeName;//交易所名称
    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getExchangeName() {
        return this.exchangeName;
    }

    @Transient
    private String currencyName;//币种名称
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "currency")
    @Reference(code = "Ccurrency", srcProperties = "name", desProperties = "currencyName")
    private String currency;//币种
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }
    /**
     * Kept as free text: the import copies the cell unchanged, with no date parsing or format
     * check.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "exercise_date")
    private String exerciseDate;//行权日
    public void setExerciseDate(String exerciseDate) {
        this.exerciseDate = exerciseDate;
    }

    public String getExerciseDate() {
        return this.exerciseDate;
    }
    /**
     * Exact-match condition; the import stores zero here when the sheet cell is empty, so imported
     * rows never carry null.
     */
    @Condition(match = Match.EQ)
    @Column(name = "exercise_price")
    private BigDecimal exercisePrice;//行权价
    public void setExercisePrice(BigDecimal exercisePrice) {
        this.exercisePrice = exercisePrice;
    }

    public BigDecimal getExercisePrice() {
        return this.exercisePrice;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "isuse")
    @I18nEnumCode(clazz = SecuritiesEnum.class, target = "isuseEnumValue")
    private String isuse;// 是否启用
    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    public String getIsuse() {
        return this.isuse;
    }

    @Transient
    private String isuseEnumValue;//是否启用的枚举显示值
    public void setIsuseEnumValue(String isuseEnumValue) {
        this.isuseEnumValue = isuseEnumValue;
    }

    public String getIsuseEnumValue() {
        return this.isuseEnumValue;
    }
    /**
     * Y/N flag that defaults to N on import; its display text target is isamountInEnumValue.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "isamount_in")
    @I18nEnumCode(clazz = SecuritiesEnum.class, target = "isamountInEnumValue")
    private String isamountIn;// 现金流入
    public void setIsamountIn(String isamountIn) {
        this.isamountIn = isamountIn;
    }

    public String getIsamountIn() {
        return this.isamountIn;
    }

    @Transient
    private String isamountInEnumValue;//现金流入的枚举显示值
    public void setIsamountInEnumValue(String isamountInEnumValue) {
        this.isamountInEnumValue = isamountInEnumValue;
    }

    public String getIsamountInEnumValue() {
        return this.isamountInEnumValue;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "fairprovision")
    @I18nEnumCode(clazz = SecuritiesEnum.class, target = "fairprovisionEnumValue")
    private String fairprovision;//公允计提
    public void setFairprovision(String fairprovision) {
        this.fairprovision = fairprovision;
    }

    public String getFairprovision() {
        return this.fairprovision;
    }

    @Transient
    private String fairprovisionEnumValue;//公允计提的枚举显示值
    public void setFairprovisionEnumValue(String fairprovisionEnumValue) {
        this.fairprovisionEnumValue = fairprovisionEnumValue;
    }

    public String getFairprovisionEnumValue() {
        return this.fairprovisionEnumValue;
    }
    @Condition(match = Match.LIKE)
    @Column(name = "rateprovision")
    @I18nEnumCode(clazz = SecuritiesEnum.class, target = "rateprovisionEnumValue")
    private String rateprovision;//利率计提
    public void setRateprovision(String rateprovision) {
        this.rateprovision = rateprovision;
    }

    public String getRateprovision() {
        return this.rateprovision;
    }

    @Transient
    private String rateprovisionEnumValue;//利率计提的枚举显示值
    public void setRateprovisionEnumValue(String rateprovisionEnumValue) {
        this.rateprovisionEnumValue = rateprovisionEnumValue;
    }

    public String getRateprovisionEnumValue() {
        return this.rateprovisionEnumValue;
    }
}
