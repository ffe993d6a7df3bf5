/*
 * Handles submit and withdraw of adjustment bills without an approval flow, each as one POST
 * endpoint taking a JSON array of Iseadjust. Both run in one transaction that rolls back on any
 * Exception.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import com.yfbank.pubserver.pushibilllog.service.PushbilllogService;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.service.IseAdjustCallbackService;
import com.galnovex.frm.secma.adjust_new.service.IseadjustService;
import com.galnovex.iuap.base.web.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "普通接口",description = "只做提交和收回的操作")
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustNormalController")
@RequestMapping("/adjust_new/iseadjust/normal/")
public class IseadjustNormalController extends BaseController{

    private static final Logger logger = LoggerFactory.getLogger(IseadjustNormalController.class);

    @Autowired
    private IseAdjustCallbackService callbackService;

    @Autowired
    private IseadjustService iseadjustService;

    @Autowired
    private PushbilllogService logService;


    /**
     * 没有审批的提交
     */
    @ApiOperation(value = "提交", tags = {"SUBMIT"}, response = Object.class)
    @RequestMapping(value = "/submit", method = { RequestMethod.POST})
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public Object submit(@RequestBody List<Iseadjust> adjusts) {
        try {
            // Passes state code 2 for the whole list; withdraw later sets bpmState back to 0 on
            // each bill.
            callbackService.updateBpmState(adjusts, 2);
            callbackService.pushBillCallBack(adjusts);

            iseadjustService.saveBatch(adjusts);
        } catch (Exception e) {
            logger.error("无审批提交出错！" + e.getMessage(), e);
            // Rethrown rather than swallowed, so the exception leaves the transactional method and
            // the transaction rolls back; the message keeps the cause's text.
            throw new RuntimeException("无审批提交出错！" + e.getMessage(), e);
        }

        // Echoes the submitted list back in the success response.
        return buildSuccess(adjusts);
    }


    @ApiOperation(value = "收回", tags = {"SUBMIT"}, response = Object.class)
    @RequestMapping(value = "/ordinaryReject", method = {RequestMethod.POST})
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public Object withdraw(@RequestBody List<Iseadjust> adjustList) {
        // Runs before any field is cleared, so the callback gets each bill exactly as sent.
        callbackService.withdrawCallBack(adjustList);

        for (Iseadjust adjust : adjustList) {
            // Empty strings, not null, are written for the period and both workflow dates.
            adjust.setActualPeriod("");
            adjust.setBpmStartDate("");
            adjust.setBpmEndDate("");
            adjust.setBpmState(0);
            // One update per bill; an exception on any bill propagates and rolls back the updates
            // made earlier in the loop.
            iseadjustService.update(adjust);
        }

        return buildSuccess();
    }


}
