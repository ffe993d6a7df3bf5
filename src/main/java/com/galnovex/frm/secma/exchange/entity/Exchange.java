/*
 * Maps one row of the ese_bd_exchange table to an entity that can form a tree. parentId points at
 * another exchange, and @Reference names this entity's name as the source for the transient
 * parentName. The transient children list lets callers build the tree in memory. isSonEnumValue is
 * the target that @I18nEnumCode names for the label of isSon. Fields marked @Condition act as
 * query filters with the given match mode (EQ, LIKE or RLIKE).
 */
package com.galnovex.frm.secma.exchange.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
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
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_exchange")
@CodingEntity(codingField="")
@Entity(name="com.galnovex.frm.secma.exchange.entity.Exchange")
public  class Exchange extends AbsDrModel implements Serializable{

	/**
	 * Declares its own id, which hides the id inherited from AbsDrModel; the two setters differ in
	 * whether they also update the inherited field.
	 */
	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String id;

		//是叶子节点
	@Condition
	@Column(name="isSon")
	@I18nEnumCode(clazz = ExchangeEnum.class, target = "isSonEnumValue")
	private java.lang.String isSon;

	@Transient
	private String isSonEnumValue;
		//交易所内码
	@Condition
	@Column(name="inner_code")
	private java.lang.String inner_code;

	//交易所编码
	@Condition(match=Match.LIKE)
	@UniqueField(name = "交易所编码")
	@Column(name = "exchange_code")
	private String exchangeCode;
			//交易所名称
	@Condition(match=Match.LIKE)
	@Column(name="name")
	private java.lang.String name;

	@Condition(match=Match.EQ)
	@Column(name = "PARENTID")
	@Reference(code = "exchange", srcProperties = "name", desProperties = "parentName")
	private String parentId;

	/**
	 * RLIKE matching is applied to this column when it is used as a filter.
	 */
	@Column(name = "CODE")
	@Condition(match=Match.RLIKE)
	private String code;



	/**
	 * Calls toString on the argument, so a null id throws NullPointerException; it sets both this
	 * field and the inherited one.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;

	}
	/**
	 * Sets only this class's field and leaves the inherited id unchanged.
	 */
	public void setId(String id) {
		this.id = id;

	}

	@Override
	public java.lang.String getId(){
		return this.id;
	}

		   public void setIsSon(java.lang.String isSon){
			   this.isSon = isSon;
			}

		   public java.lang.String getIsSon(){
		    return this.isSon;
		   }

	public void setIsSonEnumValue(String isSonEnumValue) {
		 this.isSonEnumValue = isSonEnumValue;
	}

	public String getIsSonEnumValue() {
		return this.isSonEnumValue;
	}
		   public void setInner_code(java.lang.String inner_code){
			   this.inner_code = inner_code;
			}

		   public java.lang.String getInner_code(){
		    return this.inner_code;
		   }

		   public void setExchangeCode(String exchangeCode){
			   this.exchangeCode = exchangeCode;
			}

			public String getExchangeCode(){
				return this.exchangeCode;
			}

		   public void setName(java.lang.String name){
			   this.name = name;
			}

		   public java.lang.String getName(){
		    return this.name;
		   }

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Starts as an empty list, so children can be added without a null check unless setChildren
	 * replaces it.
	 */
	@Transient
	private List<Exchange> children = new ArrayList<>();

	/**
	 * Not a column, yet marked as an equality condition, so it can still appear in filters.
	 */
	@Condition(match=Match.EQ)
	@Transient
	private String parentName;

	public List<Exchange> getChildren() {
		return children;
	}

	public void setChildren(List<Exchange> children) {
		this.children = children;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
