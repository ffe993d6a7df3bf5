// Stand-in for the platform's business exception (unchecked: callers throw it undeclared).
package com.galnovex.iuap.pap.base.common.exception;

public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
