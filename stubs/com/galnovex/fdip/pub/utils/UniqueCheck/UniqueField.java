// Stand-in for the platform's unique-field annotation: its value may not repeat among live rows.
package com.galnovex.fdip.pub.utils.UniqueCheck;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueField {
    String name() default "";
    boolean aggCheck() default true;
    boolean isMainId() default false;
}
