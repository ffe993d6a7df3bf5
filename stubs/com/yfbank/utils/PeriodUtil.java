// Stand-in for the shared module's period/date helper.
package com.yfbank.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PeriodUtil {

    private PeriodUtil() {
    }

    /** Today as yyyyMMdd. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
