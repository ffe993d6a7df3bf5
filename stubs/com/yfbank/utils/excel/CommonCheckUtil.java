// Stand-in for the shared module's import checks: whether a business type and a factor lack a live,
// enabled row of the busitype/factor mapping (ese_bd_busifactor).
package com.yfbank.utils.excel;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.springframework.jdbc.core.JdbcTemplate;

public final class CommonCheckUtil {

    private CommonCheckUtil() {
    }

    /** true: the pair is not mapped. */
    public static boolean checkBusiFactor(String busitype, String factor) {
        Integer count = SpringUtil.getBean(JdbcTemplate.class).queryForObject("SELECT COUNT(*) FROM ese_bd_busifactor"
                + " WHERE busitype = ? AND factor = ? AND is_enable = 'Y' AND frmNvl(dr, 0) = 0", Integer.class, busitype, factor);
        return count == null || count == 0;
    }
}
