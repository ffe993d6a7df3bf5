// Stand-in for the platform's business-log writer: logs a line for each @LogConfig call.
package com.galnovex.iuap.busilog.annotation;

import com.galnovex.iuap.context.InvocationInfoProxy;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class BusiLogAspect {

    private static final Logger log = LoggerFactory.getLogger("busilog");

    @AfterReturning("@annotation(config)")
    public void log(LogConfig config) {
        log.info("{} {} {} by {}", config.busiCode(), config.busiName(), config.operation(), InvocationInfoProxy.getUserid());
    }
}
