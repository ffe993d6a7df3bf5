/*
 * Maps one row of table ISE_BD_DIVIDEDIM: an id, a code, a name and nine flag columns. Each flag
 * is paired with a @Transient field for its translated text. @Condition sets how each column is
 * matched in searches: code exactly, name with LIKE, and the rest with the annotation's default.
 * Each flag's @I18nEnumCode names DividedimEnum and the transient field its text belongs in. The
 * controller hands this class to EnumValueUtils after each query.
 */
package com.galnovex.frm.secma.dividedim.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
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
 * <b> 分成维度数据查询 Dividedim 基础信息 </b>
 * <br>表名ise_bd_dividedim
 * <p>Dividedim 基础信息</p>
 * <br/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_BD_DIVIDEDIM")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.dividedim.entity.Dividedim")

public class Dividedim extends AbsDrModel implements Serializable {

    /**
     * 主键标识
     */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;

    @Condition(match = Match.EQ)
    @Column(name = "code")
    @DataUniqueConfig(uniqueGroups = {"A"}, columnCnName = "编码")
    private String code;

    /**
     * Searched with LIKE, so a name search can match part of the text when the pattern allows it,
     * unlike the exact EQ match on code.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "name")
    @DataUniqueConfig(uniqueGroups = {"B"}, columnCnName = "名称")
    private String name;

    /**
     * Holds the raw code, "Y" or "N" per DividedimEnum. The target attribute names the field below
     * by string, so renaming isproductEnumValue means changing this attribute too.
     */
    @Condition
    @Column(name = "isproduct")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "isproductEnumValue")
    private String isproduct;

    @Transient
    private String isproductEnumValue;


    /**
     * Same pattern as isproduct: a stored flag column paired with the transient text field after
     * it. The remaining flags down to isseat repeat it.
     */
    @Condition
    @Column(name = "isproject")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "isprojectEnumValue")
    private String isproject;
    @Transient
    private String isprojectEnumValue;

    @Condition
    @Column(name = "iscontract")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "iscontractEnumValue")
    private String iscontract;

    @Transient
    private String iscontractEnumValue;

    @Condition
    @Column(name = "isfundacc")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "isfundaccEnumValue")
    private String isfundacc;

    @Transient
    private String isfundaccEnumValue;

    @Condition
    @Column(name = "iscust")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "iscustEnumValue")
    private String iscust;

    @Transient
    private String iscustEnumValue;

    @Condition
    @Column(name = "ispsn")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "ispsnEnumValue")
    private String ispsn;

    @Transient
    private String ispsnEnumValue;


    @Condition
    @Column(name = "ischannel")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "ischannelEnumValue")
    private String ischannel;

    @Transient
    private String ischannelEnumValue;


    @Condition
    @Column(name = "isbline")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "isblineEnumValue")
    private String isbline;

    @Transient
    private String isblineEnumValue;


    @Condition
    @Column(name = "isseat")
    @I18nEnumCode(clazz = DividedimEnum.class, target = "isseatEnumValue")
    private String isseat;

    @Transient
    private String isseatEnumValue;

    /**
     * Returns this class's own id field, which hides the id inherited from AbsDrModel.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Sets both fields: this class's String id via toString(), and the inherited id with the raw
     * value, so the two stay in step. A null Serializable throws NullPointerException at
     * toString().
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    /**
     * Java picks this overload for any String argument, since String is more specific than
     * Serializable. It sets only this class's field and leaves the inherited id unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }
// ## ---------- basic getter&setter ----------

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIsproduct(String isproduct) {
        this.isproduct = isproduct;
    }

    public String getIsproduct() {
        return isproduct;
    }

    public void setIsproductEnumValue(String isproductEnumValue) {
        this.isproductEnumValue = isproductEnumValue;
    }
    public String getIsproductEnumValue() {
        return isproductEnumValue;
    }

    public void setIsproject(String isproject) {
        this.isproject = isproject;
    }

    public String getIsproject() {
        return isproject;
    }

    public void setIsprojectEnumValue(String isprojectEnumValue) {
        this.isprojectEnumValue = isprojectEnumValue;
    }
    public String getIsprojectEnumValue() {
        return isprojectEnumValue;
    }


    public void setIscontract(String iscontract) {
        this.iscontract = iscontract;
    }
    public String getIscontract() {
        return iscontract;
    }

    public void setIscontractEnumValue(String iscontractEnumValue) {
        this.iscontractEnumValue = iscontractEnumValue;
    }
    public String getIscontractEnumValue() {
        return iscontractEnumValue;
    }

    public void setIsfundacc(String isfundacc) {
        this.isfundacc = isfundacc;
    }
    public String getIsfundacc() {
        return isfundacc;
    }

    public void setIsfundaccEnumValue(String isfundaccEnumValue) {
        this.isfundaccEnumValue = isfundaccEnumValue;
    }
    public String getIsfundaccEnumValue() {
        return isfundaccEnumValue;
    }

    public void setIscust(String iscust) {
        this.iscust = iscust;
    }

    public String getIscust() {
        return iscust;
    }

    public void setIscustEnumValue(String iscustEnumValue) {
        this.iscustEnumValue = iscustEnumValue;
    }

    public String getIscustEnumValue() {
        return iscustEnumValue;
    }

    public void setIspsn(String ispsn) {
        this.ispsn = ispsn;
    }

    public String getIspsn() {
        return ispsn;
    }

    public void setIspsnEnumValue(String ispsnEnumValue) {
        this.ispsnEnumValue = ispsnEnumValue;
    }

    public String getIspsnEnumValue() {
        return ispsnEnumValue;
    }

    public void setIschannel(String ischannel) {
        this.ischannel = ischannel;
    }

    public String getIschannel() {
        return ischannel;
    }

    public void setIschannelEnumValue(String ischannelEnumValue) {
        this.ischannelEnumValue = ischannelEnumValue;
    }

    public String getIschannelEnumValue() {
        return ischannelEnumValue;
    }


    public void setIsbline(String isbline) {
        this.isbline = isbline;
    }

    public String getIsbline() {
        return isbline;
    }

    public void setIsblineEnumValue(String isblineEnumValue) {
        this.isblineEnumValue = isblineEnumValue;
    }

    public String getIsblineEnumValue() {
        return isblineEnumValue;
    }

    public String getIsseat() {
        return isseat;
    }

    public void setIsseat(String isseat) {
        this.isseat = isseat;
    }

    /**
     * Returns null until the text is set, since no initializer or column fills this transient
     * field.
     */
    public String getIsseatEnumValue() {
        return isseatEnumValue;
    }

    public void setIsseatEnumValue(String isseatEnumValue) {
        this.isseatEnumValue = isseatEnumValue;
    }
}
