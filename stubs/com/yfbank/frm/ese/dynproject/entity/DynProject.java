// Stand-in for the shared module's dynamic-factor project (ese_dynproject): a driver project and its free dimension.
package com.yfbank.frm.ese.dynproject.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_dynproject")
public class DynProject extends AbsDrModel {

    @Id
    @Column(name = "id")
    protected String id;
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;
    @Column(name = "freedim")
    private String freeDim;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFreeDim() { return freeDim; }
    public void setFreeDim(String freeDim) { this.freeDim = freeDim; }
}
