// Stand-in for the shared module's fixed column of an adjustment template (mspub_adjustcustomize_fixed):
// which line field the template (pid) uses and whether it is enabled.
package com.yfbank.pubserver.adjustcustomize.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

@Table(name = "mspub_adjustcustomize_fixed")
public class Adjustcustomizefixed extends AbsDrModel {

    @Id
    protected String id;
    private String pid;
    @Column(name = "field_code")
    private String fieldCode;
    private String is_enable;

    @Override
    public String getId() { return id; }
    public void setId(Serializable id) { this.id = id == null ? null : id.toString(); }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getFieldCode() { return fieldCode; }
    public void setFieldCode(String fieldCode) { this.fieldCode = fieldCode; }
    public String getIs_enable() { return is_enable; }
    public void setIs_enable(String is_enable) { this.is_enable = is_enable; }
}
