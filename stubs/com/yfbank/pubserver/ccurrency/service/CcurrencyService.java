// Stand-in for the shared module's currency service: the id of the live currency coded CNY (mspub_ccurrency).
package com.yfbank.pubserver.ccurrency.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class CcurrencyService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getCNYId() {
        List<String> ids = jdbcTemplate.queryForList("SELECT id FROM mspub_ccurrency WHERE code = 'CNY' AND frmNvl(dr, 0) = 0",
                String.class);
        return ids.isEmpty() ? null : ids.get(0);
    }
}
