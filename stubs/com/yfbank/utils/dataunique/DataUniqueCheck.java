// Stand-in for the shared module's unique check: DataUniqueCheckAspect refuses a save whose
// @DataUniqueConfig groups repeat within the saved rows (checkInJava) or against live rows (checkInDatabase).
package com.yfbank.utils.dataunique;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataUniqueCheck {
    boolean checkInDatabase() default true;
    boolean checkInJava() default true;
}
