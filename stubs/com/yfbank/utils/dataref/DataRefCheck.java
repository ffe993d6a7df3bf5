// Stand-in for the shared module's delete guard: DataRefCheckAspect refuses the delete while live rows
// of referredByClasses still point at the rows (or ids) passed.
package com.yfbank.utils.dataref;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataRefCheck {
    Class<?> dataClass();
    Class<?>[] referredByClasses();
}
