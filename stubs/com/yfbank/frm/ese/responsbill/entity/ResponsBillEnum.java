// Stand-in for the shared module's responsibility bill enum: the bill status "valid", not double counted,
// assessed.
package com.yfbank.frm.ese.responsbill.entity;

public enum ResponsBillEnum {
    BILLSTATUS_1("1"),
    ISDOUBLECOUNT_N("N"),
    ASSESSMENT_Y("Y");

    private final String code;

    ResponsBillEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
