/*
 * Maps one row of table ese_bd_busidimension, linking a business group, a business type and a
 * split dimension with an enable flag, a date range, a maintainer and a table name. Each stored
 * reference id has a @Transient companion that @Reference fills with the referenced record's name.
 * isenable is paired with isenableEnumValue through BusidimensionEnum. Fields marked @Condition
 * can serve as query filters, and the three reference ids are matched by equality. The id is held
 * both here and in AbsDrModel, and only setId(Serializable) updates both copies.
 */
package com.galnovex.frm.secma.busidimension.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.yfbank.utils.datavalid.DataValidConfig;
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
 * 
 * 功能描述：分成维度对照表实体类
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name ="ese_bd_busidimension")
@CodingEntity(codingField = "") 
@Entity(name = "com.galnovex.frm.secma.busidimension.entity.Busidimension")
public class Busidimension extends AbsDrModel implements Serializable {

	/**
	 * Generated on insert; its statistics function counts rows.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {
			StatFunctions.count })
	protected String id;


	/**
	 * Required, and shares uniqueness group g1 with isenable for the unique check that the service
	 * runs on save.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "busiclass")
@Reference(code = "busiClassRef", srcProperties = "name", desProperties = "busiClassName")
	@DataUniqueConfig(uniqueGroups = "g1" ,columnCnName="业务组")
	@DataValidConfig(notBlank=true, columnCnName="业务组")
	private String busiClass;

	/**
	 * Not stored; receives the name of the busiClassRef record whose id is in busiClass.
	 */
	@Transient
	private String busiClassName;


	@Condition(match = Match.EQ)
    @Column(name = "busitype")
	@Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
	private String busitype;

	/**
	 * Receives the name of the busitype reference record; it is not a column of the table.
	 */
	@Condition(match = Match.EQ)
    @Transient
	private String busitypeName;


	/**
	 * Id of a dividedim reference record; that record's name is written to divdimensionName.
	 */
	@Condition(match = Match.EQ)
    @Column(name = "divdimension")
	@Reference(code = "dividedim", srcProperties = "name", desProperties = "divdimensionName")
	private String divdimension;

	@Transient
	private String divdimensionName;


	/**
	 * Required flag; the import path accepts only Y or N, and BusidimensionEnum supplies the
	 * localized text written to isenableEnumValue.
	 */
	@Condition
    @Column(name = "isenable")
@I18nEnumCode(clazz = BusidimensionEnum.class, target="isenableEnumValue")
	@DataUniqueConfig(uniqueGroups = "g1" ,columnCnName="是否启用")
	@DataValidConfig(notBlank=true, columnCnName="是否启用")
	private String isenable;

	@Transient
	private String isenableEnumValue;


	/**
	 * Dates are kept as strings, so this class enforces no date format and no order between start
	 * and end.
	 */
	@Condition
    @Column(name = "startdate")
	private String startdate;


	@Condition
    @Column(name = "enddate")
	private String enddate;


	/**
	 * Holds a user id, which the import path sets to the current user.
	 */
	@Condition
    @Column(name = "maintainman")
@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "maintainmanName")
	private String maintainman;

	@Transient
	private String maintainmanName;


	@Condition
    @Column(name = "tablename")
	private String tableName;
	
	/**
	 * Returns the local string id, which can differ from the superclass copy after setId(String).
	 */
	@Override
	public String getId() {
		return id;
	}


	/**
	 * Stores the string form locally and the original object in AbsDrModel; a null argument throws
	 * NullPointerException before either field changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}
	

	/**
	 * Updates only the local field, leaving the superclass id as it was.
	 */
	public void setId(String id) {
		this.id = id;
	}


	public String getBusiClass(){
		return this.busiClass;
	}

	public void setBusiClass(String busiClass){
		this.busiClass = busiClass;
	}

	public String getBusiClassName(){
		return this.busiClassName;
	}

	public void setBusiClassName(String busiClassName){
		this.busiClassName = busiClassName;
	}


	public void setBusitype(String busitype){
		this.busitype = busitype;	}

	public String getBusitype(){
		return this.busitype;
	}

	public void setBusitypeName(String busitypeName){
		this.busitypeName = busitypeName;	}

	public String getBusitypeName(){
		return this.busitypeName;
	}


	public void setDivdimension(String divdimension){
		this.divdimension = divdimension;	}

	public String getDivdimension(){
		return this.divdimension;
	}

	public void setDivdimensionName(String divdimensionName){
		this.divdimensionName = divdimensionName;	}

	public String getDivdimensionName(){
		return this.divdimensionName;
	}


	public void setIsenable(String isenable){
		this.isenable = isenable;	}

	public String getIsenable(){
		return this.isenable;
	}

	public void setIsenableEnumValue(String isenableEnumValue){
		this.isenableEnumValue = isenableEnumValue;	}

	public String getIsenableEnumValue(){
		return this.isenableEnumValue;
	}


	public void setStartdate(String startdate){
		this.startdate = startdate;	}

	public String getStartdate(){
		return this.startdate;
	}


	public void setEnddate(String enddate){
		this.enddate = enddate;	}

	public String getEnddate(){
		return this.enddate;
	}


	public void setMaintainman(String maintainman){
		this.maintainman = maintainman;	}

	public String getMaintainman(){
		return this.maintainman;
	}

	public void setMaintainmanName(String maintainmanName){
		this.maintainmanName = maintainmanName;	}

	public String getMaintainmanName(){
		return this.maintainmanName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}





}
