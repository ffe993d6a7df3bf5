// Stand-in for the shared module's delete check: rows of dataClass still referenced by a live row of one of
// referredByClasses (a field with the same @DataRefConfig matchCode) may not be deleted.
package com.yfbank.utils.dataref;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataRefCheck {
    Class<?> dataClass();
    Class<?>[] referredByClasses() default {};
}
