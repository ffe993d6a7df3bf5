// Stand-in for the platform's reference annotation: the field holds the id of a row of the
// reference model `code`; its srcProperties columns are copied into the desProperties fields.
package com.galnovex.iuap.baseservice.entity.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Reference {
    String code() default "";
    String[] srcProperties() default {};
    String[] desProperties() default {};
}
