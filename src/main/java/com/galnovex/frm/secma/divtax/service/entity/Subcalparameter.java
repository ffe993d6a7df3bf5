/*
 * Maps one row of ise_calparameter_b, which the class comment calls the detail table of the
 * apportionment parameters. It repeats Calparameter's columns with the same reference codes and
 * transient name fields. It adds a deduction-category flag, a product code resolved through
 * productRef, and an integer weight. Name and enum-value fields are @Transient and are never
 * stored. The two setId overloads treat the local and inherited id as they do in Calparameter: a
 * Serializable id goes to both fields, and a String id only to the local one.
 */
package com.galnovex.frm.secma.divtax.service.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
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

/**
 * 摊派标准参数子表实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ise_calparameter_b")
@Entity(name = "com.galnovex.frm.secma.divtax.service.entity.Subcalparameter")
public class Subcalparameter  extends AbsDrModel   implements Serializable {

    /**
     * Hides AbsDrModel's id. getId returns this field, so an id set only on the superclass is not
     * seen through getId.
     */
    @Id
	@GeneratedValue
    @Condition
    protected String id;
    
    /**
     * Filled from the ccname property of the costcenter reference declared on transferOut, if a
     * caller does so; it is never persisted.
     */
    @Transient
    private String transferOutName;//转出方名称
    
    @Condition
    @Column(name="transferout")//转出方
    @DataUniqueConfig(columnCnName = "转出方")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "transferOutName")
    private String transferOut;
    
    /**
     * Stores the business-type code; busitypeName receives the referenced name property.
     */
    @Condition
    @Column(name="busitype")//业务类型
    @DataUniqueConfig(columnCnName = "业务类型")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
    private String busitype;
    
    @Transient
    private String busitypeName;//业务类型名称
    
    @Transient
    private String factorasoaName;//要素 
   
    @Condition
    @Column(name="factorasoa")//要素
    @DataUniqueConfig(columnCnName = "要素")
    @Reference(code = "busitypeFactorRef", srcProperties = "name", desProperties = "factorasoaName")
    private String factorasoa;
    
    @Condition
    @Column(name="rate")//比例
    private String rate;
    
    @Condition
    @Column(name="isenable")//启用
    private String isEnable;
    
    /**
     * No method here links this field to isEnable; it holds whatever a caller sets.
     */
    @Transient
    private String stateEnumValue;
    
    /**
     * Dates are untyped strings, so neither their format nor their order is enforced here.
     */
    @Condition
    @Column(name="start_date")//开始日期
    private String startDate;
    
    @Condition
    @Column(name="end_date")//结束日期
    private String endDate;
    
    /**
     * Per its column comment, this one flag covers several categories (wages, bad-debt provision,
     * outsourced labour, other expenses, fixed-ratio eligibility). The encoding of its values is
     * not defined in this class.
     */
    @Condition
    @Column(name="isdeduct")//是否是工资薪金/坏账准备/劳务外包/其他(差旅/办公耗材)/是否允许适用固定比例法
    private String isdeduct;
    
    /**
     * Transient display value beside isdeduct; nothing here computes it from isdeduct.
     */
    @Transient
    private String isdeductEnumValue;
    
    @Condition
    @Column(name="product")//产品
    @DataUniqueConfig(columnCnName = "产品")
    @Reference(code = "productRef", srcProperties = "name", desProperties = "productName")
    private String product;
    
    @Transient
    private String productName;//产品名称
    
    /**
     * The only numeric column; as a boxed Integer it can be null, so callers doing arithmetic must
     * handle a missing weight.
     */
    @Condition
    @Column(name="weightiness")//分摊比重
    private Integer weightiness;

    /** 
     * @return 返回id属性
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * 覆盖默认行为，传入serializable的id时，同时设置entity里面的id
     * 
     * @param id
     *            要传入的 ID
     */
    public void setId(Serializable id) {
        // A null id throws NullPointerException here. Otherwise a value such as Long 7 is kept
        // locally as "7".
        this.id = id.toString();
        // The inherited field keeps the original Serializable object, not the converted string.
        super.id = id;
    }

    /** 
     * 设置id属性
     * @param id 要传入的 ID
     */
    public void setId(String id) {
        // Java picks this overload for String arguments. It leaves super.id unchanged.
        this.id = id;
    }

    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    public String getTransferOutName() {
        return transferOutName;
    }

    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;
    }

    public String getTransferOut() {
        return transferOut;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitypeName(String busitypeName) {
        this.busitypeName = busitypeName;
    }

    public String getBusitypeName() {
        return busitypeName;
    }

    public void setFactorasoaName(String factorasoaName) {
        this.factorasoaName = factorasoaName;
    }

    public String getFactorasoaName() {
        return factorasoaName;
    }

    public void setFactorasoa(String factorasoa) {
        this.factorasoa = factorasoa;
    }

    public String getFactorasoa() {
        return factorasoa;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setStateEnumValue(String stateEnumValue) {
        this.stateEnumValue = stateEnumValue;
    }

    public String getStateEnumValue() {
        return stateEnumValue;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

	public String getIsdeduct() {
		return isdeduct;
	}

	public void setIsdeduct(String isdeduct) {
		this.isdeduct = isdeduct;
	}
	
    public String getIsdeductEnumValue() {
		return isdeductEnumValue;
	}

	public void setIsdeductEnumValue(String isdeductEnumValue) {
		this.isdeductEnumValue = isdeductEnumValue;
	}


	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
	
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }


	/**
	 * Returns null when no weight was loaded or set; unboxing that result to int would throw.
	 */
	public Integer getWeightiness() {
		return weightiness;
	}

	public void setWeightiness(Integer weightiness) {
		this.weightiness = weightiness;
	}
	
	
}
