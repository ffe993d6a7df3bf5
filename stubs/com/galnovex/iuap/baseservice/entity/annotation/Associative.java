// Stand-in for the platform's head/child annotation: on a head entity, fkName names the field (or
// column) of its child rows that holds the head's id.
package com.galnovex.iuap.baseservice.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Associative {
    String fkName();
}
