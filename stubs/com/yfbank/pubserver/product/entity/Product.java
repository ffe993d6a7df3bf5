// Stand-in for the shared module's product archive (mspub_product).
package com.yfbank.pubserver.product.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "mspub_product")
public class Product extends AbsDrModel {

    @Id
    @Column(name = "id")
    protected String id;
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
