// Stand-in for the workflow server client's answer of one historic process instance.
package galnovex.bpm.rest.response.historic;

import galnovex.bpm.rest.response.RestVariableResponse;

import java.util.List;

public class HistoricProcessInstanceResponse {

    private String id;
    private String processDefinitionKey;
    private String businessKey;
    private String startUserId;
    private String startTime;
    private String endTime;
    private String deleteReason;
    private List<RestVariableResponse> variables;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProcessDefinitionKey() { return processDefinitionKey; }
    public void setProcessDefinitionKey(String processDefinitionKey) { this.processDefinitionKey = processDefinitionKey; }
    public String getBusinessKey() { return businessKey; }
    public void setBusinessKey(String businessKey) { this.businessKey = businessKey; }
    public String getStartUserId() { return startUserId; }
    public void setStartUserId(String startUserId) { this.startUserId = startUserId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getDeleteReason() { return deleteReason; }
    public void setDeleteReason(String deleteReason) { this.deleteReason = deleteReason; }
    public List<RestVariableResponse> getVariables() { return variables; }
    public void setVariables(List<RestVariableResponse> variables) { this.variables = variables; }
}
