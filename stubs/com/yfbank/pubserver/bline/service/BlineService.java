// Stand-in for the shared module's business line service: the live rows of mspub_bline.
package com.yfbank.pubserver.bline.service;

import com.yfbank.pubserver.bline.entity.Bline;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class BlineService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The live rows (the callers ask for dr 0). */
    public List<Bline> queryList(Map<String, Object> params) {
        return jdbcTemplate.query("SELECT id, code, name FROM mspub_bline WHERE frmNvl(dr, 0) = 0 ORDER BY code",
                new BeanPropertyRowMapper<>(Bline.class));
    }
}
