/*
 * Bundles the user, rule id, periods and rule version for a trace-back calculation. Values are
 * fixed at construction, and periodList is the same list object passed in.
 */
package com.galnovex.frm.secma.divengine.cache;

import java.util.List;

/**
 * 追溯计算的参数：追溯的规则、要追溯的期间及规则的版本号
 */
@SuppressWarnings("serial")
public class TraceBackParam extends CalculateParam {

    private String ruleId; // 追溯规则主键

    private List<String> periodList; // 追溯期间

    private int ruleNum; // 规则版本号

    public TraceBackParam(String userId, String ruleId, List<String> periodList, int ruleNum) {
        setUserId(userId);
        this.ruleId = ruleId;
        this.periodList = periodList;
        this.ruleNum = ruleNum;
    }

    public String getRuleId() {
        return ruleId;
    }

    public List<String> getPeriodList() {
        return periodList;
    }

    public int getRuleNum() {
        return ruleNum;
    }
}
