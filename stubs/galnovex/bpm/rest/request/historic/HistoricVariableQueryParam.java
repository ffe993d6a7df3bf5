// Stand-in for the workflow server client's query of a process instance's variables.
package galnovex.bpm.rest.request.historic;

public class HistoricVariableQueryParam {

    private String processInstanceId;

    public String getProcessInstanceId() { return processInstanceId; }
    public void setProcessInstanceId(String processInstanceId) { this.processInstanceId = processInstanceId; }
}
