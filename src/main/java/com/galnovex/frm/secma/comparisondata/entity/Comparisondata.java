/*
 * Entity for table MSPUB_COMPARISON_DATA that pairs a source archive key with a target archive
 * key, plus a remark. The two transient name fields are not stored; @Reference fills them from the
 * name property of the archivesmapRef reference. @Associative names pk_comparison_data as the
 * foreign key, which is the column Subcomparisondata uses to point back at this row's id.
 */
package com.galnovex.frm.secma.comparisondata.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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
  * 映射数据对照主表
  */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "MSPUB_COMPARISON_DATA")
@Associative(fkName = "pk_comparison_data")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.comparisondata.entity.Comparisondata")
public class Comparisondata extends AbsDrModel implements java.io.Serializable {

	/**
	 * Shadows the id inherited from AbsDrModel. getId reads this field, and only
	 * setId(Serializable) also writes the parent's field.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	
	/**
	 * Both archive keys sit in uniqueness group comparisondata and are matched by equality when
	 * used as search conditions.
	 */
	@Condition(match = Match.EQ)
	@Column(name = "pk_archives_aim")
	@Reference(code = "archivesmapRef", srcProperties = "name",desProperties="archivesAimName")
    @DataUniqueConfig(columnCnName = "目标档案", uniqueGroups = {"comparisondata"})
    @DataRefConfig(matchCode = "pk_archivesmap", hintMsg = "映射数据对照-目标档案")
	private String pk_archives_aim;
	
	@Transient
	private String archivesAimName;
	
	@Condition(match = Match.EQ)
	@Column(name = "pk_archives_source")
	@Reference(code = "archivesmapRef", srcProperties = "name",desProperties="archivesSourceName")
    @DataUniqueConfig(columnCnName = "来源档案", uniqueGroups = {"comparisondata"})
    @DataRefConfig(matchCode = "pk_archivesmap", hintMsg = "映射数据对照-来源档案")
	private String pk_archives_source;
	
	@Transient
	private String archivesSourceName;
	
	@Condition
	@Column(name = "remark")
	private String remark;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores the text form here and the original object in the parent, so a Long 42 gives this.id
	 * "42" and super.id 42. A null argument throws NullPointerException at toString.
	 */
	public void setId(Serializable id) {
		this.id= id.toString();
		super.id=id;
	}

	/**
	 * A String argument resolves to this more specific overload, which leaves super.id untouched.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getPk_archives_aim() {
		return pk_archives_aim;
	}

	public void setPk_archives_aim(String pk_archives_aim) {
		this.pk_archives_aim = pk_archives_aim;
	}

	public String getArchivesAimName() {
		return archivesAimName;
	}

	public void setArchivesAimName(String archivesAimName) {
		this.archivesAimName = archivesAimName;
	}

	
	public void setPk_archives_source(String pk_archives_source) {
		this.pk_archives_source = pk_archives_source;
	}
	public String getPk_archives_source() {
		return pk_archives_source;
	}

	public String getArchivesSourceName() {
		return archivesSourceName;
	}

	public void setArchivesSourceName(String archivesSourceName) {
		this.archivesSourceName = archivesSourceName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
}
