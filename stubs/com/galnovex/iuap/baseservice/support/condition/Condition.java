// Stand-in for the platform's search condition annotation: the field may be searched with `match`.
package com.galnovex.iuap.baseservice.support.condition;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Condition {
    Match match() default Match.EQ;
}
