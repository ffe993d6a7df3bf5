// Stand-in for the workflow server's REST client (the workflow server is not rebuilt): its runtime and
// history APIs over the in-process workflow of ProcessService (act_hi_procinst, act_ru_task,
// act_hi_taskinst, act_hi_varinst), answered in the server's JSON form {data: [...], total}.
package galnovex.bpm.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import galnovex.bpm.rest.exception.RestException;
import galnovex.bpm.rest.request.historic.HistoricProcessInstancesQueryParam;
import galnovex.bpm.rest.request.historic.HistoricVariableQueryParam;
import org.springframework.jdbc.core.JdbcTemplate;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class BpmRest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JdbcTemplate jdbcTemplate;

    public BpmRest(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public RuntimeService getRuntimeService() {
        return new RuntimeService();
    }

    public HistoryService getHistoryService() {
        return new HistoryService();
    }

    private static ObjectNode answer(ArrayNode data) {
        ObjectNode result = MAPPER.createObjectNode();
        result.set("data", data);
        result.put("total", data.size());
        return result;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    public class RuntimeService {

        /** Ends the running instance with the reason; its open tasks are removed. */
        public void deleteProcessInstanceWithDeleteReason(String processInstanceId, String deleteReason, String taskId,
                                                          String comment) throws RestException {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            if (jdbcTemplate.update("UPDATE act_hi_procinst SET END_TIME_ = ?, DELETE_REASON_ = ? WHERE ID_ = ? AND END_TIME_ IS NULL",
                    now, deleteReason, processInstanceId) == 0) {
                throw new RestException("流程实例" + processInstanceId + "不在运行中");
            }
            jdbcTemplate.update("UPDATE act_hi_taskinst SET END_TIME_ = ?, DELETE_REASON_ = ? WHERE PROC_INST_ID_ = ? AND END_TIME_ IS NULL",
                    now, comment, processInstanceId);
            jdbcTemplate.update("DELETE FROM act_ru_task WHERE PROC_INST_ID_ = ?", processInstanceId);
        }
    }

    public class HistoryService {

        public Object getHistoricProcessInstances(HistoricProcessInstancesQueryParam param) throws RestException {
            ArrayNode data = MAPPER.createArrayNode();
            for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM act_hi_procinst WHERE ID_ = ?",
                    param.getProcessInstanceId())) {
                ObjectNode node = data.addObject();
                node.put("id", text(row.get("ID_")));
                node.put("processDefinitionKey", text(row.get("PROC_DEF_KEY_")));
                node.put("businessKey", text(row.get("BUSINESS_KEY_")));
                node.put("startUserId", text(row.get("START_USER_ID_")));
                node.put("startTime", text(row.get("START_TIME_")));
                node.put("endTime", text(row.get("END_TIME_")));
                node.put("deleteReason", text(row.get("DELETE_REASON_")));
                if (param.isIncludeProcessVariables()) {
                    node.set("variables", variables(param.getProcessInstanceId(), false));
                }
            }
            return answer(data);
        }

        /** Each variable of the instance as {variable: {name, type, value}}. */
        public Object getHistoricVariableInstances(HistoricVariableQueryParam param) throws RestException {
            return answer(variables(param.getProcessInstanceId(), true));
        }

        private ArrayNode variables(String processInstanceId, boolean wrapped) {
            ArrayNode data = MAPPER.createArrayNode();
            List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                    "SELECT NAME_, TEXT_ FROM act_hi_varinst WHERE PROC_INST_ID_ = ?", processInstanceId);
            for (Map<String, Object> row : rows) {
                ObjectNode variable = wrapped ? data.addObject().putObject("variable") : data.addObject();
                variable.put("name", text(row.get("NAME_")));
                variable.put("type", "string");
                variable.put("value", text(row.get("TEXT_")));
            }
            return data;
        }
    }
}
