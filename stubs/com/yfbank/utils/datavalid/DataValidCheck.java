// Stand-in for the shared module's validity check: a handler or service method marked with it refuses
// entities (its arguments, or their elements) whose @DataValidConfig notBlank fields are empty
// (DataValidCheckAspect).
package com.yfbank.utils.datavalid;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataValidCheck {
}
