// Stand-in for the shared module's import checks: whether a business type lacks a live link to a factor
// (ese_bd_busifactor).
package com.yfbank.utils.excel;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.springframework.jdbc.core.JdbcTemplate;

public final class CommonCheckUtil {

    private CommonCheckUtil() {
    }

    /** true when no live row of ese_bd_busifactor links the business type to the factor. */
    public static boolean checkBusiFactor(String busiType, String factor) {
        Integer count = SpringUtil.getBean(JdbcTemplate.class).queryForObject("SELECT COUNT(*) FROM ese_bd_busifactor"
                + " WHERE busitype = ? AND factor = ? AND frmNvl(dr, 0) = 0", Integer.class, busiType, factor);
        return count == null || count == 0;
    }
}
