// Stand-in for the shared module's uniqueness check on a save handler (DataUniqueCheckAspect): the
// entities it receives must not repeat a @DataUniqueConfig group among themselves (checkInJava) nor
// against the live rows of their table (checkInDatabase).
package com.yfbank.utils.dataunique;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataUniqueCheck {
    boolean checkInDatabase() default true;

    boolean checkInJava() default true;
}
