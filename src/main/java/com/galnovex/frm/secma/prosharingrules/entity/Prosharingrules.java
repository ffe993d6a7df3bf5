/*
 * A persistent record mapped to table ese_prosharingrules_h that describes one rule and extends a
 * BPM model base, so its code field ruleno also serves as the bill code. Most stored pk_* columns
 * carry a @Reference naming a reference code, and one or more source properties that fill a
 * @Transient display field listed in desProperties. Stored status-like codes carry @I18nEnumCode,
 * which points at an enum and at the @Transient *EnumValue field meant to hold the localized
 * label. @Condition marks the fields declared usable as query conditions. The id is kept both in
 * this class's own String field and in the parent's id field.
 */
package com.galnovex.frm.secma.prosharingrules.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.print.entity.Printable;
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
@Table(name = "ese_prosharingrules_h")
@Associative(fkName = "pk_prosharingrules_h")
@CodingEntity(codingField = "ruleno")
@Entity(name = "com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules")
public class Prosharingrules extends AbsBpmModel implements Serializable, Printable {
	@Override
	public String getId() {
		return this.id;
	}
	@Override
	public void setId(Serializable pk) {
		this.id = pk.toString();
		// Example: a Long 42 leaves this.id as "42" and super.id as the Long 42.
		super.id = pk;
	}
	/**
	 * Declares its own id, which hides the parent's id field inside this class; that is why
	 * setId(Serializable) writes both.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected java.lang.String id;
	/**
	 * A String argument picks this overload over setId(Serializable) because it is the more
	 * specific one. It updates only the local field, so super.id can then differ from getId().
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getMainBoCode() {
		return "ese_prosharingrules_h";
	}
	
	
	/**
	 * 业务分类
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String businesstype;
	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}
	public String getBusinesstype() {
		return this.businesstype;
	}
	
	@Transient
	private String checkRate;
	public String getCheckRate() {
		return checkRate;
	}
	public void setCheckRate(String checkRate) {
		this.checkRate = checkRate;
	}
	
	/**
	 * 业务分类主键
	 */
	@Condition(match = Match.EQ)
    @Column(name = "pk_business_type")
    @Reference(code = "rulebusitype",srcProperties = {"name","checkrate"},desProperties = {"businesstype","checkRate"})
	private String pk_business_type;
	public void setPk_business_type(String pk_business_type) {
		this.pk_business_type = pk_business_type;
	}
	public String getPk_business_type() {
		return this.pk_business_type;
	}
	
	/**
	 * 划分维度主键(字典)
	 */
	@Condition
    @Column(name = "pk_divideddimensions")
    @Reference(code = "divdimension",srcProperties = {"name"},desProperties = "divideddimensions")
	private String pk_divideddimensions;
	public void setPk_divideddimensions(String pk_divideddimensions) {
		this.pk_divideddimensions = pk_divideddimensions;
	}
	public String getPk_divideddimensions() {
		return this.pk_divideddimensions;
	}
	
	
	/**
	 * 划分维度(字典)
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String divideddimensions;
	public void setDivideddimensions(String divideddimensions) {
		this.divideddimensions = divideddimensions;
	}
	public String getDivideddimensions() {
		return this.divideddimensions;
	}
	
	
	/**
	 * 拆分规则
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String partitionrules;
	public void setPartitionrules(String partitionrules) {
		this.partitionrules = partitionrules;
	}
	public String getPartitionrules() {
		return this.partitionrules;
	}
	
	
	/**
	 * 拆分规则主键(字典)
	 */
	@Condition
    @Column(name = "pk_partition_rules")
    @Reference(code = "dividerule",srcProperties = {"name"},desProperties = "partitionrules")
	private String pk_partition_rules;
	public void setPk_partition_rules(String pk_partition_rules) {
		this.pk_partition_rules = pk_partition_rules;
	}
	public String getPk_partition_rules() {
		return this.pk_partition_rules;
	}
	
	
	/**
	 * 启用状态
	 */
	@Condition
    @Column(name = "enabledstate")
    @I18nEnumCode(clazz = ProsharingrulesEnum.class, target = "enabledstateEnumValue")
	private String enabledstate;
	public void setEnabledstate(String enabledstate) {
		this.enabledstate = enabledstate;
	}
	public String getEnabledstate() {
		return this.enabledstate;
	}
	
	/**
	 * 启用状态枚举值
	 */
    @Transient
	private String enabledstateEnumValue;
	public void setEnabledstateEnumValue(String enabledstateEnumValue) {
		this.enabledstateEnumValue = enabledstateEnumValue;
	}
	public String getEnabledstateEnumValue() {
		return this.enabledstateEnumValue;
	}
	
	
	/**
	 * 上路日期
	 */
	@Condition
    @Column(name = "onwaydate")
	private String onwaydate;
	/**
	 * Stored and passed as a plain String; nothing here parses or checks a date format.
	 */
	public void setOnwaydate(String onwaydate) {
		this.onwaydate = onwaydate;
	}
	public String getOnwaydate() {
		return this.onwaydate;
	}
	
	
	/**
	 * 备案事项(字典数据)
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String recordmatters;
	public void setRecordmatters(String recordmatters) {
		this.recordmatters = recordmatters;
	}
	public String getRecordmatters() {
		return this.recordmatters;
	}
	
	/**
	 * 备案事项(字典数据)主键
	 */
	@Condition
    @Column(name = "pk_recordmatters")
	private String pk_recordmatters;
	public void setPk_recordmatters(String pk_recordmatters) {
		this.pk_recordmatters = pk_recordmatters;
	}
	public String getPk_recordmatters() {
		return this.pk_recordmatters;
	}
	
	
	/**
	 * 客户编码
	 */
	@Condition
    @Column(name = "pk_custerm")
    @Reference(code = "customer",srcProperties = {"name"},desProperties = "custerm")
	private String pk_custerm;
	public void setPk_custerm(String pk_custerm) {
		this.pk_custerm = pk_custerm;
	}
	public String getPk_custerm() {
		return this.pk_custerm;
	}
	
	
	/**
	 * 客户名
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String custerm;
	public void setCusterm(String custerm) {
		this.custerm = custerm;
	}
	public String getCusterm() {
		return this.custerm;
	}
	
	
	/**
	 * 最后一次算费日期
	 */
	@Condition
    @Column(name = "last_calculation_date")
	private String last_calculation_date;
	/**
	 * A String column like onwaydate; its format is whatever the caller stores.
	 */
	public void setLast_calculation_date(String last_calculation_date) {
		this.last_calculation_date = last_calculation_date;
	}
	public String getLast_calculation_date() {
		return this.last_calculation_date;
	}
	
	
	/**
	 * 维度主键
	 */
	@Condition
    @Column(name = "pk_dimension")
	private String pk_dimension;
	public void setPk_dimension(String pk_dimension) {
		this.pk_dimension = pk_dimension;
	}
	public String getPk_dimension() {
		return this.pk_dimension;
	}
	
	
	/**
	 * 维度名称
	 */
	@Condition
    @Column(name = "dimensionname")
	private String dimensionname;
	public void setDimensionname(String dimensionname) {
		this.dimensionname = dimensionname;
	}
	public String getDimensionname() {
		return this.dimensionname;
	}
	
	
	/**
	 * 编码
	 */
	@Condition
    @Column(name = "dimensioncoding")
	private String dimensioncoding;
	public void setDimensioncoding(String dimensioncoding) {
		this.dimensioncoding = dimensioncoding;
	}
	public String getDimensioncoding() {
		return this.dimensioncoding;
	}

	/**
	 * 拆分要素(typeahead)
	 */
	@Column(name = "pk_factor")
    @Reference(code = "factorRef",srcProperties = {"name"},desProperties = "factorName")
    @DataRefConfig(matchCode = "pk_factorasoa",hintMsg = "比例分成规则-要素")
	private String pk_factor;

	public String getPk_factor() {
		return this.pk_factor;
	}
	public void setPk_factor(String pk_factor) {
		this.pk_factor = pk_factor;
	}

	/**
	 * 拆分要素名称
	 */
	@Transient
	private String factorName;

	public String getFactorName() {
		return this.factorName;
	}
	public void setFactorName(String factorName) {
		this.factorName = factorName;
	}
	
	
	/**
	 * 要素类型(常量)主键
	 */
	@Condition
    @Column(name = "pk_featuretype")
    @Reference(code = "factorasoatype",srcProperties = {"name"},desProperties = "featuretype")
	private String pk_featuretype;
	public void setPk_featuretype(String pk_featuretype) {
		this.pk_featuretype = pk_featuretype;
	}
	public String getPk_featuretype() {
		return this.pk_featuretype;
	}
	
	
	/**
	 * 要素类型(常量)
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String featuretype;
	public void setFeaturetype(String featuretype) {
		this.featuretype = featuretype;
	}
	public String getFeaturetype() {
		return this.featuretype;
	}
	
	
	/**
	 * 规则状态
	 */
	@Condition
    @Column(name = "rulestatus")
    @I18nEnumCode(clazz = ProsharingrulesEnum.class, target = "rulestatusEnumValue")
	private String rulestatus;
	/**
	 * The RULESTATUS constants in ProsharingrulesEnum define the codes "1", "2", "5" and "6". The
	 * label target is rulestatusEnumValue.
	 */
	public void setRulestatus(String rulestatus) {
		this.rulestatus = rulestatus;
	}
	public String getRulestatus() {
		return this.rulestatus;
	}
	
	/**
	 * 规则状态枚举值
	 */
    @Transient
	private String rulestatusEnumValue;
	/**
	 * Transient label for rulestatus.
	 */
	public void setRulestatusEnumValue(String rulestatusEnumValue) {
		this.rulestatusEnumValue = rulestatusEnumValue;
	}
	public String getRulestatusEnumValue() {
		return this.rulestatusEnumValue;
	}
	
	
	/**
	 * 编码
	 */
	@Condition(match = Match.EQ)
    @Column(name = "ruleno")
	@CodingField(code = "roleno")
	private String ruleno;
	public void setRuleno(String ruleno) {
		this.ruleno = ruleno;
	}
	public String getRuleno() {
		return this.ruleno;
	}

	@Override
	public String getBpmBillCode() {
		// Returns null until ruleno has been set.
		return this.getRuleno();
	}


	/**
	 * 产品
	 */
	@Column(name = "pk_product")
	@Reference(code = "productRef",srcProperties = {"name"},desProperties = "productName")
	private String pk_product;

	/**
	 * 项目类型
	 */
	@Condition
	@Column(name = "projecttype")
	@Reference(code = "projecttype", srcProperties = {"name"}, desProperties = "projecttypeName")
	private String projecttype;

	/**
	 * 项目类型名
	 */
	@Transient
	private String projecttypeName;


	/**
	 * 产品名
	 */
	@Transient
	private String productName;

	/**
	 * 项目档案
	 */
	@Column(name = "pk_project")
	@Reference(code = "project", srcProperties = {"name"}, desProperties = "projectName")
	@DataRefConfig(matchCode = "PK_PROJECT",hintMsg = "项目档案")
	private String pk_project;

	/**
	 * 项目档案名
	 */
	@Transient
	private String projectName;

	/**
	 * 合约号
	 */
	@Column(name = "pk_contract")
	@Reference(code = "contract", srcProperties = {"name"}, desProperties = "contractName")
	@DataRefConfig(matchCode = "PK_CONTRACT",hintMsg = "合约")
	private String pk_contract;

	/**
	 * 合约号名
	 */
	@Transient
	private String contractName;
	
	/** 
	* 资金账号
	* 
	*/  
	@Column(name = "fundacc")
	private String fundacc;
	/** 
	* 业务员档案主键
	* 
	*/  
	@Column(name = "pk_psn")
	@Reference(code="neworgdeptstaff_treegrid", srcProperties = {"name"}, desProperties = "psnName")
	private String pk_psn;
	/**
	 * 业务员档案主键的名字
	 */
	@Transient
	private String psnName;
	/** 
	* 渠道
	* 
	*/  
	@Column(name = "pk_channel")
	@Reference(code = "channelRef",srcProperties = {"name"},desProperties = "channelName")
	private String pk_channel;
	/**
	 * 渠道校验名字
	 */
	@Transient
	private String channelName;


	/** 
	* 业务线
	* 
	*/  
	@Column(name = "pk_bline")
	@Reference(code = "blineRef", srcProperties = {"name"}, desProperties = "blineName")
	private String pk_bline;
	/**
	 * 业务线
	 */
	@Transient
	private String blineName;

	/** 
	* 创建人
	* 
	*/  
	@Column(name = "pk_creator")
	@Reference(code="new_bd_user",srcProperties = {"name"},desProperties = "creatorName")
	private String pk_creator;
	/**
	 * 创建人名字
	 */
	@Transient
	private String creatorName;
	/** 
	* 来源单据类型
	* 
	*/  
	@Condition
	@Column(name = "src_type")
	@I18nEnumCode(clazz = ProsharingrulesEnum.class,target = "srcTypeEnumValue")
	private String srcType;
	/**
	 * Label target for srcType, whose ProsharingrulesEnum codes are "NORMAL" and "RECORD".
	 */
	@Transient
	private String srcTypeEnumValue;

	/** 
	* 来源关联单据ID
	* 
	*/  
	@Condition
	@Column(name = "srcbillid")
	private String srcbillid;
	/** 
	* 来源关联单据号
	* 
	*/  
	@Condition
	@Column(name = "srcbill")
	private String srcbill;
	/**
	 * 座席号
	 */
	@Condition(match = Match.EQ)
	@Column(name = "pk_seat")
	@Reference(code="seat_rev", srcProperties = {"code"}, desProperties = "seatName")
	@DataRefConfig(matchCode = "pk_seat",hintMsg = "比例分成规则")
	private String pk_seat;
	/**
	 * 座席号
	 */
	@Transient
	private String seatName;
	/**
	 * 是否协同
	 */
	@Condition
	@Column(name="cooperatewith")
	@I18nEnumCode(clazz = BatchtransEnum.class,target = "cooperatewithEnumValue")
	private String cooperatewith;
	@Transient
	private String cooperatewithEnumValue;

	/**
	 * 备注
	 */
	@Condition
	@Column(name = "remark")
	private String remark;


	/**
	 * 调整原因
	 */
	@Condition
	@Column(name = "adjust_reason")
	private String adjustReason;

	public String getProjecttype() {
		return this.projecttype;
	}
	public void setProjecttype(String projecttype) {
		this.projecttype = projecttype;
	}

	public String getProjecttypeName() {
		return this.projecttypeName;
	}
	public void setProjecttypeName(String projecttypeName) {
		this.projecttypeName = projecttypeName;
	}

	public String getPk_product() {
		return this.pk_product;
	}
	public void setPk_product(String pk_product) {
		this.pk_product = pk_product;
	}

	public String getProductName() {
		return this.productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPk_project() {
		return this.pk_project;
	}
	public void setPk_project(String pk_project) {
		this.pk_project = pk_project;
	}

	public String getProjectName() {
		return this.projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getPk_contract() {
		return this.pk_contract;
	}
	public void setPk_contract(String pk_contract) {
		this.pk_contract = pk_contract;
	}

	public String getContractName() {
		return this.contractName;
	}
	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getFundacc() {
		return this.fundacc;
	}
	public void setFundacc(String fundacc) {
		this.fundacc = fundacc;
	}

	/**
	 * The "neworgdeptstaff_treegrid" reference fills psnName from its name property.
	 */
	public String getPk_psn() {
		return this.pk_psn;
	}
	public void setPk_psn(String pk_psn) {
		this.pk_psn = pk_psn;
	}

	public String getPsnName() {
		return this.psnName;
	}
	public void setPsnName(String psnName) {
		this.psnName = psnName;
	}

	/**
	 * The "channelRef" reference fills channelName from its name property.
	 */
	public String getPk_channel() {
		return this.pk_channel;
	}
	public void setPk_channel(String pk_channel) {
		this.pk_channel = pk_channel;
	}

	public String getChannelName() {
		return this.channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * The "blineRef" reference fills blineName from its name property.
	 */
	public String getPk_bline() {
		return this.pk_bline;
	}
	public void setPk_bline(String pk_bline) {
		this.pk_bline = pk_bline;
	}

	public String getBlineName() {
		return this.blineName;
	}
	public void setBlineName(String blineName) {
		this.blineName = blineName;
	}

	/**
	 * The "new_bd_user" reference fills creatorName from its name property.
	 */
	public String getPk_creator() {
		return this.pk_creator;
	}
	public void setPk_creator(String pk_creator) {
		this.pk_creator = pk_creator;
	}

	public String getCreatorName() {
		return this.creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getSrcType() {
		return this.srcType;
	}
	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getSrcTypeEnumValue() {
		return this.srcTypeEnumValue;
	}
	public void setSrcTypeEnumValue(String srcTypeEnumValue) {
		this.srcTypeEnumValue = srcTypeEnumValue;
	}

	public void setSrcbillid(String srcbillid) {
		this.srcbillid = srcbillid;
	}
	public String getSrcbillid() {
		return this.srcbillid;
	}

	public void setSrcbill(String srcbill) {
		this.srcbill = srcbill;
	}
	public String getSrcbill() {
		return this.srcbill;
	}

	/**
	 * Unlike the other references, "seat_rev" copies the referenced record's "code" property, not
	 * "name", into seatName.
	 */
	public String getPk_seat() {
		return this.pk_seat;
	}
	public void setPk_seat(String pk_seat) {
		this.pk_seat = pk_seat;
	}

	public String getSeatName() {
		return this.seatName;
	}
	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public void setCooperatewith(String cooperatewith) {
		this.cooperatewith = cooperatewith;
	}
	public String getCooperatewith() {
		return this.cooperatewith;
	}
	
	/**
	 * 是否协同枚举
	 */
	public void setCooperatewithEnumValue(String cooperatewithEnumValue) {
		this.cooperatewithEnumValue = cooperatewithEnumValue;
	}
	public String getCooperatewithEnumValue() {
		return this.cooperatewithEnumValue;
	}

	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAdjustReason() {
		return this.adjustReason;
	}
	public void setAdjustReason(String adjustReason) {
		this.adjustReason = adjustReason;
	}


}
