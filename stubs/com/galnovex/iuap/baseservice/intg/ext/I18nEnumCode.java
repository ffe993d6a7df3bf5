// Stand-in for the platform's enum-code annotation: the field's code is shown through `clazz`
// in the field named `target`.
package com.galnovex.iuap.baseservice.intg.ext;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface I18nEnumCode {
    Class<? extends I18nEnum> clazz();
    String target();
}
