// Stand-in for the platform's business exception.
package com.galnovex.iuap.pap.base.common.exception;

public class BusinessException extends Exception {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
