// Stand-in for the task-flow module's task (table mspub_wf_task): its scenario and the file attached to it.
package com.yfbank.pubserver.wftask.entity;

public class Wftask {

    private String id;
    private String scenarioId;
    private String attachFilepath;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getScenarioId() { return scenarioId; }
    public void setScenarioId(String scenarioId) { this.scenarioId = scenarioId; }
    public String getAttachFilepath() { return attachFilepath; }
    public void setAttachFilepath(String attachFilepath) { this.attachFilepath = attachFilepath; }
}
