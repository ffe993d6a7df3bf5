// Stand-in for the shared module's Excel transfer outcome: success flag and message.
package com.yfbank.utils.excel;

public class ExcelTransferResult {

    private boolean success;
    private String message;

    public ExcelTransferResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
