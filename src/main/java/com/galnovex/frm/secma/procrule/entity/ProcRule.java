/*
 * Entity for a stored-procedure execution rule, mapped to ISE_PROCRULE with a procedure name and a
 * description. Searches match the procedure name exactly and the description with LIKE, and the
 * procedure name is marked for uniqueness checks. Rule arguments link to a rule through their pid
 * foreign key.
 */
package com.galnovex.frm.secma.procrule.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 存储过程执行规则表
 **/

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_PROCRULE")
@Associative(fkName = "pid")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.procrule.entity.ProcRule")
public class ProcRule extends AbsDrModel implements Serializable {


    /**
     * Shadows the id in the base model; getId reads only this field.
     */
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    @DataUniqueConfig(columnCnName = "算法编码")
    @Condition(match = Match.EQ)
    @Column(name = "proc_name")
    private String procname;

    @Condition(match = Match.LIKE)
    @Column(name = "proc_desc")
    private String procdesc;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets both the local and the inherited id, whereas the String overload below sets only the
     * local one. A String argument such as setId("x") picks that overload and leaves the base id
     * unchanged.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcname(String procname) {
        this.procname = procname;
    }

    public String getProcname() {
        return procname;
    }

    public void setProcdesc(String procdesc) {
        this.procdesc = procdesc;
    }

    public String getProcdesc() {
        return procdesc;
    }


}
