// Stand-in for the task-flow module's task service (the scheduler is not rebuilt): tasks are rows of
// mspub_wf_task; a task's result-set ids are kept in mspub_wf_query_assist for queries to join.
package com.yfbank.pubserver.wftask.service;

import com.yfbank.pubserver.wftask.entity.Wftask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

@Service
public class WftaskService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Wftask findById(String id) {
        List<Wftask> tasks = jdbcTemplate.query("SELECT id, scenario_id, attach_filepath FROM mspub_wf_task"
                + " WHERE id = ? AND frmNvl(dr, 0) = 0", new BeanPropertyRowMapper<>(Wftask.class), id);
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** The task's result-set ids, replacing those kept before. */
    public void saveRetId(String taskId, List<String> ids) {
        jdbcTemplate.update("DELETE FROM mspub_wf_query_assist WHERE task_id = ?", taskId);
        List<Object[]> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(new Object[] {taskId, id});
        }
        jdbcTemplate.batchUpdate("INSERT INTO mspub_wf_query_assist (task_id, id) VALUES (?, ?)", rows);
    }
}
