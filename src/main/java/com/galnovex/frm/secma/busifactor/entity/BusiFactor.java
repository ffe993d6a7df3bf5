/*
 * Persistent record for table ese_bd_busifactor that pairs a business type with an accounting
 * factor, together with an enable flag, a date range and entry details. Each stored column is
 * marked with @Condition so it can serve as a query filter. The @Transient name fields have no
 * column and are the destinations named by the @Reference and enum annotations on busitype,
 * factor, inputman and isEnable. The pair busitype and factor shares uniqueness group g1.
 */
package com.galnovex.frm.secma.busifactor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.yfbank.utils.datavalid.DataValidConfig;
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

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 业务要素表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_bd_busifactor")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.busifactor.entity.BusiFactor")
public class BusiFactor extends AbsDrModel implements Serializable {

    /**
     * Generated string key that is also counted for statistics. It shadows an id field in
     * AbsDrModel, which setId(Serializable) keeps in step.
     */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions={StatFunctions.count})
    protected String id;

    @Transient
    private String busitypeName;

    /**
     * Matched with LIKE when used as a filter, whereas busitype itself is matched with equality.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "busitype_code")
    private String busitypeCode;

    @Condition(match = Match.LIKE)
    @Column(name = "factor_code")
    private String factorCode;

    /**
     * Required on import and must resolve against pk_busitype. Its group g1 ties it to factor, so
     * the two are checked as one unique key rather than each alone.
     */
    @Condition(match=Match.EQ)
    @Column(name = "busitype")
    @Reference(code="busitype",srcProperties="name", desProperties = "busitypeName")
    @DataRefConfig(matchCode = "pk_busitype", hintMsg = "业务要素映射-业务类型")
    @DataUniqueConfig(columnCnName = "业务类型", uniqueGroups = "g1")
	@DataValidConfig(notBlank=true, columnCnName="业务类型")
    private String busitype;

    /**
     * Counterpart of busitype: it is required, resolves against pk_factorasoa and forms the other
     * half of the g1 unique pair.
     */
    @Condition(match=Match.EQ)
    @Column(name = "factor")
    @Reference(code="factor", srcProperties="name", desProperties = "factorName")
    @DataRefConfig(matchCode = "pk_factorasoa", hintMsg = "业务要素映射-核算要素")
    @DataUniqueConfig(columnCnName = "核算要素", uniqueGroups = "g1")
    @DataValidConfig(notBlank=true, columnCnName="核算要素")
    private String factor;

    /**
     * Required. Its code is translated through BusiFactorEnum into isEnableEnumValue.
     */
    @Condition
    @Column(name = "is_enable")
    @UniqueField(name = "是否启用")
    @I18nEnumCode(clazz = BusiFactorEnum.class,target = "isEnableEnumValue")
    @DataValidConfig(notBlank=true, columnCnName="是否启用")
    private String isEnable;
    
    @Transient
    private String isEnableEnumValue;

    /**
     * The date range is held as plain strings, and this class does no parsing or range checking.
     */
    @Condition
    @Column(name = "start_date")
    private String startDate;

    @Condition
    @Column(name = "end_date")
    private String endDate;
    
    /**
     * The underscore name is kept in the accessor names, so property bindings must use
     * type_gathering exactly as written.
     */
    @Condition
    @Column(name = "type_gathering")
    private String type_gathering;

    @Transient
    private String inputmanName;

    @Condition
    @Column(name = "inputman")
    @Reference(code="new_bd_user", srcProperties="name", desProperties = "inputmanName")
    private String inputman;

    @Transient
    private String factorName;

    @Condition
    @Column(name = "inputtime")
    private String inputtime;
    
    public String getBusitypeCode() {
		return busitypeCode;
	}

	public void setBusitypeCode(String busitypeCode) {
		this.busitypeCode = busitypeCode;
	}

	public String getFactorCode() {
		return factorCode;
	}

	public void setFactorCode(String factorCode) {
		this.factorCode = factorCode;
	}

	/**
	 * Returns this class's String id, not the shadowed field in AbsDrModel.
	 */
	@Override
    public String getId() {
        return id;
    }
    
    /**
     * Sets both copies of the id so this class and AbsDrModel agree. A null argument throws
     * NullPointerException at toString before either copy is set.
     */
    public void setId(Serializable id){
    	this.id = id.toString();
    	super.id = id;
    }
    
    /**
     * Only this class's field changes, and the inherited id keeps whatever it held before.
     */
    public void setId(String id){
    	this.id = id;
    }


    public String getBusitypeName() {
        return busitypeName;
    }

    public void setBusitypeName(String busitypeName) {
        this.busitypeName = busitypeName;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsEnableEnumValue() {
        return isEnableEnumValue;
    }

    public void setIsEnableEnumValue(String isEnableEnumValue) {
        this.isEnableEnumValue = isEnableEnumValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInputmanName() {
        return inputmanName;
    }

    public void setInputmanName(String inputmanName) {
        this.inputmanName = inputmanName;
    }

    public String getInputman() {
        return inputman;
    }

    public void setInputman(String inputman) {
        this.inputman = inputman;
    }

    public String getFactorName() {
        return factorName;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

	public String getType_gathering() {
		return type_gathering;
	}

	public void setType_gathering(String type_gathering) {
		this.type_gathering = type_gathering;
	}
    
}
