// Stand-in for the task-flow server's console (not rebuilt): POST /ss-task-flow-be/task/console/executetask
// starts the flow {id} of ss_task_flow with the context {parame}; here the start is logged and answered. Its
// address is nginx.http.entry.
package com.yfbank.utils.taskflow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestController
public class TaskFlowConsoleStandIn {

    private static final Logger log = LoggerFactory.getLogger(TaskFlowConsoleStandIn.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @PostMapping("/ss-task-flow-be/task/console/executetask")
    public Map<String, Object> executeTask(@RequestBody Map<String, Object> request) {
        Object id = request.get("id");
        List<String> names = jdbcTemplate.queryForList("SELECT name FROM ss_task_flow WHERE id = ? AND dr = 0", String.class, id);
        Map<String, Object> result = new HashMap<>();
        result.put("success", !names.isEmpty());
        result.put("msg", names.isEmpty() ? "任务流不存在: " + id : "任务流已启动: " + names.get(0));
        log.info("task flow {} started with {}", id, request.get("parame"));
        return result;
    }
}
