/*
 * Persistent income provision rule mapped to table ISE_INCOME_PROVISIONRULE. Eight stored code
 * columns share the uniqueness group grp1: cost center, business type, factor, product, base
 * source, compute base, compute base field and transfer-out party. The service's import check and
 * the mapper's uniqueCheckQuery use the same eight. Each code column is paired with one or two
 * @Transient display fields that @Reference or @I18nEnumCode fill from the code, so only the codes
 * reach the table. Coefficient is the only numeric column, and its range is checked by the service
 * rather than here.
 */
package com.galnovex.frm.secma.incomeProvisionRule.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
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

/**
 * Entity for 收入批量计提规则<br>
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ISE_INCOME_PROVISIONRULE")
@CodingEntity(codingField = "")
@Entity(name="com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule")
public class IncomeProvisionRule extends AbsDrModel implements Serializable{

    /**
     * normal property 
     */
    @Id
    @GeneratedValue
    @Condition
    @DataRefConfig(matchCode = "provisonRule_id", hintMsg = "收入批量计提规则")
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;

    /**
     * 成本中心
     */
    @Transient
    private String costCenterName;

    /**
     * Stored cost-center code. The costcenter reference copies its ccname into costCenterName, and
     * equality matching applies when the field is used as a query condition.
     */
    @Condition(match = Match.EQ)
    @Column(name="costcenter")
    @Reference(code="costcenter", srcProperties = "ccname",desProperties = "costCenterName")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "责任中心")
    private String costCenter;

    /**
     * 业务类型名称
     */
    @Condition(match = Match.EQ)
    @Transient
    private String busiTypeName;

    /**
     * 业务类型编码
     */
    @Transient
    private String busiTypeNameCode;

    /**
     * One reference fills two display fields, matched by position in the two arrays: the source
     * name goes to busiTypeName and name_code goes to busiTypeNameCode.
     */
    @Condition(match = Match.EQ)
    @Column(name="busitype")
    @Reference(code="busitypeRef",srcProperties={"name", "name_code"}, desProperties={"busiTypeName", "busiTypeNameCode"})
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "业务类型")
    private String busiType;

    /**
     * Display name for factor, filled through factorRef. It is not a column, so it is never
     * stored.
     */
    @Condition(match = Match.EQ)
    @Transient
    private String factorName;

    /**
     * Factor code. During import, CommonCheckUtil.checkBusiFactor checks it against busiType, and
     * a true result is reported as a row error.
     */
    @Condition(match = Match.EQ)
    @Column(name="factor")
    @Reference(code="factorRef", srcProperties = "name", desProperties = "factorName")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "要素")
    private String factor;

    @Transient
    private String productName;

    /**
     * Product is the one key field the import check treats as optional. When it is empty, the
     * check builds a shorter duplicate key and queries the database with a null product.
     */
    @Condition(match = Match.EQ)
    @Column(name="product")
    @Reference(code="productRef", srcProperties = "name", desProperties = "productName")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "产品")
    private String product;

    @Condition
    @Column(name="base_source")
    @I18nEnumCode(clazz=IncomeProvisionRuleEnum.class, target="baseSourceEnumValue")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "计算基数来源")
    private String baseSource;

    @Transient
    private String baseSourceEnumValue;

    @Transient
    private String computeBaseName;


    /**
     * Compute base uses the same factorRef reference as factor. During import, a BASESOURCE_1 row
     * has its code here replaced by the id that ConvertCodeToIdService returns.
     */
    @Condition
    @Column(name="compute_base")
    @Reference(code="factorRef", srcProperties = "name", desProperties = "computeBaseName")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "计算基数")
    private String computeBase;

    /**
     * Compute base field. Import clears it for BASESOURCE_1 rows and requires it for BASESOURCE_2
     * rows.
     */
    @Condition
    @Column(name="compute_base_value")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "计算基数字段")
    private String computeBaseValue;

    /**
     * Coefficient is not in grp1, so two rules that differ only in coefficient count as
     * duplicates. The service accepts values from 0 to 100 inclusive.
     */
    @Condition
    @Column(name="coefficient")
    private BigDecimal coefficient;

    @Condition(match = Match.EQ)
    @Transient
    private String transferOutName;

    /**
     * Transfer-out party reuses the costcenter reference, so it holds the same kind of code as
     * costCenter and gets its ccname in transferOutName.
     */
    @Condition
    @Column(name="transfer_out")
    @Reference(code="costcenter", srcProperties = "ccname",desProperties = "transferOutName")
    @DataUniqueConfig(uniqueGroups = "grp1",columnCnName = "支出方")
    private String transferOut;

    /**
     * Sets only this class's id field and leaves the inherited super.id unchanged, unlike
     * setId(Serializable).
     */
    public void setId(String id) {
        this.id = id;}

    /**
     * Returns this class's id field, which hides the inherited one, so a value set only through
     * super.id is not seen here.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Stores the text form in this class's id and the original object in the inherited super.id. A
     * null argument throws NullPointerException from toString.
     */
    public void setId(Serializable id) {
        this.id =  id.toString();
        super.id = id;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;}

    public String getCostCenter() {
        return costCenter;
    }

    public void setBusiTypeName(String busiTypeName) {
        this.busiTypeName = busiTypeName;
    }

    public String getBusiTypeName() {
        return busiTypeName;
    }


    public String getBusiTypeNameCode() {
        return busiTypeNameCode;
    }

    public void setBusiTypeNameCode(String busiTypeNameCode) {
        this.busiTypeNameCode = busiTypeNameCode;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;}

    public String getBusiType() {
        return busiType;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public String getFactorName() {
        return factorName;
    }

    public void setFactor(String factor) {
        this.factor = factor;}

    public String getFactor() {
        return factor;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProduct(String product) {
        this.product = product;}

    public String getProduct() {
        return product;
    }

    public void setBaseSource(String baseSource) {
        this.baseSource = baseSource;}

    public String getBaseSource() {
        return baseSource;
    }

    public void setBaseSourceEnumValue(String baseSourceEnumValue) {
        this.baseSourceEnumValue = baseSourceEnumValue;
    }


    public String getBaseSourceEnumValue() {
        return baseSourceEnumValue;
    }

    public void setComputeBaseName(String computeBaseName) {
        this.computeBaseName = computeBaseName;
    }

    public String getComputeBaseName() {
        return computeBaseName;
    }

    public void setComputeBase(String computeBase) {
        this.computeBase = computeBase;}

    public String getComputeBase() {
        return computeBase;
    }

    public void setComputeBaseValue(String computeBaseValue) {
        this.computeBaseValue = computeBaseValue;}

    public String getComputeBaseValue() {
        return computeBaseValue;
    }

    public void setCoefficient(BigDecimal coefficient) {
        this.coefficient = coefficient;}

    public BigDecimal getCoefficient() {
        return coefficient;
    }

    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    public String getTransferOutName() {
        return transferOutName;
    }

    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;}

    public String getTransferOut() {
        return transferOut;
    }
}
