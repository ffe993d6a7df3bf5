// Stand-in for the workflow server's task API (not rebuilt): the open tasks of table act_ru_task,
// answered in the server's JSON form {data: [task...], total}.
package galnovex.bpm.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import galnovex.bpm.rest.request.task.TaskQueryParam;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Map;

public class TaskService {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JdbcTemplate jdbcTemplate;

    public TaskService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** The tasks assigned to the user. */
    public Object queryTasksToDo(String userId, TaskQueryParam param) {
        ArrayNode data = MAPPER.createArrayNode();
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT ID_, NAME_, ASSIGNEE_, PROC_INST_ID_, PARENT_TASK_ID_,"
                + " TASK_DEF_KEY_, CREATE_TIME_ FROM act_ru_task WHERE ASSIGNEE_ = ? ORDER BY CREATE_TIME_", userId)) {
            ObjectNode task = data.addObject();
            task.put("id", (String) row.get("ID_"));
            task.put("name", (String) row.get("NAME_"));
            task.put("assignee", (String) row.get("ASSIGNEE_"));
            task.put("processInstanceId", (String) row.get("PROC_INST_ID_"));
            task.put("parentTaskId", (String) row.get("PARENT_TASK_ID_"));
            task.put("taskDefinitionKey", (String) row.get("TASK_DEF_KEY_"));
            task.put("createTime", row.get("CREATE_TIME_") == null ? null : row.get("CREATE_TIME_").toString());
        }
        ObjectNode result = MAPPER.createObjectNode();
        result.set("data", data);
        result.put("total", data.size());
        return result;
    }
}
