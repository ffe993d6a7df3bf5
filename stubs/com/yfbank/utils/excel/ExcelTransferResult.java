// Stand-in for the shared module's Excel transfer outcome: success flag and message (of an import, the numbers
// of rows read and saved).
package com.yfbank.utils.excel;

public class ExcelTransferResult {

    private boolean success;
    private String message;
    private int totalNum;
    private int successNum;

    public ExcelTransferResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public ExcelTransferResult(boolean success, String message, int totalNum, int successNum) {
        this(success, message);
        this.totalNum = totalNum;
        this.successNum = successNum;
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public int getTotalNum() { return totalNum; }
    public int getSuccessNum() { return successNum; }
}
