/*
 * Persistent principal-change row in ese_bd_constract_capital, a child of Constract through pid,
 * which holds the parent id. It records the principal, an adjustment amount, a change date kept as
 * a String and a memo. Like Constract, it keeps id both in its own field and in the inherited one.
 */
package com.galnovex.frm.secma.contract.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_constract_capital")
@Entity(name = "com.galnovex.frm.secma.contract.entity.Constract_capital")
public class Constract_capital extends AbsDrModel implements Serializable {

	/**
	 * Hides the inherited id; getId returns this field.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;


	/**
	 * 合约本金
	 */
	@Condition
	@Column(name="principal")
	private java.math.BigDecimal principal;

	/**
	 * 合约调整金额
	 */
	@Condition
	@Column(name="adjamount")
	private java.math.BigDecimal adjamount;

	/**
	 * 变更日期
	 */
	@Condition
	@Column(name="changedate")
	private String changedate;

	/**
	 * 备注
	 */
	@Condition
	@Column(name="memo")
	private String memo;

	/**
	 * 主表id
	 */
	@Condition
	@Column(name="pid")
	private String pid;

	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * Writes both id copies, converting to String here; a null argument throws
	 * NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Leaves the superclass id untouched, so only setId(Serializable) keeps the two copies in
	 * step.
	 */
	public void setId(String id) {
		this.id = id;
	}
    
 	public void setPrincipal(java.math.BigDecimal principal){
        this.principal = principal;
    }

    public java.math.BigDecimal getPrincipal(){
        return principal;
    }    
 	public void setAdjamount(java.math.BigDecimal adjamount){
        this.adjamount = adjamount;
    }

    public java.math.BigDecimal getAdjamount(){
        return adjamount;
    }    
     public void setChangedate(String changedate){
        this.changedate = changedate;
    }

    public String getChangedate(){
        return changedate;
    }    
     public void setMemo(String memo){
        this.memo = memo;
    }

    public String getMemo(){
        return memo;
    }    
     /**
      * No check is made that the parent exists; the import beforeSave overwrites pid on every row
      * and looks the parent up with getPid.
      */
     public void setPid(String pid){
        this.pid = pid;
    }

    public String getPid(){
        return pid;
    }

}
