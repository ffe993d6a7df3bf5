// Stand-in for the shared module's enum of an adjustment template's fixed columns: required and enabled flags.
package com.yfbank.pubserver.adjustcustomize.entity;

public enum AdjustcustomizefixedEnum {
    ISREQUIRED_Y("Y"),
    IS_ENABLE_N("N");

    private final String code;

    AdjustcustomizefixedEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
