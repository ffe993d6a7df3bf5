/*
 * JPA entity on table appbpmapply holding an id, a resPk and a function name; Jackson ignores
 * unknown JSON properties, so extra fields don't fail deserialization.
 */
package com.galnovex.frm.secma.income.bpmapply.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "appbpmapply")
@Entity(name="com.galnovex.frm.secma.income.bpmapply.entity.AppResAllocate")
public class AppResAllocate extends AbsDrModel {

    @Id
    @Column(name = "id")
    private String id;

    /** 流程编码
     */
    @Column(name = "resPk")
    private String resPk;

    @Column(name = "funcName")
    private String funcName;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Overrides the base model's getId to return this class's own private id field.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public void setResPk(String resPk){
        this.resPk = resPk;
    }
    public String getResPk(){
        return this.resPk;
    }

    public void setFuncName(String funcName){
        this.funcName = funcName;
    }
    public String getFuncName(){
        return this.funcName;
    }


}
