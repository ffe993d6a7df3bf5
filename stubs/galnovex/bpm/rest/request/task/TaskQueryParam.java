// Stand-in for the workflow server's task query parameters.
package galnovex.bpm.rest.request.task;

public class TaskQueryParam {

    private boolean returnProcessInstance;

    public boolean isReturnProcessInstance() { return returnProcessInstance; }
    public void setReturnProcessInstance(boolean returnProcessInstance) { this.returnProcessInstance = returnProcessInstance; }
}
