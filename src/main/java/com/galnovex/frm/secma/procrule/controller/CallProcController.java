/*
 * Runs a configured stored procedure for a task flow. execute reads procName from the context, and
 * callProc builds a JDBC call with one placeholder per argument row that ProcRuleService returns
 * for that name. callProc binds input values from the context by each argument's code and reads
 * back the first output parameter. Results travel as strings whose first character decides the
 * outcome: a value starting with "0" is returned in a map under "result", and anything else is
 * recorded and rethrown as a RuntimeException.
 */
package com.galnovex.frm.secma.procrule.controller;

import com.alibaba.fastjson.JSONObject;
import com.yfbank.frm.ese.utils.PubDaoUtils;
import com.yfbank.utils.CloseUtil;
import com.yfbank.utils.taskflow.SecmaTaskController;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.frm.secma.procrule.service.ProcRuleService;

import io.swagger.annotations.Api;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "自定义算法接口", description = "供任务流调用")
@Controller("com.galnovex.frm.secma.procrule.controller.CallProcController")
@RequestMapping(value = "/daily/procrule/call", method = {RequestMethod.GET, RequestMethod.POST})
public class CallProcController extends SecmaTaskController {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    // These wrap the JDBC escape syntax: for procName P with two arguments, callProc builds "{
    // call P(?,? ) }".
    public static final String PROC_PREFIX = "{ call ";
    public static final String PROC_SUFFIX = " ) }";

    // 入参为1
    public static final String TYPE_NUM = "1";


    // 入参为2
    public static final String TYPE_STRING = "2";

    // 存储过程名只允许标识符字符，防止拼接到调用语句中被注入
    private static final Pattern PROC_NAME_PATTERN = Pattern.compile("[\\p{L}\\p{N}_$#.@\"]+");

    @Autowired
    ProcRuleService procRuleService;

    @Autowired
    private PubDaoUtils daoUtils;


    @Override
    public Object execute(String taskLogId, @RequestParam(required = false) Map<String, Object> context) {

        logMap(context);

        String procName;
        String ret = "1_error";
        try {

            procName = super.getParamOrDefault(context, "procName", "").toString();
            super.success("调用存储过程名称:" + procName);
            // A missing or empty procName becomes a failure code without touching the database,
            // and so ends in the exception below.
            if ("".equals(procName)) {
                ret = "1_没有配置参数procName";
            } else {
                ret = callProc(procName, context);
            }

        } catch (Exception e) {

            // Exceptions become failure strings, so the single check below handles every failure
            // path.
            ret = "1_" + e.getMessage();
        }

        // Only the prefix is tested, so "0_任务执行成功" succeeds while "1_..." or any other leading
        // text fails.
        if (ret.startsWith("0")) {

            Map<String, Object> map = new HashMap<>();
            map.put("result", ret);

            super.success("调用成功，执行成功。返回值:" + ret);

            logger.info("返回成功结果{}", JSONObject.toJSONString(map));
            return map;
        } else {
            logger.warn("存储过程返回失败结果:{}", JSONObject.toJSONString(ret));

            String errorMessage = "调用成功，执行失败。返回值:" + ret;
            super.success(errorMessage);
            // The thrown message carries the same text that was just recorded through success.
            throw new RuntimeException(errorMessage);
        }

    }

    // Logs each context entry at warn level. A non-empty bgimContext value is parsed as JSON and
    // logged first by recursing on it. Errors inside the try, such as a null context or bad JSON,
    // are only logged.
    public void logMap(Map<String, Object> context) {
        logger.info("打印参数：");

        try {
            String bgimContext = context.getOrDefault("bgimContext", "").toString();
            if (!"".equals(bgimContext)) {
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

    // Returns "0_任务执行成功" when no argument is flagged as output, or the first output value when one
    // is. Any failure inside the try comes back as "1_" plus the exception message instead of
    // being thrown.
    public String callProc(String procName, Map<String, Object> context) {
        logger.info("调用存储过程：{}", procName);
        Connection connection = null;
        CallableStatement proc = null;
        String proc_ret = "0_任务执行成功";

        try {
            // The name is checked because it is concatenated into the call text; only argument
            // values are bound as parameters.
            if (procName == null || !PROC_NAME_PATTERN.matcher(procName).matches()) {
                throw new IllegalArgumentException("存储过程名称不合法:" + procName);
            }

            // 按照自定义参数顺序组织sql
            StringBuilder sql = new StringBuilder(PROC_PREFIX);
            sql.append(procName).append("(");

            List<RuleArgument> ruleArguments = procRuleService.queryArgsByProcName(procName);

            logger.info("调用存储过程参数: {}", JSONObject.toJSONString(ruleArguments));

            List<String> args = new ArrayList<>();

            // Only the count matters here: with three arguments the text becomes "?,?,?". Values
            // are bound later by each argument's own argIndex, so those indexes must cover 1..n.
            for (RuleArgument _ignore : ruleArguments) {
                args.add("?");
            }

            sql.append(String.join(",", args));
            sql.append(PROC_SUFFIX);
            logger.info("存储过程原型：{}", sql.toString());

            connection = daoUtils.getConnection();
            proc = connection.prepareCall(sql.toString());
            int outIndex = -1;

            for (RuleArgument argument : ruleArguments) {
                // A non-numeric argIndex throws NumberFormatException, which is caught below as a
                // failure.
                int argIndex = Integer.parseInt(argument.getArgIndex());
                // 设置参数值
                if ("Y".equalsIgnoreCase(argument.getParamlIn()) || "Y".equalsIgnoreCase(argument.getParamlTouch())) {
                    // Arguments flagged Y in paramlIn or paramlTouch take their value from the
                    // context under argCode, defaulting to "", and all values are bound as
                    // strings.
                    String argValue =
                            super.getParamOrDefault(context, argument.getArgCode(), "");
                    logger.info("设置输入参数，位置 {}， value {}", argIndex, argValue);
                    super.success(argument.getArgName() + ":" + argValue);
                    proc.setString(argIndex, argValue);
                }
                // An argument may be both input and output; output is always registered as
                // VARCHAR.
                if ("Y".equalsIgnoreCase(argument.getParamlOut())) {
                    proc.registerOutParameter(argIndex, Types.VARCHAR);
                    logger.info("设置输出参数，位置 {}", argIndex);
                    // Only the first output argument in list order is kept for reading after
                    // execute.
                    if (outIndex == -1) outIndex = argIndex;
                }
            }
            proc.execute();
            // With no output argument, outIndex stays -1 and the default success string is
            // returned.
            if (outIndex > 0) {
                proc_ret = proc.getString(outIndex);
                // A null output becomes a failure code, so execute never calls startsWith on null.
                if (proc_ret == null) {
                    proc_ret = "1_存储过程未返回结果";
                }
            }
        } catch (Exception ex) {
            logger.error("存储过程执行异常：", ex);
            proc_ret = "1_" + ex.getMessage();
        } finally {
            // The statement and connection are closed on both success and failure.
            CloseUtil.closeSilent(proc);
            CloseUtil.closeSilent(connection);
        }

        logger.info("存储过程返回结果:" + proc_ret);
        return proc_ret;


    }


}
