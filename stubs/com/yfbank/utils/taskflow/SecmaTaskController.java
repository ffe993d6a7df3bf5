// Stand-in for the shared module's task-flow step base: the task-flow scheduler (not rebuilt) calls a
// step at its controller's path (GET or POST, optional taskLogId) with the task context as query/form
// parameters and/or a JSON body; the step's execute() runs, its success/failure messages are logged
// and answered with {success, result | msg, messages}.
package com.yfbank.utils.taskflow;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SecmaTaskController {

    private static final Logger log = LoggerFactory.getLogger(SecmaTaskController.class);

    private static final ThreadLocal<List<Map<String, String>>> MESSAGES = ThreadLocal.withInitial(ArrayList::new);

    @Autowired
    private ObjectMapper objectMapper;

    public abstract Object execute(String taskLogId, Map<String, Object> context);

    @RequestMapping
    @ResponseBody
    @SuppressWarnings("unchecked")
    public Map<String, Object> runTask(HttpServletRequest request) throws IOException {
        Map<String, Object> context = new LinkedHashMap<>();
        request.getParameterMap().forEach((k, v) -> context.put(k, v.length == 1 ? v[0] : v));
        String contentType = request.getContentType();
        if (contentType != null && contentType.contains("json") && request.getContentLength() != 0) {
            Map<String, Object> body = objectMapper.readValue(request.getInputStream(), Map.class);
            if (body != null) {
                context.putAll(body);
            }
        }
        String taskLogId = (String) context.remove("taskLogId");
        MESSAGES.get().clear();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            answer.put("result", execute(taskLogId, context));
            answer.put("success", true);
        } catch (RuntimeException e) {
            log.warn("task {} failed", getClass().getSimpleName(), e);
            answer.put("success", false);
            answer.put("msg", e.getMessage());
        }
        answer.put("messages", new ArrayList<>(MESSAGES.get()));
        MESSAGES.remove();
        return answer;
    }

    public String getParamOrDefault(Map<String, Object> context, String key, String defaultValue) {
        Object value = context == null ? null : context.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public void success(String message) {
        log.info("task {} [success] {}", getClass().getSimpleName(), message);
        MESSAGES.get().add(message("success", message));
    }

    public void failure(String message) {
        log.warn("task {} [failure] {}", getClass().getSimpleName(), message);
        MESSAGES.get().add(message("failure", message));
    }

    private static Map<String, String> message(String type, String text) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("msg", text);
        return m;
    }
}
