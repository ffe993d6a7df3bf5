// Stand-in for the workflow client's submit service (the workflow server is not rebuilt): unsubmit takes a
// bill back from its running process on the in-process workflow (ProcessService) and answers as the server.
package com.galnovex.fdip.pap.eiapplus.bpm.service;

import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BPMSubmitBasicService {

    @Autowired
    private ProcessService processService;

    /** Recalls the bill's process; {success, message, data: the ended instance}. */
    public JSONObject unsubmit(String billId) {
        JSONObject result = new JSONObject();
        result.put("data", processService.recall(billId));
        result.put("success", "success");
        result.put("message", "收回成功");
        return result;
    }
}
