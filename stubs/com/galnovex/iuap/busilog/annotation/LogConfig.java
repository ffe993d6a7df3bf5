// Stand-in for the platform's business-log annotation; BusiLogAspect writes one log line a call.
package com.galnovex.iuap.busilog.annotation;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogConfig {
    String busiCode() default "";
    String busiName() default "";
    String operation() default "";
    String templateId() default "";
}
