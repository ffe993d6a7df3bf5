// Stand-in for the shared module's period/date helper.
package com.yfbank.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class PeriodUtil {

    private PeriodUtil() {
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return LocalDate.now().toString();
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String currentTime() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
