/*
 * Workflow callbacks for income bills run on top of the generic BPM controller. doApproveAction
 * first calls evalParamData, which takes the historic process-instance node from the callback,
 * stores it in the hisProc field and resolves the bill id. doApproveAction then reads endTime from
 * that stored map to decide whether the process has finished. A finished process gives the bill
 * state 2, saves it and writes it back through IncomebillCallBackService, and the reply reports
 * whether that write-back succeeded.
 */
package com.galnovex.frm.secma.icm.incomebill.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillBpmService;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillCallBackService;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillService;
import com.galnovex.iuap.baseservice.bpm.controller.FrmGenericBpmController;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;
import com.galnovex.iuap.persistence.vo.pub.util.StringUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller类
 */
@Controller("com.galnovex.frm.secma.icm.incomebill.controller.IncomebillBpmController")
@RequestMapping("/icmincomebill/incomebill")
public class IncomebillBpmController extends FrmGenericBpmController<Incomebill>{
	private Logger logger = LoggerFactory.getLogger(IncomebillController.class);
    private IncomebillBpmService service;
    /**
     * This field is shared across requests: evalParamData writes it and doApproveAction reads it
     * just after, which is why doApproveAction is synchronized.
     */
    private Map hisProc;
    @Autowired
    ParamSetService paramSetService;
    @Autowired
    IncomebillCallBackService callBackService;
    @Autowired
    IncomebillService incomebillService;

    @Autowired
    public void setService(IncomebillBpmService service){
        this.service = service;
        // The service is also registered with the base controller, so its inherited endpoints use
        // the same one.
        super.setService(service);
    }
    
    /**
     * 流程终止调用业务处理
     */
    @ResponseBody
    public JsonResponse doProcessEndAction(@RequestBody Map<String,Object> params) throws Exception {

        // The end-of-process callback is acknowledged without touching the bill.
        return this.buildSuccess();
    }
    
    /**
     * 流程节点调用业务处理
     */
    @ResponseBody
    public synchronized Object doApproveAction(@RequestBody Map<String,Object> params, HttpServletRequest request) throws Exception {
    	// This must run first, because it sets hisProc, which the next line reads.
    	String billId = evalParamData(params);
    	Object endTime = hisProc.get("endTime");
    	Incomebill model = service.findById(billId);
    	// endTime counts as unset when it is null, empty or equal to the literal text shown, and
    	// in that case the bill is given state 1.
    	if(endTime == null || "JSONNull.getInstance()".equals(endTime) || "".equals(endTime)){
    		model.setBpmState(1);
    	}else{
    		model.setBpmState(2);
    		// The bill is saved with state 2 before the write-back, and the reply depends only on
    		// the write-back flag.
    		Object obj = incomebillService.save(model);
    		Boolean flag = callBackService.writeBack2Nc(billId);
    		if(flag){
    			return this.buildSuccess(obj);
    		}else{
    			return this.buildFaild("推送失败,请查看推送详情");
    		}
    	}
        return null;
    }
	
    
    private String evalParamData(Map<String, Object> params) {
		logger.debug("evalParamData-params:{}",JSONObject.toJSONString(params));
		// The node may arrive as a Map or as an object whose toString is JSON, and both forms end
		// up as a Map in the local variable and in the hisProc field.
		Object obj = params.get("historicProcessInstanceNode");
		Map hisProc = null;
		if(obj == null){
			// A callback without the node is refused with a BusinessException.
			throw new BusinessException("流程终止回调参数为空");
		}else {
			if(obj instanceof Map){
				hisProc = (Map)obj;
				this.hisProc = (Map)obj;
			}else{
				hisProc = JSON.parseObject(obj.toString());
				this.hisProc = JSON.parseObject(obj.toString());
			}
			
		}
		Object businessKey = hisProc.get("businessKey");
		// businessKey is the first choice for the bill id; when it is empty the top-level billId
		// is used, and String.valueOf turns a missing billId into the text "null".
		String billId = businessKey == null ? null : businessKey.toString();
		if(StringUtil.isEmpty(billId)){
			billId = String.valueOf(params.get("billId"));
		}
		return billId;

	}    
}
