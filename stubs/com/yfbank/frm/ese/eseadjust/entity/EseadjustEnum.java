// Stand-in for the shared module's cost-allocation adjustment enum: adjustment type and re-adjust flag.
package com.yfbank.frm.ese.eseadjust.entity;

public enum EseadjustEnum {
    ADJUSTTYPE_2("2"),
    ISADJUSTAGAIN_N("N");

    private final String code;

    EseadjustEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
