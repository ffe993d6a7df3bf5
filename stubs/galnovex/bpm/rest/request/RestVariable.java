// Stand-in for the workflow REST client's process variable: name, type and value.
package galnovex.bpm.rest.request;

public class RestVariable {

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
