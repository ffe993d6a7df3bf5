// Stand-in for the shared module's mini-document parameter enum: the UI types of a custom field.
package com.yfbank.pubserver.minidoc.entity;

public enum MinidocparamEnum {
    UITYPE_enum("enum"),
    UITYPE_ref("ref"),
    UITYPE_dict("dict");

    private final String code;

    MinidocparamEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
