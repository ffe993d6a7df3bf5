// Stand-in for the shared module's period/date helper.
package com.yfbank.utils;

import java.time.LocalDate;

public final class PeriodUtil {

    private PeriodUtil() {
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return LocalDate.now().toString();
    }
}
