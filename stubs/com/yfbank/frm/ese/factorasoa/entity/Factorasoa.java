// Stand-in for the shared module's factor (核算要素) entity: a row of the factor tree ESE_FACTORASOA (pid: its parent; factorasoatype: its type).
package com.yfbank.frm.ese.factorasoa.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ESE_FACTORASOA")
public class Factorasoa extends AbsDrModel {

    @Id
    @Column(name = "id")
    protected String id;

    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;
    @Column(name = "innercode")
    private String innercode;
    @Column(name = "pid")
    private String parentid;
    @Column(name = "factorasoatype")
    private String factorasoatype;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getFactorasoatype() {
        return factorasoatype;
    }

    public void setFactorasoatype(String factorasoatype) {
        this.factorasoatype = factorasoatype;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }
}
