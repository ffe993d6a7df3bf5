// Stand-in for the platform's statistics field annotation.
package com.galnovex.iuap.baseservice.statistics.support;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StatisticsField {
    StatFunctions[] functions() default {};
}
