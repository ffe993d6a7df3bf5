/*
 * Test task endpoint under /daily/task/touch that exercises the task-flow base controller's
 * message reporting. It logs the incoming context, emits a fixed series of success and failure
 * messages, and then either returns a result map or, when the arg3 parameter is non-blank, reports
 * a failure and throws.
 */
package com.galnovex.frm.secma.procrule.controller;

import com.alibaba.fastjson.JSONObject;
import com.yfbank.utils.taskflow.SecmaTaskController;
import com.galnovex.frm.secma.procrule.service.ProcRuleService;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api("测试用任务")
@Controller("com.galnovex.frm.secma.procrule.controller.TaskTouchController")
@RequestMapping(value = "/daily/task/touch", method = {RequestMethod.GET, RequestMethod.POST})
public class TaskTouchController extends SecmaTaskController {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    ProcRuleService procRuleService;

    /**
     * 任务触发
     */
    public Object execute(String taskLogId, @RequestParam(required = false) Map<String, Object> context) {
        // Logging runs before any message is reported and catches its own errors, so it cannot
        // stop the task.
        logMap(context);

        // Stays 1_error unless the block below throws, in which case it holds the exception
        // message; it is the only value placed in the returned map.
        String ret = "1_error";
        try {
            super.success("测试开始:" + context.keySet());
            super.success("KYES:" + String.join(",", context.keySet()));
        } catch (Exception e) {
            ret = "ERROR: " + e.getMessage();
            super.success("ERROR:" + e.getMessage());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", ret);

        super.success("测试成功消息 - test1");
        // Both messages are emitted whatever the input, so a run reports a failure line even when
        // it ends normally.
        super.failure("测试异常消息 - test2");

        // Surrounding whitespace is trimmed, so an arg3 made only of spaces counts as absent; for
        // example, arg3 " boom " reports and throws "boom".
        String errMessage = super.getParamOrDefault(context, "arg3", "").trim();
        if(!"".equals(errMessage)){
            super.failure("测试异常 : " + errMessage);
            throw new RuntimeException(errMessage);
        }
        super.success("测试结束");

        logger.info("返回成功结果{}", JSONObject.toJSONString(map));
        return map;
    }

    // Logs every entry of the map. If the map has a non-empty bgimContext string, that value is
    // parsed as a JSON object and logged first through a recursive call, since the parsed object
    // is itself a map. Any error, such as unparseable JSON, is logged and skips the remaining
    // output.
    public void logMap(Map<String, Object> context) {
        logger.info("打印参数：");
        try {
            String bgimContext = context.getOrDefault("bgimContext", "").toString();
            if( !"".equals(bgimContext)){
                JSONObject jsonObject = JSONObject.parseObject(bgimContext);
                logMap(jsonObject);
            }
            logger.warn("printing map ");
            for (String key : context.keySet()) {
                logger.warn("key===" + key + ";value===" + context.getOrDefault(key, ""));
            }
        } catch (Exception e) {
            logger.error("error printing args", e);
        }
    }
}
