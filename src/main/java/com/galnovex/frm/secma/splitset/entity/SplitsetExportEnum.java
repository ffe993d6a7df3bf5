/*
 * Maps split-set export columns to header titles. field is the column the caller selects, enName
 * is the header key (a NAME variant for most columns) and cnName is the Chinese title.
 */
package com.galnovex.frm.secma.splitset.entity;

import cn.hutool.core.lang.Tuple;

import java.util.ArrayList;
import java.util.List;

public enum SplitsetExportEnum {

    PERIOD("PERIOD", "PERIOD", "期间"),
    COSTCENTER("COSTCENTER", "COSTCENTERNAME", "责任中心"),
    TRANSFER_OUT("TRANSFER_OUT", "TRANSFER_OUTNAME", "转出方"),
    TRANSFER_IN("TRANSFER_IN", "TRANSFER_INNAME", "转入方"),
    ADJUST_REASON("ADJUST_REASON", "ADJUST_REASON", "调整事由"),
    BUSITYPE("BUSITYPE", "BUSITYPENAME", "业务类型"),
    FACTOR("FACTOR", "FACTORNAME", "要素"),
    PRODUCT("PRODUCT", "PRODUCTNAME", "产品"),
    PROJECT("PROJECT", "PROJECTNAME", "项目"),
    CUST("CUST", "CUSTNAME", "客户"),
    CONTRACT("CONTRACT", "CONTRACTNAME", "合约"),
    CHANNEL("CHANNEL", "CHANNELNAME", "证券档案"),
    SEAT("SEAT", "SEATNAME", "席位"),
    AMOUNT("AMOUNT", "AMOUNT", "金额");


    private String field;
    private String enName;
    private String cnName;

    public String getField() {
        return field;
    }

    public String getEnName() {
        return enName;
    }

    public String getCnName() {
        return cnName;
    }

    SplitsetExportEnum(String field, String enName, String cnName) {
        this.field = field;
        this.enName = enName;
        this.cnName = cnName;
    }

    /**
     * Headers follow enum declaration order, not the order of fields, and a field listed twice
     * repeats its header. AMOUNT is always appended last, so passing AMOUNT in fields lists it
     * twice. For example, {"PRODUCT","PERIOD"} gives [PERIOD, PRODUCTNAME, AMOUNT] and [期间, 产品,
     * 金额].
     */
    public static Tuple getTitle(String[] fields) {
        List<String> enNames = new ArrayList<>();
        List<String> cnNames = new ArrayList<>();
        for (SplitsetExportEnum exportEnum : SplitsetExportEnum.values()) {
            for (String field : fields) {
                if (field.equals(exportEnum.getField())) {
                    enNames.add(exportEnum.getEnName());
                    cnNames.add(exportEnum.getCnName());
                }
            }
        }
        enNames.add(AMOUNT.getEnName());
        cnNames.add(AMOUNT.getCnName());
        // The tuple holds the English header list first, then the Chinese one.
        return new Tuple(enNames, cnNames);
    }
}
