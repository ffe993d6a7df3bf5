// Stand-in for the platform's date helper: dates written as text in a given pattern.
package com.galnovex.iuap.baseservice.persistence.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
