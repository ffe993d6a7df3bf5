// Stand-in for the shared module's customer service: the live rows of mspub_custbase.
package com.yfbank.pubserver.custbase.service;

import com.yfbank.pubserver.custbase.entity.CustBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class CustBaseService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The live rows (the callers ask for dr 0). */
    public List<CustBase> queryList(Map<String, Object> params) {
        return jdbcTemplate.query("SELECT id, code, name FROM mspub_custbase WHERE frmNvl(dr, 0) = 0 ORDER BY code",
                new BeanPropertyRowMapper<>(CustBase.class));
    }
}
