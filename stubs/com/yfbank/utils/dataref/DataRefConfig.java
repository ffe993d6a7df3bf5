// Stand-in for the shared module's reference marker: the field holds the key named matchCode (on the
// id field: the key this entity is known by); passive fields are not checked.
package com.yfbank.utils.dataref;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataRefConfig {
    String matchCode();
    String hintMsg() default "";
    boolean passive() default false;
}
