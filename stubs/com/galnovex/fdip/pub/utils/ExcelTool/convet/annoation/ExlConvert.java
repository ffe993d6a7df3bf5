// Stand-in for the platform's Excel conversion marker: isEnable false leaves the field out of the
// platform's own name-to-id conversion on import.
package com.galnovex.fdip.pub.utils.ExcelTool.convet.annoation;

import java.lang.annotation.*;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExlConvert {
    boolean isEnable() default true;
}
