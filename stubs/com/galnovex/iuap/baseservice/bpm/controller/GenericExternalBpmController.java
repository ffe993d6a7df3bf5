// Stand-in for the platform's external-approval (OA) controller of a bill: /submit and /unsubmit send a
// bill to the OA system and take it back; /callback {billId, approved} is the OA's verdict.
package com.galnovex.iuap.baseservice.bpm.controller;

import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.bpm.service.GenericExternalBpmService;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import java.util.List;
import java.util.Map;

public abstract class GenericExternalBpmController<T extends AbsBpmModel> extends BaseController {

    private GenericExternalBpmService<T> service;

    public void setService(GenericExternalBpmService<T> service) {
        this.service = service;
    }

    @RequestMapping(value = "/submit", method = RequestMethod.POST)
    @ResponseBody
    public Object submit(@RequestBody List<T> list) {
        return buildSuccess(service.submit(list));
    }

    @RequestMapping(value = "/unsubmit", method = RequestMethod.POST)
    @ResponseBody
    public Object unsubmit(@RequestBody List<T> list) {
        return buildSuccess(service.recall(list));
    }

    @RequestMapping(value = "/callback", method = RequestMethod.POST)
    @ResponseBody
    public Object callback(@RequestBody Map<String, Object> params) {
        return buildSuccess(service.callback(String.valueOf(params.get("billId")),
                Boolean.parseBoolean(String.valueOf(params.get("approved")))));
    }
}
