// Stand-in for the platform's unique check: UniqueCheckAspect refuses a save whose @UniqueField values repeat.
package com.galnovex.fdip.pub.utils.UniqueCheck;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueCheck {
    Class<?> type();
}
