/*
 * Maps one row of ISE_DIVPATH: a split path that ties a split scheme, a validity period, a
 * business type and factor, and source and target accounting entities together. Each persisted
 * column that refers to another record is paired with an @Transient name field, which its
 * @Reference names as the desProperties target. The two enum-coded columns are likewise paired
 * with @Transient fields named by @I18nEnumCode. @Condition marks the fields usable as query
 * conditions, by equality or, where set, by LIKE. Apart from the two setId overloads, the class is
 * a plain bean.
 */
package com.galnovex.frm.secma.splitpath.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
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
 * <h1>Splitpath</h1>
 * 基础实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_DIVPATH")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.splitpath.entity.Splitpath")
public class Splitpath extends AbsDrModel implements Serializable {

    /**
    * 主键
    */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = StatFunctions.count)
    @DataRefConfig(matchCode = "pk_splitpath")
    protected String id;
    /**
     * 动因分成方案
     */
    @Condition(match = Match.LIKE)
    @Column(name = "dyndivscheme")
    @Reference(code = "splitPlanRef", srcProperties = { "name"}, desProperties = { "dyndivschemeName" })
    @DataRefConfig(matchCode = "pk_dyndivscheme", hintMsg = "分成路径-动因分成方案")
    private String dyndivscheme; //动因分成方案
    @Transient
    private String dyndivschemeName;
    /**
     * 有效期间--开始
     */
    @Condition(match = Match.LIKE)
    @Column(name = "start_period")
    private String startPeriod;
    /**
     * 有效期间--结束
     */
    @Condition(match = Match.LIKE)
    @Column(name = "end_period")
    private String endPeriod;
    /**
    * 分成路径编码
    */
    @Condition
    @Column(name = "code")
    @DataUniqueConfig(columnCnName ="编码")
    private String code;
    /**
     *分成路径名称
     */
    @Condition
    @Column(name = "name")
    private String name;
    /**
     * 业务类型
     */
    @Condition
    @Column(name = "busitype")
    @Reference(code = "busitypeRef", srcProperties = { "name"}, desProperties = { "busitypeName" })
    private String busitype; //业务类型
    /**
     * Filled from busitypeRef. updateMultiple in the controller prints this name when checkFactor
     * fails.
     */
    @Transient
    private String busitypeName;
    /**
     * 分成要素
     */
    @Condition
    @Column(name = "factorasoa")
    @Reference(code = "busitypeFactorRef", srcProperties = { "name"}, desProperties = { "factorasoaName" })
    private String factorasoa; //分成要素
    /**
     * Filled from busitypeFactorRef. The long factor names produced by the list endpoint go into
     * separate map keys, not into this field.
     */
    @Transient
    private String factorasoaName;
    /**
     * 产品
     */
    @Condition
    @Column(name = "product")
    @Reference(code = "productRef", srcProperties = { "name"}, desProperties = { "productName" })
    private String product; //产品
    @Transient
    private String productName;
    /**
     * 来源核算主体（组合）
     */
    @Condition(match = Match.EQ)
    @Transient
    private String sourceorgName;
    /**
     * sourceorgName, declared above, is transient yet a condition with EQ match. sourceorg and
     * targetorg both resolve their names from costcenterRef's ccname rather than name.
     */
    @Condition
    @Column(name = "sourceorg")
    @Reference(code = "costcenterRef", srcProperties = { "ccname"}, desProperties = { "sourceorgName" })
    private String sourceorg; //来源核算主体（组合）
    /**
     * 目标核算主体（组合）
     */
    @Condition
    @Column(name = "targetorg")
    @Reference(code = "costcenterRef", srcProperties = { "ccname"}, desProperties = { "targetorgName" })
    private String targetorg; //目标核算主体（组合）
    @Transient
    private String targetorgName;

    @Transient
    private String transrateName;
    /**
     * 目标分成要素
     */
    @Condition
    @Column(name = "targetfactorasoa")
    @Reference(code = "factorRef", srcProperties = { "name"}, desProperties = { "targetfactorasoaName" })
    private String targetfactorasoa;  //目标分成要素
    /**
     * Filled from factorRef, a different reference from factorasoa's busitypeFactorRef, so the
     * source and target factors are looked up separately.
     */
    @Transient
    private String targetfactorasoaName;
    /**
     * 关联维度一致性
     */
    @Condition
    @Column(name = "consistent_dimension")
    @I18nEnumCode(clazz= SplitpathEnum.class, target="consistentDimensionEnumValue")
    private String consistentDimension;   //关联维度一致性
    /**
     * Resolved through SplitpathEnum, whose CONSISTENTDIMENSION_ constants carry the DIM_ codes
     * stored in consistentDimension.
     */
    @Transient
    private String consistentDimensionEnumValue;

    /**
     * 是否协同比例异动
     */
    @Condition
    @Column(name = "cooperatewith")
    @I18nEnumCode(clazz=BatchtransEnum.class, target="cooperatewithEnumValue")
    private String cooperatewith; //是否协同
    /**
     * Resolved against BatchtransEnum, as named in the annotation on cooperatewith.
     */
    @Transient
    private String cooperatewithEnumValue;
    /**
     * 承接途径
     */
    @Condition
    @Column(name = "undertakingpath")
    @Reference(code = "undertakingpathRef", srcProperties = { "name"}, desProperties = { "undertakingpathName" })
    private String undertakingpath; //承接途径
    /**
     * 目标核算主体类型
     */
    @Condition
    @Column(name = "targetorgtype")
    @Reference(code = "costcenterTypeRef", srcProperties = { "name"}, desProperties = { "targetorgTypeName" })
    private String targetorgType; //目标核算主体类型
    @Transient
    private String targetorgTypeName;
    /**
     * Pairs with undertakingpath, declared above targetorgType.
     */
    @Transient
    private String undertakingpathName;
    /**
     * 分成比例规则
     */
    @Condition
    @Column(name = "dynrules")
    private String dynrules; //分成比例规则
    /**
     * 转移类型
     */
    @Condition
    @Column(name = "transfertype")
    @DataRefConfig(matchCode = "pk_transfertype", hintMsg = "分成路径-转移类型")
    @Reference(code = "transfertypeRef", srcProperties = { "name"}, desProperties = { "transferTypeName" })
    private String transferType; //转移类型
    @Transient
    private String transferTypeName;
    /**
     * Neither deep nor upSplitPathId has a column, so both live only in memory and are lost across
     * a save and reload.
     */
    @Transient
    private Integer deep; // 分成路径的深度
    @Transient
    private String upSplitPathId;
    @Condition
    @Column(name = "remark")
    private String remark; // 备注
    /**
     * 调整原因
     */
    @Column(name = "ADJUST_REASON")
    private String adjustReason;
    /**
     * 动因
     */
    @Condition
    @Column(name = "dyn")
    @Reference(code = "ifdynfactorRef", srcProperties = { "name"}, desProperties = { "dynName" })
    private String dyn;
    /**
     * Filled from ifdynfactorRef using the referenced row's name.
     */
    @Transient
    private String dynName;


    /**
     * Returns this class's own id field, not the inherited one.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Writes both this class's id, as a string, and the inherited super.id; a null argument throws
     * NullPointerException at toString. For example, setId of the Long 42 stores "42" here and the
     * Long itself in super.id.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    /**
     * Java picks this overload for any argument whose static type is String. Such calls update
     * only this class's id and leave super.id unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDyndivscheme() {
        return dyndivscheme;
    }

    public void setDyndivscheme(String dyndivscheme) {
        this.dyndivscheme = dyndivscheme;
    }

    public String getDyndivschemeName() {
        return dyndivschemeName;
    }

    public void setDyndivschemeName(String dyndivschemeName) {
        this.dyndivschemeName = dyndivschemeName;
    }

    /**
     * Periods are held as strings and matched by LIKE rather than equality.
     */
    public String getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public void setCode(String  code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    public void setFactorasoa(String  factorasoa) {
        this.factorasoa = factorasoa;
    }

    public String getFactorasoa() {
        return factorasoa;
    }

    public void setFactorasoaName(String factorasoaName) {
        this.factorasoaName = factorasoaName;
    }

    public String getFactorasoaName() {
        return factorasoaName;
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

    public void setSourceorgName(String sourceorgName) {
        this.sourceorgName = sourceorgName;
    }

    public String getSourceorgName() {
        return sourceorgName;
    }

    public void setSourceorg(String sourceorg) {
        this.sourceorg = sourceorg;
    }

    public String getSourceorg() {
        return sourceorg;
    }

    public void setTargetorg(String targetorg) {
        this.targetorg = targetorg;
    }

    public String getTargetorg() {
        return targetorg;
    }

    public void setTargetorgName(String targetorgName) {
        this.targetorgName = targetorgName;
    }

    public String getTargetorgName() {
        return targetorgName;
    }

    public void setTransrateName(String transrateName) {
        this.transrateName = transrateName;
    }

    public String getTransrateName() {
        return transrateName;
    }

    public void setTargetfactorasoa(String  targetfactorasoa) {
        this.targetfactorasoa = targetfactorasoa;
    }

    public String getTargetfactorasoa() {
        return targetfactorasoa;
    }

    public void setTargetfactorasoaName(String targetfactorasoaName) {
        this.targetfactorasoaName = targetfactorasoaName;
    }

    public String getTargetfactorasoaName() {
        return targetfactorasoaName;
    }

    public String getConsistentDimension() {
        return consistentDimension;
    }

    public void setConsistentDimension(String consistentDimension) {
        this.consistentDimension = consistentDimension;
    }

    public String getConsistentDimensionEnumValue() {
        return consistentDimensionEnumValue;
    }

    public void setConsistentDimensionEnumValue(String consistentDimensionEnumValue) {
        this.consistentDimensionEnumValue = consistentDimensionEnumValue;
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

    public void setUndertakingpath(String  undertakingpath) {
        this.undertakingpath = undertakingpath;
    }

    public String getUndertakingpath() {
        return undertakingpath;
    }

    public String getTargetorgType() {
        return targetorgType;
    }

    public void setTargetorgType(String targetorgType) {
        this.targetorgType = targetorgType;
    }

    public String getTargetorgTypeName() {
        return targetorgTypeName;
    }

    public void setTargetorgTypeName(String targetorgTypeName) {
        this.targetorgTypeName = targetorgTypeName;
    }

    public void setUndertakingpathName(String undertakingpathName) {
        this.undertakingpathName = undertakingpathName;
    }

    public String getUndertakingpathName() {
        return undertakingpathName;
    }

    /**
     * dynrules is kept as a plain string; nothing in this class parses it.
     */
    public String getDynrules() {
        return dynrules;
    }

    public void setDynrules(String dynrules) {
        this.dynrules = dynrules;
    }


    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferTypeName() {
        return transferTypeName;
    }

    public void setTransferTypeName(String transferTypeName) {
        this.transferTypeName = transferTypeName;
    }

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    public String getUpSplitPathId() {
        return upSplitPathId;
    }

    public void setUpSplitPathId(String upSplitPathId) {
        this.upSplitPathId = upSplitPathId;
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

    public void setDyn(String dyn) {
        this.dyn = dyn;
    }

    public String getDyn() {
        return dyn;
    }

    public void setDynName(String dynName) {
        this.dynName = dynName;
    }

    public String getDynName() {
        return dynName;
    }

}
