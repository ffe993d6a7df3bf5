// Stand-in for the shared module's uniqueness marking: a field taking part in the @DataUniqueCheck of
// its entity, named columnCnName in the message; fields of one uniqueGroups name (no name: one
// default group) are unique together.
package com.yfbank.utils.dataunique;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataUniqueConfig {
    String columnCnName() default "";

    String[] uniqueGroups() default {};
}
