// Stand-in for the platform's unchecked business exception; its message is shown to the caller.
package com.galnovex.iuap.persistence.vo.pub;

public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
