// Stand-in for the platform's logically deleted entity: dr 0 live, 1 deleted.
package com.galnovex.iuap.baseservice.entity;

public abstract class AbsDrModel extends AbsModel {

    protected Integer dr;

    public Integer getDr() { return dr; }
    public void setDr(Integer dr) { this.dr = dr; }
}
