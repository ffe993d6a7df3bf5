// Stand-in for the platform's base entity: id, ts and the create / modify audit fields.
package com.galnovex.iuap.baseservice.entity;

import java.io.Serializable;

public abstract class AbsModel implements Model, Serializable {

    protected Serializable id;
    protected String ts;
    protected String createTime;
    protected String createUser;
    protected String lastModified;
    protected String lastModifyUser;

    public Serializable getId() { return id; }
    public void setId(Serializable id) { this.id = id; }
    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }
    /** A new timestamp for the row (its ts). */
    public void setNewTs(String ts) { this.ts = ts; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCreateUser() { return createUser; }
    public void setCreateUser(String createUser) { this.createUser = createUser; }
    public String getLastModified() { return lastModified; }
    public void setLastModified(String lastModified) { this.lastModified = lastModified; }
    public String getLastModifyUser() { return lastModifyUser; }
    public void setLastModifyUser(String lastModifyUser) { this.lastModifyUser = lastModifyUser; }
}
