// Stand-in for the shared module's user-facing exception; its message is shown to the caller.
package com.yfbank.iuap.mvc.exceptionhandle;

public class UserEndException extends RuntimeException {

    public UserEndException(String message) {
        super(message);
    }

    public UserEndException(String message, Throwable cause) {
        super(message, cause);
    }
}
