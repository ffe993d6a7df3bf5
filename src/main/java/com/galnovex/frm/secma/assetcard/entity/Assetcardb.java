/*
 * Holds one row of table ise_asset_cardb, tied to an asset card by pid, with a check cost center,
 * an eseRatio share, an eseType and five def columns. AssetcardbMapper reads these rows by pid,
 * and that name matches the @Associative key on Assetcard.
 */
package com.galnovex.frm.secma.assetcard.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_asset_cardb")
@Entity(name = "com.galnovex.frm.secma.assetcard.entity.Assetcardb")
public class Assetcardb extends AbsDrModel implements Serializable {

	//主键
	@Id
	@GeneratedValue
	@Condition
	protected String id;

	/**
	 * Text key matching the fkName pid on Assetcard; countByPid and queryDataByPid in
	 * AssetcardbMapper take this value.
	 */
	@Condition
	@Column(name="pid")
	private java.lang.String pid;

	/**
	 * The costcenter reference names checkCCName as the destination for the ccname of the center
	 * whose id is stored here.
	 */
	@Condition
	@Column(name="check_cc")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "checkCCName")
	private java.lang.String checkCC;

	@Transient
	private java.lang.String checkCCName;

	/**
	 * Stored as text here, though AssetcardMapper.sumEseRationByPid returns a BigDecimal per pid.
	 */
	@Condition
	@Column(name="ese_ratio")
	private java.lang.String eseRatio;

	@Condition
	@Column(name="def1")
	private java.lang.String def1;

	/**
	 * Transient with no reference annotation feeding it, unlike checkCCName and eseTypeName; only
	 * a caller sets it.
	 */
	@Transient
	private java.lang.String def1Name;

	@Condition
	@Column(name="def2")
	private java.lang.String def2;

	@Condition
	@Column(name="def3")
	private java.lang.String def3;

	@Condition
	@Column(name="def4")
	private java.lang.String def4;

	@Condition
	@Column(name="def5")
	private java.lang.String def5;

	@Column(name = "ese_type")
	@Reference(code = "notionalpoolingRef", srcProperties = "name", desProperties = "eseTypeName")
	private java.lang.String eseType;

	@Transient
	private java.lang.String eseTypeName;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Only this overload also writes the inherited id; setId(String) leaves it unchanged, and a
	 * null argument throws NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public String getId() {
		return id;
	}
	public void setPid(java.lang.String pid) {
		this.pid = pid;

	}

	public java.lang.String getPid() {
		return this.pid;
	}
	public void setCheckCC(java.lang.String checkCC){
		this.checkCC = checkCC;
	}

	public java.lang.String getCheckCC(){
		return this.checkCC;
	}
	public void setCheckCCName(java.lang.String checkCCName){
		this.checkCCName = checkCCName;
	}

	public java.lang.String getCheckCCName(){
		return this.checkCCName;
	}
	public void setEseRatio(java.lang.String eseRatio) {
		this.eseRatio = eseRatio;

	}

	public java.lang.String getEseRatio() {
		return this.eseRatio;
	}
	public void setDef1(java.lang.String def1) {
		this.def1 = def1;

	}

	public java.lang.String getDef1() {
		return this.def1;
	}
	public void setDef1Name(java.lang.String def1Name){
		this.def1Name = def1Name;
	}

	public java.lang.String getDef1Name(){
		return this.def1Name;
	}
	public void setDef2(java.lang.String def2) {
		this.def2 = def2;

	}

	public java.lang.String getDef2() {
		return this.def2;
	}
	public void setDef3(java.lang.String def3) {
		this.def3 = def3;

	}

	public java.lang.String getDef3() {
		return this.def3;
	}
	public void setDef4(java.lang.String def4) {
		this.def4 = def4;

	}

	public java.lang.String getDef4() {
		return this.def4;
	}
	public void setDef5(java.lang.String def5) {
		this.def5 = def5;
	}

	public java.lang.String getDef5() {
		return this.def5;
	}

	public java.lang.String getEseType() {
		return eseType;
	}

	public void setEseType(java.lang.String eseType) {
		this.eseType = eseType;
	}

	public java.lang.String getEseTypeName() {
		return eseTypeName;
	}

	public void setEseTypeName(java.lang.String eseTypeName) {
		this.eseTypeName = eseTypeName;
	}
}
