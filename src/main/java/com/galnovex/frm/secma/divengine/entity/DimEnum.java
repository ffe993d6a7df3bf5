/*
 * Enumerates nine dimensions, each carrying a code, a display name, a bill column name, a rule
 * column name and an indicator column such as ISSEAT. Two static maps, filled once at class load,
 * let callers resolve a constant from either its code or its indicator column, and any unknown key
 * gives null. For every constant the bill and rule column names are the same string, so DIM_CUST,
 * for example, uses cust for both.
 */
package com.galnovex.frm.secma.divengine.entity;

import java.util.HashMap;
import java.util.Map;

public enum DimEnum {
    /**
     * 产品
     */
    DIM_PRODUCT("DIM_PRODUCT", "产品","product", "product","ISPRODUCT"),
    /**
     * 项目
     */
    DIM_PROJECT("DIM_PROJECT", "项目","project", "project","ISPROJECT"),
    /**
     * 合约
     */
    DIM_CONTRACT("DIM_CONTRACT", "合约","contract", "contract","ISCONTRACT"),
    /**
     * 资金账户
     */
    DIM_FUNDACC("DIM_FUNDACC","资金账户", "fundacc", "fundacc","ISFUNDACC"),
    /**
     * 客户
     */
    DIM_CUST("DIM_CUST","客户", "cust", "cust","ISCUST"),
    /**
     * 人员
     */
    DIM_PSN("DIM_PSN","人员", "psn", "psn","ISPSN"),
    /**
     * 渠道
     */
    DIM_CHANNEL("DIM_CHANNEL","渠道", "channel", "channel","ISCHANNEL"),
    /**
     * 业务条线
     */
    DIM_BLINE("DIM_BLINE","业务条线", "bline", "bline","ISBLINE"),
    /**
     * 席位
     */
    DIM_SEAT("DIM_SEAT","席位", "seat", "seat","ISSEAT"),
    ;

    private String code;
    private String name;

    private String billFieldName;
    private String ruleFieldName;

    /**
     * 维度标识列，如 ISSEAT
     */
    private String dimColumn;

    /**
     * The last argument is stored as dimColumn, the ISxxx indicator column, not as a display name.
     */
    DimEnum(String code, String name,String billFieldName, String ruleFieldName, String dimName) {
        this.code = code;
        this.name = name;
        this.billFieldName = billFieldName;
        this.ruleFieldName = ruleFieldName;
        this.dimColumn = dimName;
    }

    private static final Map<String, DimEnum> MAP_CODE = new HashMap<>();
    private static final Map<String, DimEnum> MAP_DIM_COLUMN = new HashMap<>();

    static {
        for (DimEnum item : values()) {
            MAP_CODE.put(item.code, item);
        }

        for (DimEnum item : values()) {
            MAP_DIM_COLUMN.put(item.dimColumn, item);
        }
    }

    public static DimEnum getByCode(String code) {
        return MAP_CODE.get(code);
    }
    
    /**
     * Despite the parameter name, this matches on the indicator column, so ISPSN gives DIM_PSN
     * while DIM_PSN gives null.
     */
    public static DimEnum getByDimColumn(String code) {
        return MAP_DIM_COLUMN.get(code);
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBillColumn() {
        return billFieldName;
    }

    public String getRuleColumn() {
        return ruleFieldName;
    }

	/**
	 * Returns the same field as getBillColumn.
	 */
	public String getBillFieldName() {
		return billFieldName;
	}
}
