// Stand-in for the shared module's reference annotation: fields with the same matchCode hold the id of
// the row they point at; hintMsg names the referring data in messages.
package com.yfbank.utils.dataref;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataRefConfig {
    String matchCode();
    String hintMsg() default "";
    boolean passive() default false;
}
