// Stand-in for the shared module's settings reader: a setting of the running application (null if unset).
package com.yfbank.utils;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.springframework.core.env.Environment;

public final class FrmPropertiesUtil {

    private FrmPropertiesUtil() {
    }

    public static String getPropertyCascade(String key) {
        return SpringUtil.getBean(Environment.class).getProperty(key);
    }
}
