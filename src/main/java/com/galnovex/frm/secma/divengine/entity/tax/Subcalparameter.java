/*
 * JPA entity for one row of table ise_calparameter_b, whose calparameterId names the same key as
 * the fkName in Calparameter's @Associative. It stores a costcenter reference (transferOut),
 * busitype, factorasoa and product references, plus rate, isEnable, start and end dates,
 * ispartCal, isDefaultRate, isdeduct and weightiness. Each reference and each enum code has a
 * @Transient text partner that is not a column. That partner is named as a @Reference
 * desProperties target or as an @I18nEnumCode target over SubcalparameterEnum. Only getRateStr and
 * the setId overloads do more than read or write one field.
 */
package com.galnovex.frm.secma.divengine.entity.tax;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_calparameter_b")
@Entity(name="com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter")

public class Subcalparameter extends AbsDrModel implements Serializable {
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    @Transient
    private String transferOutName;

    @Condition
    @Column(name = "transferout")
    @DataUniqueConfig(columnCnName = "转出方")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "transferOutName")
    private String transferOut;

    @Condition
    @Column(name = "busitype")
    @DataUniqueConfig(columnCnName = "业务类型")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
    private String busitype;

    @Transient
    private String busitypeName;

    @Transient
    private String factorasoaName;

    @Condition
    @Column(name = "factorasoa")
    @DataUniqueConfig(columnCnName = "要素")
    @Reference(code = "factorRef", srcProperties = "name", desProperties = "factorasoaName")
    private String factorasoa;

    /**
     * The rate is kept as a String rather than a number, so getRateStr can append a percent sign
     * by plain concatenation.
     */
    @Condition
    @Column(name = "rate")
    private String rate;
    private String rateStr;

    /**
     * Code stored in column isenable, resolved through SubcalparameterEnum, whose ISENABLE_
     * constants carry the codes 0 and 1.
     */
    @Condition
    @Column(name = "isenable")
    @I18nEnumCode(clazz = SubcalparameterEnum.class, target = "isEnableEnumValue")
    private String isEnable;

    @Transient
    private String isEnableEnumValue;

    /**
     * Dates are kept as Strings in columns start_date and end_date. Nothing in this class parses,
     * checks or orders them.
     */
    @Condition
    @Column(name = "start_date")
    private String startDate;

    @Condition
    @Column(name = "end_date")
    private String endDate;

    @Condition
    @Column(name = "calparameterid")
    @UniqueField
    private String calparameterId;

    /**
     * Public, so callers can read or set ispartCal and isDefaultRate directly as well as through
     * their accessors.
     */
    @Condition
    @Column(name = "ispartCal")
    public String ispartCal;

    @Condition
    @Column(name = "isdefaultrate")
    public String isDefaultRate;
    
    /**
     * Code stored in column isdeduct, resolved through SubcalparameterEnum, whose ISDEDUCT_
     * constants carry Y and N.
     */
    @Condition
    @Column(name = "isdeduct")
    @I18nEnumCode(clazz = SubcalparameterEnum.class, target = "isdeductEnumValue")
    private String isdeduct;

    @Transient
    private String isdeductEnumValue;

    @Condition
    @Column(name = "product")
    @Reference(code = "productRef", srcProperties = "name", desProperties = "productName")
    private String product;

    @Transient
    private String productName;

    /**
     * The only Integer column; being boxed, it can also be null.
     */
    @Condition
    @Column(name = "weightiness")
    private Integer weightiness;

    private String ccInnerCode;

    private String bizInnerCode;

    private String factorInnerCode;

    private String prodInnerCode;

    /**
     * 获取主键id
     * @return id 参数方案子表主键
     */
    @Override
    public String getId() {
        return id;
    }


    /**
     * 设置主键id
     * @param id 参数方案子表主键
     */

    public void setId(Serializable id) {
        // toString throws NullPointerException for a null id before either field is written. A
        // Long 42 is stored as the text 42 here and as the Long in the inherited field.
        this.id = id.toString();
        super.id = id;
    }

    /**
     * A String argument picks this overload over the Serializable one, so the inherited id is left
     * unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    /**
     * 获取转出方name
     * @return transferOutName 转出方name
     */
    public String getTransferOutName() {
        return transferOutName;
    }

    /**
     * 设置转出方
     * @param transferOut 转出方
     */


    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;
    }

    /**
     * 获取转出方
     * @return transferOut 转出方
     */
    public String getTransferOut() {
        return transferOut;
    }

    /**
     * 设置业务类型
     * @param busitype 业务类型
     */


    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    /**
     * 获取业务类型
     * @return busitype 业务类型
     */
    public String getBusitype() {
        return busitype;
    }

    /**
     * 设置业务类型
     * @param busitypeName 业务类型
     */


    public void setBusitypeName(String busitypeName) {
        this.busitypeName = busitypeName;
    }

    /**
     * 获取业务类型
     * @return busitypeName 业务类型
     */
    public String getBusitypeName() {
        return busitypeName;
    }

    /**
     * 设置结算要素
     * @param factorasoaName 结算要素
     */


    public void setFactorasoaName(String factorasoaName) {
        this.factorasoaName = factorasoaName;
    }

    /**
     * 获取结算要素
     * @return factorasoaName 结算要素
     */
    public String getFactorasoaName() {
        return factorasoaName;
    }

    /**
     * 设置结算要素
     * @param factorasoa 结算要素
     */


    public void setFactorasoa(String factorasoa) {
        this.factorasoa = factorasoa;
    }

    /**
     * 获取结算要素
     * @return factorasoa 结算要素
     */
    public String getFactorasoa() {
        return factorasoa;
    }

    /**
     * 设置费率
     * @param rate 费率
     */


    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * 获取费率
     * @return rate 费率
     */
    public String getRate() {
        return rate;
    }

    /**
     * 设置是否启用
     * @param isEnable 是否启用
     */


    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * 获取是否启用
     * @return isEnable 是否启用
     */
    public String getIsEnable() {
        return isEnable;
    }

    /**
     * 设置是否启用Enum
     * @param isEnableEnumValue 是否启用
     */


    public void setIsEnableEnumValue(String isEnableEnumValue) {
        this.isEnableEnumValue = isEnableEnumValue;
    }

    /**
     * 获取是否启用Enum
     * @return isEnableEnumValue 是否启用
     */
    public String getIsEnableEnumValue() {
        return isEnableEnumValue;
    }

    /**
     * 设置生效日期
     * @param startDate 生效日期
     */


    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * 获取生效日期
     * @return startDate 生效日期
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * 设置失效日期
     * @param endDate 失效日期
     */


    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 获取失效日期
     * @return endDate 失效日期
     */
    public String getEndDate() {
        return endDate;
    }

    public String getIspartCal() {
        return ispartCal;
    }

    public void setIspartCal(String ispartCal) {
        this.ispartCal = ispartCal;
    }

    public String getIsDefaultRate() {
        return isDefaultRate;
    }

    public void setIsDefaultRate(String isDefaultRate) {
        this.isDefaultRate = isDefaultRate;
    }

    public void setCalparameterId(String calparameterId) {
        this.calparameterId = calparameterId;
    }

    public String getCalparameterId() {
        return calparameterId;
    }

    public String getIsdeduct() {
        return isdeduct;
    }

    public void setIsdeduct(String isdeduct) {
        this.isdeduct = isdeduct;
    }

    public String getIsdeductEnumValue() {
        return isdeductEnumValue;
    }

    public void setIsdeductEnumValue(String isdeductEnumValue) {
        this.isdeductEnumValue = isdeductEnumValue;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getWeightiness() {
        return weightiness;
    }

    public void setWeightiness(Integer weightiness) {
        this.weightiness = weightiness;
    }

    public String getRateStr() {
        // A non-null rateStr wins even when it is empty. Otherwise % is appended to rate, so rate
        // 6 gives 6% and rate 0.5 gives 0.5%; with both null the concatenation yields null%.
        if (null != rateStr) {
            return rateStr;
        }
        return this.rate + "%";
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public String getCcInnerCode() {
        return ccInnerCode;
    }

    public void setCcInnerCode(String ccInnerCode) {
        this.ccInnerCode = ccInnerCode;
    }

    public String getBizInnerCode() {
        return bizInnerCode;
    }

    public void setBizInnerCode(String bizInnerCode) {
        this.bizInnerCode = bizInnerCode;
    }

    public String getFactorInnerCode() {
        return factorInnerCode;
    }

    public void setFactorInnerCode(String factorInnerCode) {
        this.factorInnerCode = factorInnerCode;
    }

    public String getProdInnerCode() {
        return prodInnerCode;
    }

    public void setProdInnerCode(String prodInnerCode) {
        this.prodInnerCode = prodInnerCode;
    }
}
