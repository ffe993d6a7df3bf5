/*
 * Persistent row in ise_bpm_apply that ties a business scenario, business group, record type,
 * distribution type and priority to an approval flow (appResAllocate). Stored columns carry
 * query-match rules for the generic service: EQ on most of them, LIKE on appResAllocate.
 * @Transient fields such as scenarioEnumValue, busiclassName and recordTypeName are the targets
 * that the enum, dictionary and reference annotations fill with display values. Scenario,
 * busiclass, recordType and distributionType share unique group "A", and the class declares its
 * own id, which shadows AbsDrModel's.
 */
package com.galnovex.frm.secma.income.bpmapply.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCodeByDict;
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_bpm_apply")
@Entity(name = "com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply")
@CodingEntity(codingField = "")
public class Bpmapply extends AbsDrModel implements Serializable {

    /**
     * Generated primary key that is also a query condition and the field counted in statistics. It
     * hides the inherited id, so super.id is a separate field.
     */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions={StatFunctions.count})
    protected String id;
    
    
    /**
     * 业务场景
     */
    @Condition(match=Match.EQ)
    @Column(name = "scenario")
    @I18nEnumCode(clazz=BpmapplyEnum.class,target="scenarioEnumValue")
    @DataUniqueConfig(uniqueGroups = {"A"},columnCnName = "业务场景")
    private String scenario;

    /**
     * 业务场景（枚举值）
     */
    @Transient
    private String scenarioEnumValue;
    
    /**
     * 业务组
     */
    @Transient
    private String busiclassName;
    
    
    /**
     * 业务组
     */
    @Condition(match=Match.EQ)
    @Column(name = "busiclass")
    @Reference(code = "busiClass",srcProperties = "name",desProperties = "busiclassName")
    @DataUniqueConfig(uniqueGroups = {"A"},columnCnName = "业务组")
    private String busiclass;
    /**
     * Filled by the appResAllocate reference, which copies the referenced funcName into this
     * field.
     */
    @Transient
    private String funcCode;
    /**
     * Filled by the same reference, which copies the referenced id into nodeKey.
     */
    @Transient
    private String nodeKey;

    /**
     * 审批流
     */
    @Condition(match=Match.LIKE)
    @Column(name = "app_res_allocate")
    @Reference(code = "appResAllocate",srcProperties = {"id","funcName"},desProperties = {"nodeKey","funcCode"})
    private String appResAllocate;

    /**
     * 启用
     */
    @Condition(match=Match.EQ)
    @Column(name = "enabled")
    @I18nEnumCode(clazz=BpmapplyEnum.class,target="enabledEnumValue")
    private String enabled;

    /**
     * 启用（枚举值）
     */
    @Transient
    private String enabledEnumValue;

    /**
     * 备案类型
     */
    @Condition(match=Match.EQ)
    @Column(name = "RECORDTYPE")
    @Reference(code = "recordTypeRef",srcProperties = "name",desProperties = "recordTypeName")
    @DataUniqueConfig(uniqueGroups = {"A"},columnCnName = "备案类型")
    private String recordType;

    /**
     * 分配方式
     */
    @Condition(match=Match.EQ)
    @Column(name = "DISTRIBUTIONTYPE")
    @I18nEnumCodeByDict(dictType = "secma_dispatch_type",target = "distributionTypeEnumValue")
    @DataUniqueConfig(uniqueGroups = {"A"},columnCnName = "分配方式")
    private String distributionType;

    /**
     * 优先级
     */
    @Condition(match=Match.EQ)
    @Column(name = "PRIORITY")
    private Integer priority;

    /**
     * 备案类型
     */
    @Transient
    private String recordTypeName;
    /**
     * 分配方式
     */
    @Transient
    private String distributionTypeEnumValue;

    /**
     * Returns the subclass id, so a value set only on super.id is not seen here.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Keeps both copies in step: the string form goes to this class's field and the original
     * object to the inherited one. For example, an Integer 42 stores "42" here and 42 in super.id.
     * A null argument throws NullPointerException at toString.
     */
    public void setId(Serializable id) {
    	this.id = id.toString();
        super.id = id;
    }
    

    /**
     * Overload resolution picks this method whenever the argument's static type is String, since
     * String is more specific than Serializable; it writes only this class's field.
     */
    public void setId(String id) {
		this.id = id;
	}

	public void setScenario(String scenario){
        this.scenario = scenario;
    }
    public String getScenario(){
        return this.scenario;
    }

    public void setScenarioEnumValue(String scenarioEnumValue){
        this.scenarioEnumValue = scenarioEnumValue;
    }
    public String getScenarioEnumValue(){
        return this.scenarioEnumValue;
    }

	/**
	 * Display name filled from the busiClass reference's name property; not stored.
	 */
	public void setBusiclassName(String busiclassName) {
		this.busiclassName = busiclassName;
	}

	public String getBusiclassName() {
		return busiclassName;
	}

	public void setBusiclass(String busiclass){
        this.busiclass = busiclass;
    }
    public String getBusiclass(){
        return this.busiclass;
    }
    
    

    public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}

	public String getNodeKey() {
		return nodeKey;
	}

	public void setAppResAllocate(String appResAllocate) {
         this.appResAllocate = appResAllocate;
     }
     public String getAppResAllocate() {
         return appResAllocate;
     }

     public void setEnabled(String enabled){
        this.enabled = enabled;
    }
    public String getEnabled(){
        return this.enabled;
    }

    /**
     * Target of the enabled field's enum translation; not persisted.
     */
    public void setEnabledEnumValue(String enabledEnumValue){
        this.enabledEnumValue = enabledEnumValue;
    }
    public String getEnabledEnumValue(){
        return this.enabledEnumValue;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    /**
     * Integer wrapper, so null means no priority was given.
     */
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * Name resolved through recordTypeRef for display; not stored.
     */
    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    /**
     * Label looked up in dictionary secma_dispatch_type for distributionType.
     */
    public String getDistributionTypeEnumValue() {
        return distributionTypeEnumValue;
    }

    public void setDistributionTypeEnumValue(String distributionTypeEnumValue) {
        this.distributionTypeEnumValue = distributionTypeEnumValue;
    }
}
