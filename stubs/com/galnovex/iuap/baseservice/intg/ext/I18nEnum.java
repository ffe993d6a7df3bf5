// Stand-in for the platform's localised enum: constant name to label.
package com.galnovex.iuap.baseservice.intg.ext;

import java.util.Map;

public interface I18nEnum {
    Map getMappings();
}
