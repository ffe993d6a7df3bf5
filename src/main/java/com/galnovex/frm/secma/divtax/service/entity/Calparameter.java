/*
 * Holds one row of the ise_calparameter table, a standard apportionment parameter, as a mapped
 * entity built on AbsDrModel. The persisted columns hold a transferring cost center, a business
 * type, a factor, a rate, an enable flag and start/end dates, all as strings. Each coded column
 * has a @Reference whose desProperties names a @Transient name field in this class. Those name
 * fields and stateEnumValue are not stored. Unknown JSON properties are ignored when a row is read
 * from JSON.
 */
package com.galnovex.frm.secma.divtax.service.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 摊派标准参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_calparameter")
@Entity(name = "com.galnovex.frm.secma.divtax.service.entity.Subcalparameter")
public class Calparameter  extends AbsDrModel   implements Serializable {

    /**
     * Hides the id inherited from AbsDrModel. getId and both setters use this field, and within
     * this class super.id is written only by setId(Serializable).
     */
    @Id
	@GeneratedValue
    @Condition
    protected String id;
    
    @Transient
    private String transferOutName;//转出方名称
    
    @Condition
    @Column(name="transferout")//转出方
    @DataUniqueConfig(columnCnName = "转出方")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "transferOutName")
    private String transferOut;
    
    @Condition
    @Column(name="busitype")//业务类型
    @DataUniqueConfig(columnCnName = "业务类型")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
    private String busitype;
    
    @Transient
    private String busitypeName;//业务类型名称
    
    @Transient
    private String factorasoaName;//要素 
   
    /**
     * Follows the busitype pattern: the factor code is stored, and the busitypeFactorRef reference
     * names factorasoaName as the target for its name.
     */
    @Condition
    @Column(name="factorasoa")//要素
    @DataUniqueConfig(columnCnName = "要素")
    @Reference(code = "busitypeFactorRef", srcProperties = "name", desProperties = "factorasoaName")
    private String factorasoa;
    
    @Condition
    @Column(name="rate")//比例
    private String rate;
    
    @Condition
    @Column(name="isenable")//启用
    private String isEnable;
    
    /**
     * Not persisted, and no method here derives it from isEnable; it stays null until a caller
     * sets it.
     */
    @Transient
    private String stateEnumValue;
    
    /**
     * Both dates are plain strings, so nothing here checks that startDate comes before endDate.
     */
    @Condition
    @Column(name="start_date")//开始日期
    private String startDate;
    
    @Condition
    @Column(name="end_date")//结束日期
    private String endDate;

    /** 
     * @return 返回id属性
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * 覆盖默认行为，传入serializable的id时，同时设置entity里面的id
     * 
     * @param id
     *            要传入的 ID
     */
    public void setId(Serializable id) {
        // Stores the string form locally; a Long 42, for example, becomes "42". A null id throws
        // NullPointerException here, before super.id is touched.
        this.id = id.toString();
        // The inherited field, hidden by the local id, keeps the original Serializable value
        // rather than the string.
        super.id = id;
    }

    /** 
     * 设置id属性
     * @param id 要传入的 ID
     */
    public void setId(String id) {
        // Java picks this overload whenever the argument's static type is String. It sets only the
        // local field and leaves super.id unchanged.
        this.id = id;
    }

    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    public String getTransferOutName() {
        return transferOutName;
    }

    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;
    }

    public String getTransferOut() {
        return transferOut;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitypeName(String busitypeName) {
        this.busitypeName = busitypeName;
    }

    public String getBusitypeName() {
        return busitypeName;
    }

    public void setFactorasoaName(String factorasoaName) {
        this.factorasoaName = factorasoaName;
    }

    public String getFactorasoaName() {
        return factorasoaName;
    }

    public void setFactorasoa(String factorasoa) {
        this.factorasoa = factorasoa;
    }

    public String getFactorasoa() {
        return factorasoa;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setStateEnumValue(String stateEnumValue) {
        this.stateEnumValue = stateEnumValue;
    }

    public String getStateEnumValue() {
        return stateEnumValue;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
