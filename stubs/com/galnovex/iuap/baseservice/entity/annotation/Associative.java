// Stand-in for the platform's head/child annotation: fkName is the child rows' column holding the head's id.
package com.galnovex.iuap.baseservice.entity.annotation;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Associative {
    String fkName() default "";
}
