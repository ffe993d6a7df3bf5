// Stand-in for the shared module's uniqueness marker: the field's value (or, with uniqueGroups, the
// values of all fields of the same group together) may not repeat among live rows.
package com.yfbank.utils.dataunique;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataUniqueConfig {
    String columnCnName() default "";
    String[] uniqueGroups() default {};
}
