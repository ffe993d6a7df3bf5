/*
 * Exposes JSON endpoints under /common/common that look up login-user data, tokens and node keys
 * through PublicService, and count a user's pending BPM tasks. Each handler reads its arguments
 * from a request body map or JSONObject, calls the service and wraps the result with
 * BaseController's buildSuccess. getUndoSums is the exception: it returns its map directly.
 * getUndoSums resolves a user code to an id, overwrites the InvocationInfoProxy user and tenant,
 * queries to-do tasks through ProcessService's TaskService, and subtracts the child-task count the
 * service reports. getUndoSum reuses it and wraps the result.
 */
package com.galnovex.frm.secma.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.galnovex.fdip.pap.eiapplus.bpm.service.ProcessService;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.common.service.PublicService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.context.InvocationInfoProxy;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import galnovex.bpm.rest.TaskService;
import galnovex.bpm.rest.request.task.TaskQueryParam;
import galnovex.bpm.rest.response.runtime.task.TaskResponse;
import galnovex.bpm.rest.utils.BaseUtils;

@Controller(value="com.galnovex.frm.secma.common.controller.LoginUserInfoController")
@RequestMapping(value="/common/common")
public class PublicController extends BaseController {

    @Autowired
    private PublicService publicService;

    /**
     * Source of the BPM TaskService; only getUndoSums uses it.
     */
    @Autowired
    private ProcessService bpmService;

	@RequestMapping(value="/getLoginUserInfo")
	public @ResponseBody Object delete(@RequestBody Map<String, Object> userId) throws Exception {
        Object object = userId.get("userId");
        Map<String,Object> resultMap = new HashMap<>();
        if(object != null){
            String id = object.toString();
            resultMap = publicService.getLoginUserInfo(id);
        }
	    return super.buildSuccess(resultMap);
	}

    @RequestMapping(value="/getUserName", method = RequestMethod.GET)
    public @ResponseBody Object getUserName() {
        return super.buildSuccess(publicService.getUserName());
    }
	@RequestMapping(value="/getToken")
	public @ResponseBody Object getToken(@RequestBody Map<String, Object> param) throws Exception {
        Object userId = param.get("userId");
        Object widget = param.get("widget");
        Map<String,Object> resultMap = new HashMap<>();
        // The token is looked up only when the requested userId equals the user id held by
        // InvocationInfoProxy. Any other id, or a missing one, skips this step silently.
        if(userId != null && userId.toString().equals(InvocationInfoProxy.getUserid())){
            String id = userId.toString();
            Map<String,Object> idMap = publicService.getToken(id);
            if(idMap != null && !idMap.isEmpty()){
                resultMap.putAll(idMap);
            }
        }
        // The widget lookup runs regardless of the user check, so a mismatched userId can still
        // return node data.
        if(widget != null){
            String nodeCode = widget.toString();
            Map<String,Object> nodeMap = publicService.getNodeKeyByCode(nodeCode);
            if(nodeMap != null && !nodeMap.isEmpty()){
                // Keys present in both maps end up with the node map's value, since it is merged
                // second.
                resultMap.putAll(nodeMap);
            }
        }
	    return super.buildSuccess(resultMap);
	}

    /**
     * 获取用户待办数，POST方法
     *
     * @param data
     * @return map
     */
    @ApiOperation(value = "获取用户代办数", httpMethod = "POST", tags = "getUndoSums")
    @RequestMapping(value = "/getUndoSums")
    @ResponseBody
    public Map<String, Object> getUndoSums(HttpServletRequest request, HttpServletResponse response,
                                           @RequestBody JSONObject data) throws Exception {

        Map<String, Object> returnMap = new HashMap<String, Object>();
        String userCode = data.getString("userCode");

        //通过用户编码取用户id
        String userId = publicService.getUserIdByCode(userCode);
        // Null and empty ids both count as unknown, and the error map goes back without touching
        // the invocation context.
        if(userId == null || userId.length() == 0){
            returnMap.put("error", userCode + ",没有找到用户信息!");
            return returnMap;
        } else
        {
            // The invocation context is overwritten with the resolved user and the fixed tenant
            // value before the task service is fetched, and it is not restored afterwards.
            InvocationInfoProxy.setUserid(userId);
            InvocationInfoProxy.setTenantid("tenant");
            TaskService ts = bpmService.getTaskService();
            TaskQueryParam tqp = new TaskQueryParam();
            tqp.setReturnProcessInstance(true);
            JsonNode jsonNode = (JsonNode) ts.queryTasksToDo(userId, tqp);
            ArrayNode arrayNode = BaseUtils.getData(jsonNode);
            long undoSums = 0;
            if (arrayNode != null && arrayNode.size() != 0) {
                undoSums = arrayNode.size();
                //有父子任务的 剔除掉 子任务
                if (undoSums > 0) {
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < arrayNode.size(); i++) {
                        // Each task node is serialized back to a JSON string and converted to
                        // TaskResponse only to read its id.
                        TaskResponse resp = (TaskResponse) JsonConverter.toObject(arrayNode.get(i).toString(), TaskResponse.class);
                        ids.add(resp.getId());
                    }
                    // Example: five to-do tasks, of which the service counts two as child links,
                    // give undoSums 5 - 2 = 3.
                    int num = publicService.getChildlinkNum(ids);
                    undoSums -= num;
                }
            }
            returnMap.put("undoSums", undoSums);
            return returnMap;
        }
    }

    @ApiOperation(value = "获取用户代办数", httpMethod = "POST", tags = "getUndoSum")
    @RequestMapping(value = "/getUndoSum")
    public @ResponseBody Object getUndoSum(HttpServletRequest request, HttpServletResponse response,@RequestBody JSONObject data) throws Exception {
        // An error map from getUndoSums is wrapped by buildSuccess too, so callers must check the
        // payload for an error key.
        Map map = getUndoSums(request,response,data);
        return super.buildSuccess(map);
    }

    @RequestMapping(value="/testModify", method = RequestMethod.GET)
    public @ResponseBody Object testModify() {
        // Runs three service lookups with fixed arguments and discards their results; the response
        // is a success with no data.
        publicService.listCostCenterByParam("cccode", "HT0102");
        publicService.getAllSons("HT0102");
        List<String> strings = new ArrayList<>();
        strings.add("ce228631d515467093a30fdf5bfb1fbb");
        publicService.getOrgIdByCostCenter(strings);
        return super.buildSuccess();
    }
}
