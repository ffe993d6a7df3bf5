// Stand-in for the task-flow module's task stage (table mspub_wf_taskstage): pid is its task.
package com.yfbank.pubserver.wftask.entity;

public class Wftaskstage {

    private String id;
    private String pid;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
}
