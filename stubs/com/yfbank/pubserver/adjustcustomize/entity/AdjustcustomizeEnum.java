// Stand-in for the shared module's adjustment template enum: the split type (1 revenue sharing, 2 cost
// allocation) and the amount check rules (1 out ≤ bills, 2 out < bills, 3 out = bills).
package com.yfbank.pubserver.adjustcustomize.entity;

public enum AdjustcustomizeEnum {
    SPLITTYPE_1("1"),
    ADJUSTAMOUNTCHECKRULE_1("1"),
    ADJUSTAMOUNTCHECKRULE_2("2"),
    ADJUSTAMOUNTCHECKRULE_3("3");

    private final String code;

    AdjustcustomizeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
