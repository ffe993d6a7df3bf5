// Stand-in for the shared module's exception handling: an exception a handler throws comes back
// as the failure answer carrying its message (and a UserEndException's data).
package com.yfbank.iuap.mvc.exceptionhandle;

import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.mvc.type.JsonResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ExceptionAdvice extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ExceptionAdvice.class);

    @ExceptionHandler(Exception.class)
    @ResponseBody
    public JsonResponse handle(Exception e) {
        log.warn("request failed", e);
        Throwable cause = e;
        while (cause.getCause() != null && cause.getMessage() == null) {
            cause = cause.getCause();
        }
        JsonResponse response = buildGlobalError(cause.getMessage());
        if (e instanceof UserEndException) {
            response.setData(((UserEndException) e).getData());
        }
        return response;
    }
}
