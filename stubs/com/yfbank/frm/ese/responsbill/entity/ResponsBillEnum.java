// Stand-in for the shared module's responsibility bill enum: the bill status "valid".
package com.yfbank.frm.ese.responsbill.entity;

public enum ResponsBillEnum {
    BILLSTATUS_1("1");

    private final String code;

    ResponsBillEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
