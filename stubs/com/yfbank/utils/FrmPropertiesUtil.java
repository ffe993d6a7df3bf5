// Stand-in for the shared module's settings reader: a key's value from the application's settings.
package com.yfbank.utils;

import com.galnovex.iuap.utils.PropertyUtil;

public final class FrmPropertiesUtil {

    private FrmPropertiesUtil() {
    }

    public static String getPropertyCascade(String key) {
        return PropertyUtil.getPropertyByKey(key);
    }
}
