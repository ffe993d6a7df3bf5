// Stand-in for the platform's reference-model settings: the table a reference code reads.
package com.galnovex.fdip.pap.newref.api.refmodel.vo;

public class RefParamConfig {

    private String refCode;
    private String tableName;

    public RefParamConfig(String refCode, String tableName) {
        this.refCode = refCode;
        this.tableName = tableName;
    }

    public String getRefCode() { return refCode; }
    public String getTableName() { return tableName; }
}
