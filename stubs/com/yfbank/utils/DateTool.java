// Stand-in for the shared module's date helper.
package com.yfbank.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;

public final class DateTool {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);

    private DateTool() {
    }

    public static Date getNow() {
        return new Date();
    }

    /** Whether the text is a real date written yyyy-MM-dd. */
    public static boolean validateDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            LocalDate.parse(date, DATE);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
