/*
 * One dynamic split setting row of table ise_dynsetscheme: for a split scheme it records a start
 * and end period, a business type, factor, product type and product, and the driver (dyn) applied
 * to them. The Reference annotations name the reference codes whose name values go into the
 * matching transient *Name fields. The Condition annotations mark the fields usable as query
 * filters, and the DataUniqueConfig columns share the group "dynsetscheme". The id is held both in
 * this class and in the inherited model.
 */
package com.galnovex.frm.secma.dynsetscheme.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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
 * Unknown JSON properties are skipped on deserialization rather than raising an error, so payloads
 * carrying extra fields still bind.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ise_dynsetscheme")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme")
public class Dynsetscheme extends AbsDrModel implements Serializable {
	// id
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = StatFunctions.count)
	protected String id;

	//分成方案
	@Condition(match = Match.LIKE)
	@Column(name = "dyndivscheme")
	@Reference(code = "splitPlanRef", srcProperties = "name", desProperties = "dyndivschemeName")
	@DataUniqueConfig(uniqueGroups = "dynsetscheme", columnCnName = "分成方案")
	@DataRefConfig(matchCode = "pk_dyndivscheme", hintMsg ="分成动因设置-分成方案")
	private String dyndivscheme;

	//开始期间
	@Condition(match = Match.LIKE)
	@Column(name = "start_period")
	private String startPeriod;

	//结束期间
	@Condition(match = Match.LIKE)
	@Column(name = "end_period")
	private String endPeriod;

	//业务类型
	@Condition
	@Column(name = "busitype")
	@DataUniqueConfig(uniqueGroups = "dynsetscheme", columnCnName = "业务类型")
	@Reference(code = "busitypeRef", srcProperties = "name", desProperties = "busitypeName")
	private String busitype;

	//要素
	@Condition
	@Column(name = "factor")
	@DataUniqueConfig(uniqueGroups = "dynsetscheme", columnCnName = "要素")
	@Reference(code = "factorRef", srcProperties = "name", desProperties = "factorName")
	private String factor;

	//产品类型
	@Condition
	@Column(name = "producttype")
	@DataUniqueConfig(uniqueGroups = "dynsetscheme", columnCnName = "产品类型")
	@Reference(code = "productTypeRef", srcProperties = "name", desProperties = "producttypeName")
	private String producttype;

	//产品
	@Condition
	@Column(name = "product")
	@DataUniqueConfig(uniqueGroups = "dynsetscheme", columnCnName = "产品")
	@Reference(code = "productRef", srcProperties = "name", desProperties = "productName")
	private String product;

	//动因
	@Condition
	@Column(name = "dyn")
	@Reference(code = "ifdynfactorRef", srcProperties = "name", desProperties = "dynName")
	private String dyn;

	/**
	 * Not a column; the Reference on busitype maps busitypeRef's name into this field.
	 */
	@Transient
	private String busitypeName;

	/**
	 * Not a column; receives productRef's name via the Reference on product.
	 */
	@Transient
	private String productName;

	/**
	 * Not a column; receives productTypeRef's name via the Reference on producttype.
	 */
	@Transient
	private String producttypeName;
	/**
	 * Transient yet marked as an exact-match condition, whereas the stored dyndivscheme column is
	 * matched with LIKE.
	 */
	@Condition(match = Match.EQ)
	@Transient
	private String dyndivschemeName;
	/**
	 * Not a column; receives ifdynfactorRef's name via the Reference on dyn.
	 */
	@Transient
	private String dynName;
	/**
	 * Not a column; receives factorRef's name via the Reference on factor.
	 */
	@Transient
	private String factorName;

	/**
	 * Returns this class's own String id, not the id field of the parent model.
	 */
	@Override
	public String getId(){
		return id;
	}

	public void setId(Serializable id){
		// Converts to String for the local field; a null argument throws NullPointerException here
		// before either field is set.
		this.id = id.toString();
		// Also stores the raw value in the inherited id, so code reading the parent's field sees
		// the same key.
		super.id = id;
	}

	/**
	 * Updates only the local field; the inherited id keeps its previous value, so getId and the
	 * parent field can differ after this call.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置 分成方案
	 */
	public void setDyndivscheme(String dyndivscheme) {
		this.dyndivscheme = dyndivscheme;
	}

	/**
	 * 获取 分成方案
	 */
	public String getDyndivscheme() {
		return this.dyndivscheme;
	}

	/**
	 * 获取 开始期间
	 */
	public String getStartPeriod() {
		return this.startPeriod;
	}

	/**
	 * 设置 开始期间
	 */
	public void setStartPeriod(String startPeriod) {
		// Periods are plain strings, and the mapper's min and max over start_period and end_period
		// compare them as text, so a period 9 sorts after 10 unless it is zero-padded to 09.
		this.startPeriod = startPeriod;
	}

	/**
	 * 获取 结束期间
	 */
	public String getEndPeriod() {
		return this.endPeriod;
	}

	/**
	 * 设置 结束期间
	 */
	public void setEndPeriod(String endPeriod) {
		// Neither period carries DataUniqueConfig, so both lie outside the dynsetscheme uniqueness
		// group.
		this.endPeriod = endPeriod;
	}

	/**
	 * 设置 业务类型
	 */
	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	/**
	 * 获取 业务类型
	 */
	public String getBusitype() {
		return this.busitype;
	}

	/**
	 * 设置 要素
	 */
	public void setFactor(String factor) {
		this.factor = factor;
	}

	/**
	 * 获取 要素
	 */
	public String getFactor() {
		return this.factor;
	}

	/**
	 * 设置 产品类型
	 */
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	/**
	 * 获取 产品类型
	 */
	public String getProducttype() {
		return this.producttype;
	}

	/**
	 * 设置 产品
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * 获取 产品
	 */
	public String getProduct() {
		return this.product;
	}

	/**
	 * 设置 动因
	 */
	public void setDyn(String dyn) {
		// dyn likewise carries no DataUniqueConfig; the group's columns are dyndivscheme,
		// busitype, factor, producttype and product.
		this.dyn = dyn;
	}

	/**
	 * 获取 动因
	 */
	public String getDyn() {
		return this.dyn;
	}

	/**
	 * 设置 业务类型名称
	 */
	public void setBusitypeName(String busitypeName) {
		this.busitypeName = busitypeName;
	}

	/**
	 * 获取 业务类型名称
	 */
	public String getBusitypeName() {
		return this.busitypeName;
	}

	/**
	 * 设置 产品名称
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 获取 产品名称
	 */
	public String getProductName() {
		return this.productName;
	}

	/**
	 * 设置 产品类型名称
	 */
	public void setProducttypeName(String producttypeName) {
		this.producttypeName = producttypeName;
	}

	/**
	 * 获取 产品类型名称
	 */
	public String getProducttypeName() {
		return this.producttypeName;
	}

	/**
	 * 设置 分成方案名称
	 */
	public void setDyndivschemeName(String dyndivschemeName) {
		this.dyndivschemeName = dyndivschemeName;
	}

	/**
	 * 获取 分成方案名称
	 */
	public String getDyndivschemeName() {
		return this.dyndivschemeName;
	}

	/**
	 * 设置 动因名称
	 */
	public void setDynName(String dynName) {
		this.dynName = dynName;
	}

	/**
	 * 获取 动因名称
	 */
	public String getDynName() {
		return this.dynName;
	}

	/**
	 * 设置 要素名称
	 */
	public void setFactorName(String factorName) {
		this.factorName = factorName;
	}

	/**
	 * 获取 要素名称
	 */
	public String getFactorName() {
		return this.factorName;
	}
}
