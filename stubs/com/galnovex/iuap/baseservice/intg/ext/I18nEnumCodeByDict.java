// Stand-in for the platform's dictionary-code annotation: the field's code is shown, with its name from
// the enum dictionary `dictType` (tables uapmdm_enumtype / uapmdm_enumvalue), in the field `target`.
package com.galnovex.iuap.baseservice.intg.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface I18nEnumCodeByDict {
    String dictType();

    String target();
}
