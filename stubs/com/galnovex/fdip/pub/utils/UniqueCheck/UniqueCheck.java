// Stand-in for the platform's unique check: UniqueCheckAspect refuses a save whose @UniqueField values repeat
// (of a head/child save, subType names the child rows' type).
package com.galnovex.fdip.pub.utils.UniqueCheck;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueCheck {
    Class<?> type();
    Class<?> subType() default Void.class;
}
