/*
 * Persistent definition of one custom field of a bill, stored as a row of ISE_BILL_DEF. Fields
 * with @Column map to table columns and carry @Condition. Each @Transient field is a companion
 * filled for display, either through an @I18nEnumCode target or through the reference declared on
 * uiTypeParam. Uniqueness is declared in two groups: fieldname with billType under "name", and
 * fieldcode with billType under "code". JSON binding ignores unknown properties, so extra keys in
 * a request body do not fail deserialisation.
 */
package com.galnovex.frm.secma.billdef.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * <b>单据自定义</b>
 * <p>
 * 单据自定义
 * </p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_BILL_DEF")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.billdef.entity.Billdef")
public class Billdef extends AbsDrModel implements Serializable {

	/**
	 * 主键,Id
	 */
	@Id
    @GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	/**
	 * 显示顺序
	 */
	@Condition
	@Column(name = "show_order")
	private Integer showOrder;

	/**
	 * 显示宽度
	 */
	@Condition
	@Column(name = "show_width")
	private String showWidth;

	/**
	 * 是否显示全名
	 */
	@Condition
    @Column(name = "is_showfullname")
	@I18nEnumCode(clazz = BilldefEnum.class, target = "isShowFullNameEnumValue")
	private String isShowFullName;

	/**
	 * 是否显示全名
	 */
	@Transient
	private String isShowFullNameEnumValue;

	/**
	 * 字段名称
	 */
	@Condition
	@DataUniqueConfig(columnCnName="字段名称",uniqueGroups = "name")
    @Column(name = "field_name")
	private String fieldname;

	/**
	 * 字段编码
	 */
	@Condition
    @Column(name = "field_code")
	@DataUniqueConfig(columnCnName="字段编码",uniqueGroups = "code")
	private String fieldcode;

	/**
	 * 是否启用
	 */
	@Condition
    @Column(name = "is_enabled")
	private String isEnabled;

	/**
	 * 唯一组ID
	 */
	@Condition
    @Column(name = "unique_group")
	private String uniqueGroup;

	/**
	 * UI类型
	 */
	@Condition
    @Column(name = "ui_type")
	@I18nEnumCode(clazz = BilldefEnum.class, target = "uiTypeEnumValue")
	private String uiType;

	/**
	 * UI类型
	 */
	@Transient
	private String uiTypeEnumValue;

	/**
	 * UI类型参数
	 */
	@Condition
    @Column(name = "ui_type_param")
	@Reference(code = "bgimFactorRefXmlRef", srcProperties = { "refId", "name", "reftype", "refurl" }, desProperties = { "refId", "uiTypeParamName", "refType", "refUrl" })
	private String uiTypeParam;

	@Transient
	private String refId;

	/**
	 * Filled from the reference's reftype property; note the case change to refType.
	 */
	@Transient
	private String refType;

	/**
	 * Filled from the reference's refurl property.
	 */
	@Transient
	private String refUrl;

	/**
	 * UI类型参数名称
	 */
	@Transient
	private String uiTypeParamName;

	/**
	 * 是否系统保留
	 */
	@Condition
    @Column(name = "is_reserved")
	@I18nEnumCode(clazz = BilldefEnum.class, target = "isReservedEnumValue")
	private String isReserved;

	/**
	 * 是否系统保留
	 */
	@Transient
	private String isReservedEnumValue;

	/**
	 * 是否结果字段
	 */
	@Condition
    @Column(name = "is_result")
	@I18nEnumCode(clazz = BilldefEnum.class, target = "isResultEnumValue")
	private String isResult;

	/**
	 * 是否结果字段
	 */
	@Transient
	private String isResultEnumValue;

	/**
	 * 字段说明
	 */
	@Condition
    @Column(name = "field_memo")
	private String fieldMemo;
	
	/**
	 * 单据分类
	 */
	@Condition
    @Column(name = "bill_type") 
	@DataUniqueConfig(columnCnName = "单据分类", uniqueGroups = {"code", "name"})
	private String billType;



	/**
	 * @return 主键id
	 */
	@Override
	public String getId() {
		// Returns the field declared in this class, which shadows the id inherited from
		// AbsDrModel.
		return id;
	}

	/**
	 * @param id
	 *            需要设置的id
	 */
	public void setId(Serializable id) {
		// Calls toString on the argument, so a null id throws NullPointerException here. Both the
		// id declared here and the inherited id are set, and the inherited one keeps the original
		// Serializable object.
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * A String argument binds to this overload at compile time, so only the id declared here
	 * changes and the inherited field keeps its previous value.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置 显示顺序
	 * @param showOrder
	 */
	public void setShowOrder(Integer showOrder) {
	    this.showOrder = showOrder;
	}

	/**
	 * 获取 显示顺序
	 * @return
	 */
	public Integer getShowOrder() {
	    return showOrder;
	}
	/**
	 * 设置 显示宽度
	 * @param showWidth
	 */
	public void setShowWidth(String showWidth) {
	    this.showWidth = showWidth;
	}

	/**
	 * 获取 显示宽度
	 * @return
	 */
	public String getShowWidth() {
	    return showWidth;
	}
	/**
	 * 设置 是否显示全名
	 * @param isShowFullName
	 */
	public void setIsShowFullName(String isShowFullName) {
	    // Holds the raw code, Y or N as in the ISSHOWFULLNAME_ constants; the display text goes to
	    // isShowFullNameEnumValue.
	    this.isShowFullName = isShowFullName;
	}

	/**
	 * 获取 是否显示全名
	 * @return
	 */
	public String getIsShowFullName() {
	    return isShowFullName;
	}
	/**
	 * 设置 是否显示全名
	 * @param isShowFullNameEnumValue
	 */
	public void setIsShowFullNameEnumValue(String isShowFullNameEnumValue) {
	    // Not persisted; the @I18nEnumCode on isShowFullName names this property by the string
	    // isShowFullNameEnumValue, so the two must stay in step.
	    this.isShowFullNameEnumValue = isShowFullNameEnumValue;
	}

	/**
	 * 获取 是否显示全名
	 * @return
	 */
	public String getIsShowFullNameEnumValue() {
	    return isShowFullNameEnumValue;
	}
	/**
	 * 获取字段名称
	 *
	 * @return String fieldname
	 */
	public String getFieldname() {
		return fieldname;
	}

	/**
	 * 设置字段名称
	 *
	 * @param fieldname
	 *            需要设置的字段名称
	 */
	public void setFieldname(String fieldname) {
		// fieldname is declared in uniqueness group "name" together with billType.
		this.fieldname = fieldname;
	}
	/**
	 * 获取字段编码
	 *
	 * @return String fieldcode
	 */
	public String getFieldcode() {
		return fieldcode;
	}

	/**
	 * 设置字段编码
	 *
	 * @param fieldcode
	 *            需要设置的字段编码
	 */
	public void setFieldcode(String fieldcode) {
		// fieldcode is declared in uniqueness group "code" together with billType.
		this.fieldcode = fieldcode;
	}
	/**
	 * 获取是否启用
	 *
	 * @return String isEnabled
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	/**
	 * 设置是否启用
	 *
	 * @param isEnabled
	 *            需要设置的是否启用
	 */
	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}
	/**
	 * 设置 唯一组ID
	 * @param uniqueGroup
	 */
	public void setUniqueGroup(String uniqueGroup) {
	    this.uniqueGroup = uniqueGroup;
	}

	/**
	 * 获取 唯一组ID
	 * @return
	 */
	public String getUniqueGroup() {
	    return uniqueGroup;
	}
	/**
	 * 设置 UI类型
	 * @param uiType
	 */
	public void setUiType(String uiType) {
	    // Codes match the UITYPE_ constants in BilldefEnum, for example "ref" or "dict";
	    // uiTypeEnumValue receives the display text.
	    this.uiType = uiType;
	}

	/**
	 * 获取 UI类型
	 * @return
	 */
	public String getUiType() {
	    return uiType;
	}
	/**
	 * 设置 UI类型
	 * @param uiTypeEnumValue
	 */
	public void setUiTypeEnumValue(String uiTypeEnumValue) {
	    this.uiTypeEnumValue = uiTypeEnumValue;
	}

	/**
	 * 获取 UI类型
	 * @return
	 */
	public String getUiTypeEnumValue() {
	    return uiTypeEnumValue;
	}
	/**
	 * 获取 UI类型参数
	 * @return
	 */
	public String getUiTypeParam() {
		return uiTypeParam;
	}

	public void setUiTypeParam(String uiTypeParam) {
		// This is the only persisted value the @Reference starts from; refId, uiTypeParamName,
		// refType and refUrl are derived from it and are not saved.
		this.uiTypeParam = uiTypeParam;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getRefType() {
		return refType;
	}

	public void setRefType(String refType) {
		this.refType = refType;
	}

	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}

	/**
	 * 获取 UI类型参数名称
	 * @return
	 */
	public String getUiTypeParamName() {
		return uiTypeParamName;
	}

	public void setUiTypeParamName(String uiTypeParamName) {
		// Receives the reference's name property.
		this.uiTypeParamName = uiTypeParamName;
	}
	
	/**
	 * 设置 是否系统保留
	 * @param isReserved
	 */
	public void setIsReserved(String isReserved) {
	    // Code Y or N as in the ISRESERVED_ constants; the display text goes to
	    // isReservedEnumValue.
	    this.isReserved = isReserved;
	}

	/**
	 * 获取 是否系统保留
	 * @return
	 */
	public String getIsReserved() {
	    return isReserved;
	}
	/**
	 * 设置 是否系统保留
	 * @param isReservedEnumValue
	 */
	public void setIsReservedEnumValue(String isReservedEnumValue) {
	    this.isReservedEnumValue = isReservedEnumValue;
	}

	/**
	 * 获取 是否系统保留
	 * @return
	 */
	public String getIsReservedEnumValue() {
	    return isReservedEnumValue;
	}
	/**
	 * 设置 是否结果字段
	 * @param isResult
	 */
	public void setIsResult(String isResult) {
	    // Code Y or N as in the ISRESULT_ constants; the display text goes to isResultEnumValue.
	    this.isResult = isResult;
	}

	/**
	 * 获取 是否结果字段
	 * @return
	 */
	public String getIsResult() {
	    return isResult;
	}
	/**
	 * 设置 是否结果字段
	 * @param isResultEnumValue
	 */
	public void setIsResultEnumValue(String isResultEnumValue) {
	    this.isResultEnumValue = isResultEnumValue;
	}

	/**
	 * 获取 是否结果字段
	 * @return
	 */
	public String getIsResultEnumValue() {
	    return isResultEnumValue;
	}
	/**
	 * 设置 字段说明
	 * @param fieldMemo
	 */
	public void setFieldMemo(String fieldMemo) {
	    this.fieldMemo = fieldMemo;
	}

	/**
	 * 获取 字段说明
	 * @return
	 */
	public String getFieldMemo() {
	    return fieldMemo;
	}

	/**
	 * billType sits in both uniqueness groups, so a change to it bears on both the code check and
	 * the name check.
	 */
	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	
}
