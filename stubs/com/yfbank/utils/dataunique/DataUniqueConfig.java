// Stand-in for the shared module's unique-field annotation: the fields of one unique group together
// may not repeat (a field without groups is in the one unnamed group); columnCnName names it in messages.
package com.yfbank.utils.dataunique;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataUniqueConfig {
    String[] uniqueGroups() default {""};
    String columnCnName() default "";
}
