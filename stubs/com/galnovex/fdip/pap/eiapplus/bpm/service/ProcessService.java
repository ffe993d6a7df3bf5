// Stand-in for the platform's BPM client (the workflow server is not rebuilt): an in-process workflow
// keeping process instances in act_hi_procinst and their open tasks in act_ru_task. A submitted bill
// (business key = its id) is approved in turn by the users set as secma.bpm.approvers; approving the
// last task ends the instance, rejecting ends it with delete reason "reject", recalling removes it. Tasks are
// kept in act_hi_taskinst too, the form's serviceClass, funCode and other variables in act_hi_varinst;
// bpmRestServices answers the server's runtime and history APIs over these tables.
package com.galnovex.fdip.pap.eiapplus.bpm.service;

import com.galnovex.fdip.pap.eiapplus.bpm.pojo.BPMFormJSON;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;
import galnovex.bpm.rest.BpmRest;
import galnovex.bpm.rest.TaskService;
import galnovex.bpm.rest.request.RestVariable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Service
public class ProcessService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Value("${secma.bpm.approvers:${secma.user.id:admin}}")
    private String[] approvers;

    public TaskService getTaskService() {
        return new TaskService(jdbcTemplate);
    }

    public BpmRest bpmRestServices(String userId) {
        return new BpmRest(jdbcTemplate);
    }

    /** Starts the form's process: the first approver gets a task. The instance id. */
    public String startProcess(BPMFormJSON form) {
        if (running(form.getFormId()) != null) {
            throw new BusinessException("单据" + form.getBillNo() + "已在审批流程中");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        jdbcTemplate.update("INSERT INTO act_hi_procinst (ID_, PROC_DEF_KEY_, BUSINESS_KEY_, NAME_, START_USER_ID_, START_TIME_)"
                + " VALUES (?, ?, ?, ?, ?, ?)", id, form.getProcessDefinitionKey(), form.getFormId(),
                form.getProcessInstanceName(), form.getBillMarker(), new Timestamp(System.currentTimeMillis()));
        addVariable(id, "serviceClass", form.getServiceClass());
        addVariable(id, "funCode", form.getFunCode());
        for (RestVariable var : form.getOtherVariables() == null ? List.<RestVariable>of() : form.getOtherVariables()) {
            addVariable(id, var.getName(), var.getValue());
        }
        addTask(id, 0);
        return id;
    }

    /** Completes the open task of the bill's running process; the instance as the callbacks carry it. */
    public Map<String, Object> approve(String businessKey) {
        Map<String, Object> instance = runningOrFail(businessKey);
        String id = (String) instance.get("ID_");
        String step = jdbcTemplate.queryForObject("SELECT TASK_DEF_KEY_ FROM act_ru_task WHERE PROC_INST_ID_ = ?", String.class, id);
        jdbcTemplate.update("DELETE FROM act_ru_task WHERE PROC_INST_ID_ = ?", id);
        endTasks(id, null);
        int next = Integer.parseInt(step.substring("approve".length())) + 1;
        if (next < approvers.length) {
            addTask(id, next);
        } else {
            end(id, null);
        }
        return historicNode(id);
    }

    /** Rejects the bill: its running process ends with delete reason "reject". */
    public Map<String, Object> reject(String businessKey) {
        String id = (String) runningOrFail(businessKey).get("ID_");
        jdbcTemplate.update("DELETE FROM act_ru_task WHERE PROC_INST_ID_ = ?", id);
        endTasks(id, "reject");
        end(id, "reject");
        return historicNode(id);
    }

    /** Takes the bill back from its running process, which is removed with its tasks. */
    public Map<String, Object> recall(String businessKey) {
        String id = (String) runningOrFail(businessKey).get("ID_");
        Map<String, Object> node = historicNode(id);
        jdbcTemplate.update("DELETE FROM act_ru_task WHERE PROC_INST_ID_ = ?", id);
        jdbcTemplate.update("DELETE FROM act_hi_procinst WHERE ID_ = ?", id);
        jdbcTemplate.update("DELETE FROM act_hi_taskinst WHERE PROC_INST_ID_ = ?", id);
        jdbcTemplate.update("DELETE FROM act_hi_varinst WHERE PROC_INST_ID_ = ?", id);
        return node;
    }

    private void addTask(String instanceId, int step) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        jdbcTemplate.update("INSERT INTO act_ru_task (ID_, NAME_, ASSIGNEE_, PROC_INST_ID_, TASK_DEF_KEY_, CREATE_TIME_)"
                + " VALUES (?, ?, ?, ?, ?, ?)", taskId, "审批" + (step + 1), approvers[step].trim(), instanceId, "approve" + step, now);
        jdbcTemplate.update("INSERT INTO act_hi_taskinst (ID_, NAME_, ASSIGNEE_, PROC_INST_ID_, TASK_DEF_KEY_, START_TIME_)"
                + " VALUES (?, ?, ?, ?, ?, ?)", taskId, "审批" + (step + 1), approvers[step].trim(), instanceId, "approve" + step, now);
    }

    private void endTasks(String instanceId, String deleteReason) {
        jdbcTemplate.update("UPDATE act_hi_taskinst SET END_TIME_ = ?, DELETE_REASON_ = ? WHERE PROC_INST_ID_ = ? AND END_TIME_ IS NULL",
                new Timestamp(System.currentTimeMillis()), deleteReason, instanceId);
    }

    private void addVariable(String instanceId, String name, Object value) {
        if (name != null && value != null) {
            jdbcTemplate.update("INSERT INTO act_hi_varinst (ID_, PROC_INST_ID_, NAME_, TEXT_) VALUES (?, ?, ?, ?)",
                    UUID.randomUUID().toString().replace("-", ""), instanceId, name, value.toString());
        }
    }

    private void end(String instanceId, String deleteReason) {
        jdbcTemplate.update("UPDATE act_hi_procinst SET END_TIME_ = ?, DELETE_REASON_ = ? WHERE ID_ = ?",
                new Timestamp(System.currentTimeMillis()), deleteReason, instanceId);
    }

    private Map<String, Object> running(String businessKey) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT * FROM act_hi_procinst WHERE BUSINESS_KEY_ = ? AND END_TIME_ IS NULL", businessKey);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Map<String, Object> runningOrFail(String businessKey) {
        Map<String, Object> instance = running(businessKey);
        if (instance == null) {
            throw new BusinessException("单据没有进行中的审批流程");
        }
        return instance;
    }

    private Map<String, Object> historicNode(String instanceId) {
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM act_hi_procinst WHERE ID_ = ?", instanceId);
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", row.get("ID_"));
        node.put("processDefinitionKey", row.get("PROC_DEF_KEY_"));
        node.put("businessKey", row.get("BUSINESS_KEY_"));
        node.put("startUserId", row.get("START_USER_ID_"));
        node.put("startTime", String.valueOf(row.get("START_TIME_")));
        node.put("endTime", row.get("END_TIME_") == null ? null : row.get("END_TIME_").toString());
        node.put("deleteReason", row.get("DELETE_REASON_"));
        return node;
    }
}
