/*
 * Supplies the fixed strings for sync results: three description texts and Y/N flags. The request
 * and sync status pairs share the same values, so getValue alone cannot tell them apart.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

/**
* @description： 同步返回枚举类
*/
public enum SyncVOEnum {
    ALL_BILL_SYNC_SUCCESS_DESCRIPTION("所有单据同步成功"),
    PART_BILL_SYNC_SUCCESS_DESCRIPTION("部分单据同步成功,同步失败的单据信息详见返回结果。"),
    SYSTEM_ERROR_DESCRIPTION("系统异常，所有单据同步失败。异常信息："),

    SYNC_SUCCESS_STATUS("Y"),
    SYNC_FAIL_STATUS("N"),

    REQUEST_SUCCESS_STATUS("Y"),
    REQUEST_FAIL_STATUS("N");

    private String value;

    SyncVOEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
