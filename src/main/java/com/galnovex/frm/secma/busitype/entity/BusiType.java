/*
 * Maps the ese_bd_busitype table of business types, with a row per type linked to its parent
 * through parentId. Fields marked @Column are persisted, and @Transient fields only carry values
 * for display, such as enum labels, referenced names and a child list for building a tree. The id
 * is held both here and in the AbsDrModel parent, and only setId(Serializable) writes both copies.
 */
package com.galnovex.frm.secma.busitype.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * <p>
 * 业务类型
 * </p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ese_bd_busitype")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.busitype.entity.BusiType")
public class BusiType extends AbsDrModel implements Serializable {

    /**
     * This field hides the id field inherited from AbsDrModel, so getId reads only this copy, and
     * setId(String) leaves the inherited one unchanged.
     */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = StatFunctions.count)
	protected String id;

    /**
     * The mapper writes 'Y' here and selects leaves by is_leaf = 'Y', matching the ISLEAF_Y code.
     */
    @Condition
    @Column(name = "is_leaf")
    @I18nEnumCode(clazz = BusiTypeEnum.class, target="isLeafEnumValue")
    private String isLeaf;
    @Transient
    private String isLeafEnumValue;

    /**
     * The property name keeps the underscore, so its accessors are getInner_code and
     * setInner_code.
     */
    @Condition
    @Column(name = "inner_code")
    private String inner_code;

    @Condition
    @UniqueField(name = "业务类型编码")
    @DataUniqueConfig(columnCnName = "业务类型编码")
    @Column(name = "busitypecode")
    private String busiTypeCode;

    @Condition
    @Column(name = "name")
    private String name;

    @Condition
    @Column(name = "isuse")
    @I18nEnumCode(clazz = BusiTypeEnum.class, target="isUseEnumValue")
    private String isUse;
    @Transient
    private String  isUseEnumValue;

    /**
     * Matched by equality in conditions, and it holds the id of the parent row, which the mapper's
     * parentid queries count and filter by.
     */
    @Condition(match = Match.EQ)
    @Column(name = "PARENTID")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "parentName")
    private String parentId;

    @Column(name = "CODE")
    @Condition(match = Match.RLIKE)
    private String code;


    public void setId(String id) {
        this.id = id;
    }
    /**
     * Returns this class's own id field, not the hidden copy in AbsDrModel.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Calls toString on the argument, so passing null throws a NullPointerException before either
     * field is written.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    public void setIsLeaf(String isLeaf) {
         this.isLeaf = isLeaf;
     }
     public String getIsLeaf() {
         return isLeaf;
    }

    public String getIsLeafEnumValue() {
	    return isLeafEnumValue;
	}
	public void setIsLeafEnumValue(String isLeafEnumValue) {
	    this.isLeafEnumValue = isLeafEnumValue;
	}

    public void setInner_code(String inner_code) {
         this.inner_code = inner_code;
     }
     public String getInner_code() {
         return inner_code;
    }

    public void setBusiTypeCode(String busiTypeCode) {
         this.busiTypeCode = busiTypeCode;
     }
     public String getBusiTypeCode() {
         return busiTypeCode;
    }

    public void setName(String name) {
         this.name = name;
     }
     public String getName() {
         return name;
    }

    public void setIsUse(String isUse) {
         this.isUse = isUse;
     }
     public String getIsUse() {
         return isUse;
    }

	public String getIsUseEnumValue() {
	    return isUseEnumValue;
	}
	public void setIsUseEnumValue(String isUseEnumValue) {
	    this.isUseEnumValue = isUseEnumValue;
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
     * Starts as an empty list so a freshly built node can take children at once; only
     * setChildren(null) makes the getter return null.
     */
    @Transient
    private List<BusiType> children = new ArrayList<>();

    @Condition(match = Match.EQ)
    @Transient
    private String parentName;

    @Condition(match = Match.EQ)
    @Column(name = "busiclass")
    @Reference(code = "busiClassRef", srcProperties = "name", desProperties = "busiClassName")
    @DataRefConfig(matchCode = "pk_busiclass", hintMsg = "业务类型-业务组")
    private String busiClass;
    
    @Transient
    private String busiClassName;

    /**
     * Stores a cost-centre key; its referenced ccname is named for ccMgrName.
     */
    @Condition(match = Match.EQ)
    @Column(name = "CC_MGR")
    @Reference(code = "costcenterRef", srcProperties = "ccname", desProperties = "ccMgrName")
    private String ccMgr;

    @Transient
    private String ccMgrName;

    @Condition
    @Column(name = "check_rate")
    private BigDecimal checkrate;

    /**
     * Has no column and no enum annotation, so it holds whatever callers set.
     */
    @Transient
    private String isMapped;

    public List<BusiType> getChildren() {
        return children;
    }

    public void setChildren(List<BusiType> children) {
        this.children = children;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getBusiClass() {
        return busiClass;
    }

    public void setBusiClass(String busiClass) {
        this.busiClass = busiClass;
    }

    public String getBusiClassName() {
        return busiClassName;
    }

    public void setBusiClassName(String busiClassName) {
        this.busiClassName = busiClassName;
    }

    public String getCcMgr() {
        return ccMgr;
    }

    public void setCcMgr(String ccMgr) {
        this.ccMgr = ccMgr;
    }

    public String getCcMgrName() {
        return ccMgrName;
    }

    public void setCcMgrName(String ccMgrName) {
        this.ccMgrName = ccMgrName;
    }

    public BigDecimal getCheckrate() {
        return checkrate;
    }

    public void setCheckrate(BigDecimal checkrate) {
        this.checkrate = checkrate;
    }

    public String getIsMapped() {
        return isMapped;
    }

    public void setIsMapped(String isMapped) {
        this.isMapped = isMapped;
    }
}
