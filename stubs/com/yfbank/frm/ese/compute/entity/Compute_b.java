// Stand-in for the shared module's compute task step (ese_compute_b): its task and the step's tips.
package com.yfbank.frm.ese.compute.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_compute_b")
public class Compute_b {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "pid")
    private String pid;
    @Column(name = "tips")
    private String tips;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
}
