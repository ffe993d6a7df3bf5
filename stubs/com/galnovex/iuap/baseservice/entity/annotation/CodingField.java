// Stand-in for the platform's bill-coding marker on a field: names the coding rule that fills it.
package com.galnovex.iuap.baseservice.entity.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CodingField {
    String code() default "";
}
