// Stand-in for the workflow server client's answer of one process variable.
package galnovex.bpm.rest.response;

public class RestVariableResponse {

    private String name;
    private String type;
    private Object value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
