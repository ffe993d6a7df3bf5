// Stand-in for the platform's bill-coding marker: names the field a code generator would fill.
package com.galnovex.iuap.baseservice.entity.annotation;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CodingEntity {
    String codingField() default "";
}
