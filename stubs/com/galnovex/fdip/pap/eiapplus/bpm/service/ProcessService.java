// Stand-in for the platform's BPM client (the workflow server is not rebuilt): hands out the
// in-process TaskService, which keeps the tasks in the table act_ru_task.
package com.galnovex.fdip.pap.eiapplus.bpm.service;

import galnovex.bpm.rest.TaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProcessService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public TaskService getTaskService() {
        return new TaskService(jdbcTemplate);
    }
}
