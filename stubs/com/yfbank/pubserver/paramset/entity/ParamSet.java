// Stand-in for the shared module's system parameter (table mspub_paramset).
package com.yfbank.pubserver.paramset.entity;

public class ParamSet {

    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
