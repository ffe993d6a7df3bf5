// Stand-in for the shared module's user-facing exception; its message is shown to the caller, with
// an optional detail (e.g. the id of an import's error workbook) answered as detailMsg.
package com.yfbank.iuap.mvc.exceptionhandle;

public class UserEndException extends RuntimeException {

    public UserEndException(String message) {
        super(message);
    }

    private String detailMsg;

    public UserEndException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserEndException(String message, String detailMsg) {
        super(message);
        this.detailMsg = detailMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }
}
