/*
 * Maps the ise_config_trans table to a configuration that links an outgoing business type, org and
 * factor to incoming ones, with rates, product, fund account and security code. Each stored code
 * column has @Transient companion fields, not mapped to columns, that @Reference and @I18nEnumCode
 * fill with display names, name codes or translated enum labels. @Condition marks fields usable as
 * query filters. busiType, sourceOrg and factor share uniqueness group g1. The class keeps its own
 * String id beside the inherited one, and which copies change depends on the setId overload
 * chosen.
 */
package com.galnovex.frm.secma.batchtrans.entity;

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
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Table(name = "ise_config_trans")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.batchtrans.entity.Batchtrans")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Batchtrans extends AbsDrModel implements Serializable {

    /**
     * Redeclared as String. getId reads this field, while the inherited id changes only through
     * the Serializable overload of setId.
     */
    @Id //主键
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
    protected String id;

	/**
	 * 转出业务类型
	 */
	@Transient
	private String busiTypeName;
	@Transient
	private String busiTypeNameCode;
	/**
	 * Equality filter, and one of the three fields tagged with uniqueness group g1, with sourceOrg
	 * and factor.
	 */
	@Condition(match=Match.EQ)
	@Column(name = "busitype")
	@Reference(code="busitype", srcProperties = {"name","name_code"}, desProperties = {"busiTypeName","busiTypeNameCode"})
	@DataUniqueConfig(uniqueGroups = "g1", columnCnName = "转出业务类型")
	private String busiType;

	/**
	 * 转入业务类型
	 */
	@Transient
	private String busiTypeInName;
	@Transient
	private String busiTypeInNameCode;
	/**
	 * Uses the same busitype reference as busiType but fills the In companions. It has no g1 tag.
	 */
	@Condition(match=Match.EQ)
	@Column(name = "busitypein")
	@Reference(code="busitype", srcProperties = {"name","name_code"}, desProperties = {"busiTypeInName","busiTypeInNameCode"})
	private String busiTypeIn;

	/**
	 * 维护人
	 */
	@Condition
	@Column(name = "creator")
	@Reference(code="new_bd_user",srcProperties = "name", desProperties = "creatorName")
	private String creator;

	/**
	 * 维护时间
	 */
	@Condition
	@Column(name = "creattime")
	private String creatTime;

	/**
	 * Filled from the new_bd_user reference on creator. Only name is copied, so there is no code
	 * companion.
	 */
	@Transient
	private String creatorName;

	/**
	 * 生效标识
	 */
	@Condition
	@Column(name = "effectflag")
	@I18nEnumCode(clazz = BatchtransEnum.class, target = "effectFlagEnumValue")
	private String effectFlag;

	@Transient
	private String effectFlagEnumValue;

	/**
	 * 是否协作
	 */
	@Condition
	@Column(name = "cooperatewith")
	@I18nEnumCode(clazz = BatchtransEnum.class, target = "cooperatewithEnumValue")
	private String cooperatewith;

	/**
	 * Label target for cooperatewith, filled the same way as effectFlagEnumValue.
	 */
	@Transient
	private String cooperatewithEnumValue;

	/**
	 * 转出方
	 */
	@Condition(match=Match.EQ)
	@Column(name = "sourceorg")
	@Reference(code="costcenter",srcProperties = {"ccname","name_code"}, desProperties = {"sourceOrgName","sourceOrgNameCode"})
	@DataUniqueConfig(uniqueGroups = "g1", columnCnName = "转出方")
	private String sourceOrg;

	/**
	 * Companions for sourceOrg. The costcenter reference copies ccname, not name, into the Name
	 * field.
	 */
	@Transient
	private String sourceOrgName;
	@Transient
	private String sourceOrgNameCode;
	/**
	 * Declared ahead of targetOrg but filled from targetOrg's costcenter reference.
	 */
	@Transient
	private String targetOrgName;
	@Transient
	private String targetOrgNameCode;

	/**
	 * 转入方
	 */
	@Condition(match=Match.EQ)
	@Column(name = "targetorg")
	@Reference(code="costcenter", srcProperties = {"ccname","name_code"}, desProperties = {"targetOrgName","targetOrgNameCode"})
	private String targetOrg;

	/**
	 * 要素
	 */
	@Transient
	private String factorName;
	@Transient
	private String factorNameCode;
	/**
	 * Third g1 field. Its factorRef reference fills factorName and factorNameCode.
	 */
	@Condition(match=Match.EQ)
	@Column(name = "factor")
	@Reference(code="factorRef",srcProperties = {"name","name_code"}, desProperties = {"factorName","factorNameCode"})
	@DataUniqueConfig(uniqueGroups = "g1", columnCnName = "转出要素")
	private String factor;

	/**
	 * 转移比率
	 */
	@Condition
	@Column(name = "transrate")
	private BigDecimal transRate;

	/**
	 * 资金账户
	 */
	@Condition(match=Match.LIKE)
	@Column(name = "fundacc")
	private String fundacc;
	
	/**
	 * 产品
	 */
	@Condition(match=Match.EQ)
	@Column(name = "product")
	@Reference(code="productRef",srcProperties = "name", desProperties = "productName")
	private String product;

	/**
	 * Filled from productRef on product, which copies name only.
	 */
	@Transient
	private String productName;
	
	/***
	 * 
	 * 分成类型
	 * 
	 * */
	@Condition
	@Column(name="dividetype")
	private String divideType;
	
	/**
	 * 转入要素
	 */
	@Condition
	@Column(name = "factor_in")
	@Reference(code="factorRef",srcProperties = {"name","name_code"}, desProperties = {"factorInName","factorInNameCode"})
	private String factorIn;

	/**
	 * 转入要素
	 */
	@Condition
	@Transient
	private String factorInName;
	@Transient
	private String factorInNameCode;
	
	/**
	 * 证券代码
	 */
	@Condition
	@Column(name = "security_code")
	private String securityCode;
	
	/**
	 * 代管分成标识
	 */
	@Condition
	@Column(name = "cal_flag")
	@I18nEnumCode(clazz = BatchtransEnum.class, target = "calFlagEnumValue")
	private String calFlag;
	/**
	 * Translated label for calFlag, resolved through BatchtransEnum.
	 */
	@Transient
	private String calFlagEnumValue;
	
	/**
	 * 持有比率
	 */
	@Condition
	@Column(name = "hold_rate")
	private BigDecimal holdRate;
	
	/**
	 * 备注
	 */
	@Condition
	@Column(name = "remark")
	private String remark;
	
	/**
	 * 调节说明
	 */
	@Condition
	@Column(name = "adjust_reason")
	private String adjustReason;
	
	//默认返回的ID是Object
	@Override
	public String getId() {
		// Returns this class's String field, not super.id.
		return id;
	}
	//此处需要自定义为String
	public void setId(java.io.Serializable id) {
		// Chosen for non-String Serializable arguments. The argument must be non-null because
		// toString is called on it, and both the String field and the inherited id are set.
		this.id = id.toString();
		super.id = id;
	}
	public void setId(String id) {
		// A String argument binds to this overload at compile time. It updates only this class's
		// field and leaves super.id as it was.
		this.id = id;
	}

	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}

	public String getBusiTypeName() {
		return busiTypeName;
	}

	public String getBusiTypeInName() {
		return busiTypeInName;
	}

	public void setBusiTypeInName(String busiTypeInName) {
		this.busiTypeInName = busiTypeInName;
	}

	public String getBusiTypeIn() {
		return busiTypeIn;
	}

	public void setBusiTypeIn(String busiTypeIn) {
		this.busiTypeIn = busiTypeIn;
	}

    public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getBusiType() {
		return busiType;
	}

    public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreator() {
		return creator;
	}

    /**
     * Maintenance time is kept as a plain String, so no format is parsed or checked here.
     */
    public String getCreatTime() {
		return creatTime;
	}

    public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreatorName() {
		return creatorName;
	}

    public void setEffectFlag(String effectFlag) {
		this.effectFlag = effectFlag;
	}

	public String getEffectFlag() {
		return effectFlag;
	}

	public void setEffectFlagEnumValue(String effectFlagEnumValue) {
		this.effectFlagEnumValue = effectFlagEnumValue;
	}

	public String getEffectFlagEnumValue() {
		return effectFlagEnumValue;
	}

    public void setCooperatewith(String cooperatewith) {
		this.cooperatewith = cooperatewith;
	}

	public String getCooperatewith() {
		return cooperatewith;
	}

	public void setCooperatewithEnumValue(String cooperatewithEnumValue) {
		this.cooperatewithEnumValue = cooperatewithEnumValue;
	}

	public String getCooperatewithEnumValue() {
		return cooperatewithEnumValue;
	}

    public void setSourceOrg(String sourceOrg) {
		this.sourceOrg = sourceOrg;
	}

	public String getSourceOrg() {
		return sourceOrg;
	}

	public void setSourceOrgName(String sourceOrgName) {
		this.sourceOrgName = sourceOrgName;
	}

	public String getSourceOrgName() {
		return sourceOrgName;
	}

	public void setTargetOrgName(String targetOrgName) {
		this.targetOrgName = targetOrgName;
	}

	public String getTargetOrgName() {
		return targetOrgName;
	}

    public void setTargetOrg(String targetOrg) {
		this.targetOrg = targetOrg;
	}

	public String getTargetOrg() {
		return targetOrg;
	}

	public void setFactorName(String factorName) {
		this.factorName = factorName;
	}

	public String getFactorName() {
		return factorName;
	}

	public String getFactorNameCode() {
		return factorNameCode;
	}

	public void setFactorNameCode(String factorNameCode) {
		this.factorNameCode = factorNameCode;
	}

	public void setFactor(String factor) {
		this.factor = factor;
	}

	public String getFactor() {
		return factor;
	}

	/**
	 * Any value, null included, is accepted. No range or scale is enforced.
	 */
	public void setTransRate(BigDecimal transRate) {
		this.transRate = transRate;
	}

	public BigDecimal getTransRate() {
		return transRate;
	}

	/**
	 * fundacc is the only field filtered with Match.LIKE, so searches on it match by pattern
	 * rather than equality.
	 */
	public String getFundacc() {
		return fundacc;
	}
	public void setFundacc(String fundacc) {
		this.fundacc = fundacc;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * BatchtransEnum lists trans and escrow values for this field, but no annotation ties it to
	 * the enum, so no label companion exists.
	 */
	public void setDivideType(String divideType) {
		this.divideType = divideType;
	}

	public String getDivideType() {
		return divideType;
	}

	public String getFactorIn() {
		return factorIn;
	}

	public void setFactorIn(String factorIn) {
		this.factorIn = factorIn;
	}

	public String getFactorInName() {
		return factorInName;
	}

	public void setFactorInName(String factorInName) {
		this.factorInName = factorInName;
	}
	public String getSecurityCode() {
		return securityCode;
	}
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	/**
	 * Raw stored code. Its translated text is in calFlagEnumValue.
	 */
	public String getCalFlag() {
		return calFlag;
	}
	public void setCalFlag(String calFlag) {
		this.calFlag = calFlag;
	}
	public String getCalFlagEnumValue() {
		return calFlagEnumValue;
	}
	public void setCalFlagEnumValue(String calFlagEnumValue) {
		this.calFlagEnumValue = calFlagEnumValue;
	}
	/**
	 * Unchecked like transRate, and null is accepted.
	 */
	public BigDecimal getHoldRate() {
		return holdRate;
	}
	public void setHoldRate(BigDecimal holdRate) {
		this.holdRate = holdRate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getAdjustReason() {
		return adjustReason;
	}
	public void setAdjustReason(String adjustReason) {
		this.adjustReason = adjustReason;
	}
	/**
	 * Accessors for the name_code companions filled by the references. Setting them by hand does
	 * not change the stored code fields.
	 */
	public String getBusiTypeNameCode() {
		return busiTypeNameCode;
	}
	public void setBusiTypeNameCode(String busiTypeNameCode) {
		this.busiTypeNameCode = busiTypeNameCode;
	}
	public String getBusiTypeInNameCode() {
		return busiTypeInNameCode;
	}
	public void setBusiTypeInNameCode(String busiTypeInNameCode) {
		this.busiTypeInNameCode = busiTypeInNameCode;
	}
	public String getSourceOrgNameCode() {
		return sourceOrgNameCode;
	}
	public void setSourceOrgNameCode(String sourceOrgNameCode) {
		this.sourceOrgNameCode = sourceOrgNameCode;
	}
	public String getFactorInNameCode() {
		return factorInNameCode;
	}
	public void setFactorInNameCode(String factorInNameCode) {
		this.factorInNameCode = factorInNameCode;
	}
	public String getTargetOrgNameCode() {
		return targetOrgNameCode;
	}
	public void setTargetOrgNameCode(String targetOrgNameCode) {
		this.targetOrgNameCode = targetOrgNameCode;
	}	
}
