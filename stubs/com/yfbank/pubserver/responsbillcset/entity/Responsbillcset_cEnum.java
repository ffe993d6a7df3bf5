// Stand-in for the shared module's responsibility-bill external field settings: the field types (1 reference,
// 2 enumeration) and the required flag.
package com.yfbank.pubserver.responsbillcset.entity;

public enum Responsbillcset_cEnum {
    FIELDTYPE_1("1"),
    FIELDTYPE_2("2"),
    ISREQUIRED_Y("Y");

    private final String code;

    Responsbillcset_cEnum(String code) {
        this.code = code;
    }

    public String getCode() { return code; }
}
