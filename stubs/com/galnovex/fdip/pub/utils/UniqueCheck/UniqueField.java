// Stand-in for the platform's unique-field annotation: its value may not repeat among live rows; the
// fields with aggCheck (the default) are checked together, as one combined key.
package com.galnovex.fdip.pub.utils.UniqueCheck;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueField {
    String name() default "";
    boolean aggCheck() default true;
    boolean isMainId() default false;
}
