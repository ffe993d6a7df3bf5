// Stand-in for the platform's reference-model settings: the table a reference code reads, with its
// code and name columns.
package com.galnovex.fdip.pap.newref.api.refmodel.vo;

public class RefParamConfig {

    private String refCode;
    private String tableName;
    private String refcode = "code";
    private String refname = "name";

    public RefParamConfig(String refCode, String tableName) {
        this.refCode = refCode;
        this.tableName = tableName;
    }

    public RefParamConfig(String refCode, String tableName, String refcode, String refname) {
        this(refCode, tableName);
        this.refcode = refcode;
        this.refname = refname;
    }

    public String getRefCode() { return refCode; }
    public String getTableName() { return tableName; }
    public String getRefcode() { return refcode; }
    public String getRefname() { return refname; }
}
