// Stand-in for the platform's id generator annotation: a new row gets a generated id.
package com.galnovex.iuap.baseservice.support.generator;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedValue {
}
