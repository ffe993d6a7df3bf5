// Stand-in for the shared module's attribution-period rule: an approved adjustment counts in the period it
// was meant for (yyyy-MM) while that period is open on the day of approval, else in the approval day's
// period. A period closes at its month's end, or, with the system parameter SECMA_CLOSEDATE (a day of
// month), on that day of the following month.
package com.yfbank.utils.bpm;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.yfbank.pubserver.paramset.service.ParamSetService;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

public final class GetAttributionPeriod {

    private static final String CLOSE_DAY = "closeDay";

    private GetAttributionPeriod() {
    }

    public static Map<String, String> getParamSet() {
        Map<String, String> closeDate = new HashMap<>();
        String day = SpringUtil.getBean(ParamSetService.class).getSysValueByCode("SECMA_CLOSEDATE");
        if (day != null && !day.trim().isEmpty()) {
            closeDate.put(CLOSE_DAY, day.trim());
        }
        return closeDate;
    }

    public static String getAttributionPeriod(Map<String, String> closeDate, String approvedDate, String expectPeriod) {
        YearMonth expected = YearMonth.parse(expectPeriod.substring(0, 7));
        String day = closeDate.get(CLOSE_DAY);
        LocalDate close = day == null ? expected.atEndOfMonth() : expected.plusMonths(1).atDay(Integer.parseInt(day));
        LocalDate approved = LocalDate.parse(approvedDate.substring(0, 10));
        return approved.isAfter(close) ? YearMonth.from(approved).toString() : expectPeriod;
    }
}
