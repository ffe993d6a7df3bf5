/*
 * JPA entity for one row of table ise_calparameter, holding a parameter name, busitype,
 * factorasoa, iscal, memo and vatId as stored columns. Each stored reference or enum code is
 * paired with a @Transient text field that is never written to the table. For busitype and
 * factorasoa, that field is the desProperties target of their @Reference annotations. For iscal
 * and vatId, it is the target of @I18nEnumCode over CalparameterEnum. Subcalparameter rows carry a
 * calparameterId field, the same name as the fkName in the @Associative below. Apart from the two
 * setId overloads, the methods only read or write a single field.
 */
package com.galnovex.frm.secma.divengine.entity.tax;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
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
 * Unknown JSON properties are ignored on binding, so bodies with extra keys still deserialize into
 * this entity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_calparameter")
@Associative(fkName = "calparameterId")
@CodingEntity(codingField="")
@Entity(name="com.galnovex.frm.secma.divengine.entity.tax.Calparameter")

public class Calparameter extends AbsDrModel implements Serializable {
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    @Condition
    @Column(name = "paramname")
    @UniqueField(name = "参数名称", aggCheck = false)
    private String paramname;

    @Condition(match = Match.EQ)
    @Transient
    private String busitypeName;

    @Condition
    @Column(name = "busitype")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busitypeName")
    private String busitype;

    @Transient
    private String factorasoaName;

    @Condition
    @Column(name = "factorasoa")
    @Reference(code = "factorRef", srcProperties = "name", desProperties = "factorasoaName")
    private String factorasoa;

    @Condition
    @Column(name = "iscal")
    @I18nEnumCode(clazz = CalparameterEnum.class, target = "iscalEnumValue")
    private String iscal;

    @Transient
    private String iscalEnumValue;

    @Condition
    @Column(name = "memo")
    private String memo;

    /**
     * The field is vatId but the column is vatid. Its enum codes in CalparameterEnum are Y, M, N,
     * T and O, from the VATID_ constants.
     */
    @Condition
    @Column(name = "vatid")
    @I18nEnumCode(clazz = CalparameterEnum.class, target = "vatIdEnumValue")
    private String vatId;

    @Transient
    private String vatIdEnumValue;

    /**
     * 获取主键id
     * @return id 参数方案主键
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * 设置主键id
     * @param id 参数方案主键
     */

    public void setId(Serializable id) {
        // toString throws NullPointerException for a null id before either field is written.
        // Passing a Long 42 stores the text 42 here and the Long itself in the inherited field.
        this.id = id.toString();
        super.id = id;
    }

    /**
     * A String argument resolves to this overload rather than the Serializable one, so only this
     * class's id changes and the inherited id keeps its old value.
     */
    public void setId(String id){
        this.id = id;
    }

    public void setParamname(String paramname) {
        this.paramname = paramname;
    }
    
    /**
     * 获取参数方案名称
     * @return paramname 参数方案名称
     */
    public String getParamname() {
        return paramname;
    }

    /**
     * 设置业务类型名称
     * @param busitypeName 业务类型名称
     */


    public void setBusitypeName(String busitypeName) {
        this.busitypeName = busitypeName;
    }

    /**
     * 获取业务类型Name
     * @return busitypeName 业务类型名称
     */
    public String getBusitypeName() {
        return busitypeName;
    }

    /**
     * 设置业务类型
     * @param busitype 业务类型
     */


    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    /**
     * 获取业务类型
     * @return busitype 业务类型
     */
    public String getBusitype() {
        return busitype;
    }

    /**
     * 设置结算要素
     * @param factorasoaName 结算要素
     */


    public void setFactorasoaName(String factorasoaName) {
        this.factorasoaName = factorasoaName;
    }

    /**
     * 获取结算要素
     * @return factorasoaName 结算要素
     */
    public String getFactorasoaName() {
        return factorasoaName;
    }

    /**
     * 设置结算要素
     * @param factorasoa 结算要素
     */


    public void setFactorasoa(String factorasoa) {
        this.factorasoa = factorasoa;
    }

    /**
     * 获取结算要素
     * @return factorasoa 结算要素
     */
    public String getFactorasoa() {
        return factorasoa;
    }

    /**
     * 设置是否计提过滤条件
     * @param iscal 是否计提过滤条件
     */


    public void setIscal(String iscal) {
        this.iscal = iscal;
    }

    /**
     * 获取是否计提过滤条件
     * @return iscal 是否计提过滤条件
     */
    public String getIscal() {
        return iscal;
    }

    /**
     * 设置是否计提过滤条件Enum
     * @param iscalEnumValue 是否计提过滤条件
     */


    public void setIscalEnumValue(String iscalEnumValue) {
        this.iscalEnumValue = iscalEnumValue;
    }

    /**
     * 获取是否计提过滤条件Enum
     * @return iscalEnumValue 是否计提过滤条件
     */
    public String getIscalEnumValue() {
        return iscalEnumValue;
    }

    /**
     * 设置备注
     * @param memo 备注
     */


    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 获取备注
     * @return memo 备注
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 设置增值税分类
     * @param vatId 增值税分类id
     */

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    /**
     * 获取增值税分类
     * @return vatId 增值税分类id
     */
    public String getVatId() {
        return vatId;
    }

    /**
     * 设置增值税分类Enum
     * @param vatIdEnumValue 增值税分类
     */

    public void setVatIdEnumValue(String vatIdEnumValue) {
        this.vatIdEnumValue = vatIdEnumValue;
    }

    /**
     * 获取增值税分类Enum
     * @return vatIdEnumValue 增值税分类
     */
    public String getVatIdEnumValue() {
        return vatIdEnumValue;
    }


}
