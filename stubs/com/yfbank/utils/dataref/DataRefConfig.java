// Stand-in for the shared module's reference marking: the field holds an id of the archive matchCode;
// hintMsg names the field in the messages of the reference check; passive marks the referred side.
package com.yfbank.utils.dataref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataRefConfig {
    String matchCode();

    String hintMsg() default "";

    boolean passive() default false;
}
