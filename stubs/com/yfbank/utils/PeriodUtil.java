// Stand-in for the shared module's period/date helper.
package com.yfbank.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The period (yyyy-MM) months later (earlier when negative). */
    public static String periodAdd(String period, int months) {
        return YearMonth.parse(period).plusMonths(months).toString();
    }

    /** The year of a period yyyy-MM. */
    public static String yearOfPeriod(String period) {
        return period.substring(0, 4);
    }

    /** The month (MM) of a period yyyy-MM. */
    public static String monthOfPeriod(String period) {
        return period.substring(5, 7);
    }

    /** The period a scheduled run works on: the given period (else the current month) moved by delta months. */
    public static String getRunTimePeriod(String period, String delta) {
        String base = period == null || period.trim().isEmpty() ? YearMonth.now().toString() : period.trim();
        int months = delta == null || delta.trim().isEmpty() ? 0 : Integer.parseInt(delta.trim());
        return periodAdd(base, months);
    }

    /**
     * The pairs of ranges that share a period (periods compare as text, e.g. 2024-01); with closed, ranges
     * that only touch at an end also cross.
     */
    public static List<List<Range>> rangeCross(List<Range> ranges, boolean closed) {
        List<List<Range>> crossed = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            for (int j = i + 1; j < ranges.size(); j++) {
                Range a = ranges.get(i);
                Range b = ranges.get(j);
                int ab = a.getStart().compareTo(b.getEnd());
                int ba = b.getStart().compareTo(a.getEnd());
                if (closed ? ab <= 0 && ba <= 0 : ab < 0 && ba < 0) {
                    crossed.add(Arrays.asList(a, b));
                }
            }
        }
        return crossed;
    }
}
