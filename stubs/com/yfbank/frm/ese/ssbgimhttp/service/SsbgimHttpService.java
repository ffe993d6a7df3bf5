// Stand-in for the shared module's data-platform client (the data platform is not rebuilt): the period's rows
// of a result table are copied into its history table here, which is created like the source when missing.
package com.yfbank.frm.ese.ssbgimhttp.service;

import com.galnovex.iuap.persistence.vo.pub.BusinessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SsbgimHttpService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The period's rows of sourceTable replace those of historyTable; the number of rows copied. */
    public int getOrCreteTable(String sourceTable, String historyTable, String period) {
        if (!sourceTable.matches("[A-Za-z0-9_]+") || !historyTable.matches("[A-Za-z0-9_]+")) {
            throw new BusinessException("表名不合法：" + sourceTable);
        }
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS " + historyTable + " LIKE " + sourceTable);
        jdbcTemplate.update("DELETE FROM " + historyTable + " WHERE period = ?", period);
        return jdbcTemplate.update("INSERT INTO " + historyTable + " SELECT * FROM " + sourceTable + " WHERE period = ?", period);
    }
}
