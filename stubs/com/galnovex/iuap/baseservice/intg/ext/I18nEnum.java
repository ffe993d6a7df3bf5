// Stand-in for the platform's localised enum: constant name to label; an enum may also give its code and
// message key.
package com.galnovex.iuap.baseservice.intg.ext;

import java.util.Map;

public interface I18nEnum {
    Map getMappings();

    default String getCode() {
        return null;
    }

    default String getI18nKey() {
        return null;
    }
}
