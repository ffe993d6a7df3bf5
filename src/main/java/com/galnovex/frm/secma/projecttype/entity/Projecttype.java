/*
 * Persistent entity for table ese_bd_projecttype, extending AbsDrModel with a code, a name and an
 * isBond flag. It declares its own String id, which hides the parent's id, so setId(Serializable)
 * writes both copies while setId(String) writes only this class's copy. The isBond code is paired
 * with the transient isBondEnumValue, which the I18nEnumCode annotation names as its target, so
 * the display text lives beside the code rather than in a column.
 */
package com.galnovex.frm.secma.projecttype.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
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
 * <p>
 * Table: ese_bd_projecttype Class: Projecttype
 * </p>
 *
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_projecttype")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.projecttype.entity.Projecttype")
public class Projecttype extends AbsDrModel implements Serializable
{

	@Override
	public String getId() {
		return this.id;
	}
	/**
	 * 设置id，并同步给父类中的id
	 * @param id
	 */
	public void setId(Serializable id)
	{
		// Calling toString() on a null id throws NullPointerException before either copy is
		// written.
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Only this class's id changes here; super.id keeps its previous value, unlike the
	 * Serializable overload.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setIsBond(String isBond)
	{
		this.isBond = isBond;
	}

	public String getIsBond()
	{
		return this.isBond;
	}

	public String getIsBondEnumValue() {
		return isBondEnumValue;
	}

	public void setIsBondEnumValue(String isBondEnumValue) {
		this.isBondEnumValue = isBondEnumValue;
	}

	/**
	 * The id also acts as a query condition and a count statistic, and references to it are
	 * matched under PK_ProjectType.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = { StatFunctions.count })
	@com.yfbank.utils.dataref.DataRefConfig(matchCode = "PK_ProjectType", hintMsg = "项目类型")
	protected String id;

	/**
	 * Code uniqueness is checked in group g1 and name uniqueness separately in g2, so two rows may
	 * share a name but differ in code, or the reverse.
	 */
	@Condition
	@Column(name = "code")
	@DataUniqueConfig(columnCnName = "编码", uniqueGroups = "g1")
	private String code;
	@Condition
	@Column(name = "name")
	@DataUniqueConfig(columnCnName = "名称", uniqueGroups = "g2")
	private String name;
	/**
	 * The stored code is looked up in ProjecttypeEnum, and the result is written to the field
	 * named by target.
	 */
	@Condition
	@Column(name = "is_bond")
	@com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode(clazz = ProjecttypeEnum.class,target ="isBondEnumValue" )
	private String isBond;

	/**
	 * Transient, so it is never read from or written to the table.
	 */
	@Transient
	private String isBondEnumValue;
}
