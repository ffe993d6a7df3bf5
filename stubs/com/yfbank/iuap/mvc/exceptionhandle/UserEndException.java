// Stand-in for the shared module's user-facing exception; its message (and data, where given) is shown to the caller.
package com.yfbank.iuap.mvc.exceptionhandle;

public class UserEndException extends RuntimeException {

    /** What the caller gets with the message, e.g. the id of a cached feedback workbook. */
    private Object data;

    public UserEndException(String message) {
        super(message);
    }

    public UserEndException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserEndException(String message, String data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
