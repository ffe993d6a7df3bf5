/*
 * Adds workflow endpoints on the same path as the other rule controllers. Submit stamps each rule
 * with RULESTATUS_2 and then hands the list to the generic BPM submit. Recall runs batchRecall
 * only when every rule passes recallCheck. Approval runs the generic action, then, when the
 * record's bpmState is 2, stamps RULESTATUS_2 and saves the record. The BPM service is shared with
 * GenericBpmController through the setter.
 */
package com.galnovex.frm.secma.prosharingrules.controller;

import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesBpmService;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService;
import com.galnovex.iuap.baseservice.bpm.controller.GenericBpmController;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <h1>比例分成规则 流程 Controller</h1>
 * <p>
 * 提供流程提交、收回、审批等rest接口
 * </p>
 */
@Controller("com.galnovex.frm.secma.prosharingrules.controller.ProsharingrulesBpmController")
@RequestMapping("/prosharingrules/prosharingrules")
public class ProsharingrulesBpmController extends GenericBpmController<Prosharingrules> {

    /**
     * 日志记录器
     */
    private Logger logger = LoggerFactory.getLogger(ProsharingrulesController.class);

    /**
     * 流程服务类
     */
    private ProsharingrulesBpmService service;

    /**
     * Provides recallCheck for recall and updateSelective for approval.
     */
    @Autowired
    private ProsharingrulesService prosharingrulesService;
    /**
     * service注入
     */
    @Autowired
    public void setService(ProsharingrulesBpmService service) {
        // Kept here for batchRecall and also given to the superclass, whose inherited endpoints
        // use it.
        this.service = service;
        super.setService(service);
    }

    @Override
    @RequestMapping(value = "/submit", method = RequestMethod.POST)
    public @ResponseBody
    @Transactional
    Object submit(@RequestBody List<Prosharingrules> list, HttpServletRequest request, HttpServletResponse response) {
        // The status is set on the request objects before super.submit, so the generic submit
        // handles rules that already carry RULESTATUS_2.
        for (Prosharingrules prosharingrules:list
             ) {
            prosharingrules.setRulestatus(ProsharingrulesEnum.RULESTATUS_2.getCode());
        }
        return super.submit(list, request, response);
    }
    /**
     * 收回单据：规则已参加计算时不能收回，否则批量收回
     */
    @RequestMapping(value = "/recall", method = RequestMethod.POST)
    public @ResponseBody
    Object recall(@RequestBody List<Prosharingrules> list, HttpServletRequest request, HttpServletResponse response) {
        // allMatch stops at the first rule that fails recallCheck. An empty list passes and goes
        // straight to batchRecall.
        if(!list.stream().allMatch(prosharingrules -> prosharingrulesService.recallCheck(prosharingrules.getId()))){
            JsonResponse jsonResponse = super.buildFaild("该规则已经参加计算，不能收回");
            // Repeats the failure in detailMsg under "data", with "success" set to the FAIL_FIELD
            // status and the same message.
            Map<String,String> result = new HashMap<String, String>(8);
            result.put("success",RequestStatusEnum.FAIL_FIELD.getStatus());
            result.put("message","该规则已经参加计算，不能收回");
            jsonResponse.getDetailMsg().put("data",result);
            return jsonResponse;
        }else{
            Object unsubmitJson = this.service.batchRecall(list);
            return super.buildSuccess(unsubmitJson);
        }
    }

    @Override
    public @ResponseBody Object doApproveAction(@RequestBody Map<String,Object> params, HttpServletRequest req) throws Exception {
        // The casts rely on the superclass returning a JsonResponse that holds a Prosharingrules
        // under "data".
        JsonResponse result = (JsonResponse) super.doApproveAction(params,req);
        Prosharingrules prosharingrules = (Prosharingrules) result.getDetailMsg().get("data");
        // For bpmState 2 the updated record is saved and returned in a new success response.
        // Otherwise the superclass response is returned as is.
        if(2 == prosharingrules.getBpmState()){
            prosharingrules.setRulestatus(ProsharingrulesEnum.RULESTATUS_2.getCode());
            this.prosharingrulesService.updateSelective(prosharingrules);
            return buildSuccess(prosharingrules);
        }else{
            return result;
        }
    }

}
