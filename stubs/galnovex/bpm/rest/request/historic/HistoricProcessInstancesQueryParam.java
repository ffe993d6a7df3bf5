// Stand-in for the workflow server client's query of historic process instances.
package galnovex.bpm.rest.request.historic;

public class HistoricProcessInstancesQueryParam {

    private String processInstanceId;
    private boolean includeProcessVariables;

    public String getProcessInstanceId() { return processInstanceId; }
    public void setProcessInstanceId(String processInstanceId) { this.processInstanceId = processInstanceId; }
    public boolean isIncludeProcessVariables() { return includeProcessVariables; }
    public void setIncludeProcessVariables(boolean includeProcessVariables) { this.includeProcessVariables = includeProcessVariables; }
}
