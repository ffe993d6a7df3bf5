// Stand-in for the shared module's export outcome.
package com.yfbank.utils.excel;

public class ExcelTransferResult {

    private final boolean success;
    private final String msg;

    public ExcelTransferResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
}
