/*
 * Persistent contract header mapped to table ese_bd_contract, the parent whose child rows, such as
 * Constract_capital, hold its id in the pid column named by @Associative. Searchable columns carry
 * @Condition with a match mode, so startDate (GTEQ) and endDate (LTEQ) bound a range while text
 * fields match by LIKE. @DataValidConfig and @DataUniqueConfig mark required and unique columns by
 * their Chinese display names. The @Transient fields are never stored; they are the targets named
 * by the enum and reference annotations. The id is kept both in this class's field and in the
 * inherited one.
 */
package com.galnovex.frm.secma.contract.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.yfbank.utils.datavalid.DataValidConfig;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCodeByDict;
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
 * ignoreUnknown makes Jackson skip JSON properties that have no matching field instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_contract")
@Associative(fkName = "pid")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.contract.entity.Constract")
public class Constract extends AbsDrModel implements Serializable {

	/**
	 * This protected field hides the inherited id; getId reads it, and only setId(Serializable)
	 * also writes the superclass copy.
	 */
	@Id
	@GeneratedValue
	@Condition
    @DataRefConfig(matchCode = "PK_CONTRACT", hintMsg = "合约")
	protected String id;

	/**
	 * 营业部编号
	 */
	@Condition(match= Match.LIKE)
	@Column(name="businesscode")
    @UniqueField(name = "营业部编号")
    @DataValidConfig(notBlank = true, columnCnName = "营业部编号")
	private String businesscode;

	/**
	 * 营业部名称
	 */
	@Condition(match= Match.LIKE)
	@Column(name="businessname")
    @DataValidConfig(notBlank = true, columnCnName = "营业部名称")
	private String businessname;

    /**
     * 编号
     */
    @Condition(match= Match.LIKE)
    @Column(name="code")
    @DataValidConfig(notBlank = true, columnCnName = "合约编号")
    @DataUniqueConfig(columnCnName = "合约编号")
    private String code;

    /**
     * 名称
     */
    @Condition(match= Match.LIKE)
    @Column(name="name")
    @DataValidConfig(notBlank = true, columnCnName = "合约名称")
    private String name;

    /**
     * 合约类型
     */
    @Condition
    @Column(name="contracttype")
    @I18nEnumCodeByDict(dictType = "secma_contract_type", target = "contractTypeEnumValue")
    private java.math.BigDecimal contractType;

    // 合约类型
    @Transient
    private String contractTypeEnumValue;

    /**
     * 开始日期
     */
    @Condition(match= Match.GTEQ)
    @Column(name="startdate")
    @DataValidConfig(notBlank = true, columnCnName = "合约开始日期")
    private String startDate;

    /**
     * 结束日期
     */
    @Condition(match= Match.LTEQ)
    @Column(name="enddate")
    @DataValidConfig(notBlank = true, columnCnName = "合约结束日期")
    private String endDate;

    /**
     * 期限
     */
    @Condition
    @Column(name="term")
    private Integer term;

    /**
     * 金额
     */
    @Condition
    @Column(name="amount")
    private java.math.BigDecimal amount;

    /**
     * 客户
     */
    @Condition
    @Column(name="customer")
    @Reference(code="customer",srcProperties="name",desProperties="customerName")
    private String customer;

    @Transient
    private String customerName;

    @Condition
    @Column(name = "is_enabled")
    @I18nEnumCode(clazz = ConstractEnum.class, target = "isEnabledEnumValue")
    @DataValidConfig(notBlank = true, columnCnName = "启用状态")
    private String isEnabled;
    /**
     * Not persisted, and setIsEnabled does not update it, so it can lag behind isEnabled until it
     * is set again.
     */
    @Transient
    private String isEnabledEnumValue;

    /**
     * Returns the subclass field, so a value written only to the superclass id does not show here.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Keeps both copies in step: setId(42L) stores "42" here and the Long 42 in the superclass
     * field; a null argument throws NullPointerException at toString.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    /**
     * For String arguments Java picks this overload over the Serializable one because it is more
     * specific; it leaves the superclass id unchanged, so the two copies can differ.
     */
    public void setId(String id) {
        this.id = id;
    }

 	public void setBusinesscode(String businesscode){
        this.businesscode = businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinesscode(){
        return businesscode;
    }

     public void setCode(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

     public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

     public void setContractType(java.math.BigDecimal contractType){
        this.contractType = contractType;
    }

    public java.math.BigDecimal getContractType(){
        return contractType;
    }

    /**
     * Not persisted, and setContractType does not refresh it.
     */
    public void setContractTypeEnumValue(String contractTypeEnumValue) {
        this.contractTypeEnumValue = contractTypeEnumValue;
    }

    public String getContractTypeEnumValue() {
        return contractTypeEnumValue;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public String getStartDate(){
        return startDate;
    }
     public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public String getEndDate(){
        return endDate;
    }
     /**
      * term is stored as given; nothing here derives it from startDate and endDate, which are
      * plain Strings.
      */
     public void setTerm(Integer term){
        this.term = term;
    }

    public Integer getTerm(){
        return term;
    }
     public void setAmount(java.math.BigDecimal amount){
        this.amount = amount;
    }

    public java.math.BigDecimal getAmount(){
        return amount;
    }

     /**
      * Sets only the stored reference key; customerName keeps its old value.
      */
     public void setCustomer(String customer){
        this.customer = customer;
    }

    public String getCustomer(){
        return customer;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getIsEnabledEnumValue() {
        return isEnabledEnumValue;
    }

    public void setIsEnabledEnumValue(String isEnabledEnumValue) {
        this.isEnabledEnumValue = isEnabledEnumValue;
    }
}
