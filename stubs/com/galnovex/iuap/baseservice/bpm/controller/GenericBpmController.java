// Stand-in for the platform's workflow controller of a bill. /submit and /unsubmit (recall) act on the
// workflow; /approve and /reject?billId= stand in for the task center: they move the bill's process on
// the in-process workflow (ProcessService) and then make the engine's callbacks (doApproveAction, at the
// end doProcessEndAction, doRejectMarkerBillAction) with {historicProcessInstanceNode, billId}.
package com.galnovex.iuap.baseservice.bpm.controller;

import com.galnovex.fdip.pap.eiapplus.bpm.service.ProcessService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.bpm.service.GenericBpmService;
import com.galnovex.iuap.mvc.type.JsonResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericBpmController<T extends AbsBpmModel> extends BaseController {

    private GenericBpmService<T> service;

    @Autowired
    private ProcessService processService;

    public void setService(GenericBpmService<T> service) {
        this.service = service;
    }

    @RequestMapping(value = "/submit", method = RequestMethod.POST)
    @ResponseBody
    public Object submit(@RequestBody List<T> list, HttpServletRequest request, HttpServletResponse response) {
        return buildSuccess(service.submit(list, request.getParameter("processDefineCode")));
    }

    @RequestMapping(value = "/unsubmit", method = RequestMethod.POST)
    @ResponseBody
    public Object unsubmit(@RequestBody List<T> list) {
        return buildSuccess(service.batchRecall(list));
    }

    @RequestMapping(value = "/approve", method = RequestMethod.POST)
    @ResponseBody
    public Object approve(@RequestParam("billId") String billId, HttpServletRequest request) throws Exception {
        Map<String, Object> node = processService.approve(billId);
        Object result = doApproveAction(callbackParams(node, billId), request);
        if (node.get("endTime") != null) {
            doProcessEndAction(callbackParams(node, billId));
        }
        return result != null ? result : buildSuccess(node);
    }

    @RequestMapping(value = "/reject", method = RequestMethod.POST)
    @ResponseBody
    public Object reject(@RequestParam("billId") String billId) throws Exception {
        return doRejectMarkerBillAction(callbackParams(processService.reject(billId), billId));
    }

    private static Map<String, Object> callbackParams(Map<String, Object> node, String billId) {
        Map<String, Object> params = new HashMap<>();
        params.put("historicProcessInstanceNode", node);
        params.put("billId", billId);
        return params;
    }

    private static String billId(Map<String, Object> params) {
        Object node = params.get("historicProcessInstanceNode");
        Object key = node instanceof Map ? ((Map<?, ?>) node).get("businessKey") : null;
        return String.valueOf(key != null ? key : params.get("billId"));
    }

    /** A task approved: at the process end the bill is approved (bpmState 2), else it stays submitted. */
    @RequestMapping(value = "/doApproveAction", method = RequestMethod.POST)
    @ResponseBody
    public Object doApproveAction(@RequestBody Map<String, Object> params, HttpServletRequest request) throws Exception {
        T entity = service.findById(billId(params));
        Object node = params.get("historicProcessInstanceNode");
        boolean ended = node instanceof Map && ((Map<?, ?>) node).get("endTime") != null;
        entity.setBpmState(ended ? 2 : 1);
        return buildSuccess(service.save(entity));
    }

    @RequestMapping(value = "/doProcessEndAction", method = RequestMethod.POST)
    @ResponseBody
    public JsonResponse doProcessEndAction(@RequestBody Map<String, Object> params) throws Exception {
        return buildSuccess();
    }

    /** An approved bill taken back by its approver: submitted again (bpmState 1). */
    @RequestMapping(value = "/doCompletedWithdraw", method = RequestMethod.POST)
    @ResponseBody
    public JsonResponse doCompletedWithdraw(@RequestBody Map<String, Object> params) throws Exception {
        T entity = service.findById(billId(params));
        entity.setBpmState(1);
        return buildSuccess(service.save(entity));
    }

    /** The bill rejected: the bill service's reject callback takes it back to its maker (by default bpmState 3). */
    @RequestMapping(value = "/doRejectMarkerBillAction", method = RequestMethod.POST)
    @ResponseBody
    public JsonResponse doRejectMarkerBillAction(@RequestBody Map<String, Object> params) throws Exception {
        service.doRejectMarkerBill(billId(params));
        return buildSuccess(service.findById(billId(params)));
    }
}
