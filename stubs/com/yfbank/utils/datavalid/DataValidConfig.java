// Stand-in for the shared module's validity marker of a field (notBlank: must be filled).
package com.yfbank.utils.datavalid;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataValidConfig {
    boolean notBlank() default false;
    String columnCnName() default "";
}
