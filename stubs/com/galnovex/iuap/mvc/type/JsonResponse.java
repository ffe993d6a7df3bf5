// Stand-in for the platform's JSON answer: {success, status, msg, data, ...more keys}; the detail map
// (getDetailMsg) is written as keys of the answer itself; data is its "data" entry, as the callers read it there.
package com.galnovex.iuap.mvc.type;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonResponse {

    private boolean success = true;
    private String status = "SUCCESS";
    private String msg;
    private final Map<String, Object> extra = new LinkedHashMap<>();

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    @JsonIgnore
    public String getMessage() { return msg; }
    @JsonIgnore
    public Map<String, Object> getDetailMsg() { return extra; }
    public void setDetailMsg(Map<String, ?> detailMsg) { extra.putAll(detailMsg); }
    @JsonIgnore
    public Object getData() { return extra.get("data"); }
    public void setData(Object data) {
        if (data == null) {
            extra.remove("data");
        } else {
            extra.put("data", data);
        }
    }

    @JsonAnyGetter
    public Map<String, Object> getExtra() { return extra; }

    @JsonAnySetter
    public void put(String key, Object value) { extra.put(key, value); }
}
