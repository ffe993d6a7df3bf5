// Stand-in for the task-flow module's task stage service: stages are rows of mspub_wf_taskstage.
package com.yfbank.pubserver.wftask.service;

import com.yfbank.pubserver.wftask.entity.Wftaskstage;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * Looks up a stage by id, giving null when no row with that id has dr null or 0.
 */
@Service
public class WftaskstageService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Wftaskstage findById(String id) {
        List<Wftaskstage> stages = jdbcTemplate.query("SELECT id, pid FROM mspub_wf_taskstage WHERE id = ? AND frmNvl(dr, 0) = 0",
                new BeanPropertyRowMapper<>(Wftaskstage.class), id);
        return stages.isEmpty() ? null : stages.get(0);
    }
}
