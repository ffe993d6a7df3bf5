// Stand-in for the shared module's currency service: the live currencies of mspub_ccurrency and the id of the one
// coded CNY.
package com.yfbank.pubserver.ccurrency.service;

import com.yfbank.pubserver.ccurrency.entity.Ccurrency;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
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

    public List<Ccurrency> findAll() {
        return jdbcTemplate.query("SELECT id, code, name, isenable FROM mspub_ccurrency WHERE dr = 0 OR dr IS NULL ORDER BY code",
                new BeanPropertyRowMapper<>(Ccurrency.class));
    }
}
