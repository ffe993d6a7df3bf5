// Stand-in for the platform's answer status kinds.
package com.galnovex.iuap.mvc.constants;

public enum RequestStatusEnum {
    SUCCESS, FAIL_FIELD, FAIL_GLOBAL;

    /** The status text answers carry. */
    public String getStatus() {
        return name();
    }
}
