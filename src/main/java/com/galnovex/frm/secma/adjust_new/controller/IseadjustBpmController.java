/*
 * Receives workflow callbacks for adjustment bills and records each outcome in the bill's
 * bpmState: 1 when submitted or withdrawn, 2 when approved at process end, and 3 when rejected.
 * Each handler first calls evalParamData, which writes the bill id and the historic process node
 * into instance fields, and then reads those fields back. Because the fields belong to the
 * controller instance, the handlers that use them are synchronized, so one callback cannot
 * overwrite another's values between extraction and use. Approval pushes the bill through
 * IseAdjustCallbackService and logs the result before saving. Withdrawal saves first, then calls
 * the withdraw callback and marks the transaction rollback-only if that callback fails.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import com.alibaba.fastjson.JSONObject;
import com.yfbank.pubserver.pushibilllog.entity.BillType;
import com.yfbank.pubserver.pushibilllog.service.PushbilllogService;
import com.yfbank.utils.business.service.BusinessService;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.service.IseAdjustCallbackService;
import com.galnovex.frm.secma.adjust_new.service.IseadjustBpmService;
import com.galnovex.iuap.baseservice.bpm.controller.FrmGenericBpmController;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;
import com.galnovex.iuap.persistence.vo.pub.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 分成调整单-BPMController
 */
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustBpmController")
@RequestMapping(value = "/adjust_new/iseadjust/bpm/")
public class IseadjustBpmController extends FrmGenericBpmController<Iseadjust> {

    /**
     * Logged under the IseadjustController category, so this class's output appears under that
     * logger name.
     */
    private Logger logger = LoggerFactory.getLogger(IseadjustController.class);

    /**
     * Set by evalParamData and valid only inside the synchronized handler that has just called it.
     */
    private String billId;

    /**
     * The raw historic process instance node; doApproveAction reads its "endTime" to tell whether
     * the process has finished.
     */
    private Map hisProc;

    private IseadjustBpmService service;
    @Autowired
    private IseAdjustCallbackService callbackService;

    @Autowired
    private PushbilllogService logService;

    @Autowired
    private BusinessService businessService;

    @Autowired
    public void setService(IseadjustBpmService service) {
        this.service = service;
        // Also handed to the generic BPM superclass, so inherited handling works on the same
        // service.
        super.setService(service);
    }

    /**
     * 流程终点处理方法,可以被覆盖,实现类必须实现
     * 
     * @param params 流程参数
     * @return
     */
    @Override
    @ResponseBody
    public JsonResponse doProcessEndAction(@RequestBody final Map<String, Object> params) throws Exception {

        // Process end needs no work here, because the approved state is written in
        // doApproveAction.
        return buildSuccess();
    }

    /**
     * 单据审批通过执行方法,可以被子类覆盖,非必须实现
     * 
     * @param params 流程参数
     * @return
     */
    @Override
    @ResponseBody
    public synchronized Object doApproveAction(@RequestBody Map<String, Object> params, HttpServletRequest request)
            throws Exception {
        this.evalParamData(params); // 取出参数中的单据ID与实例信息
        // A non-null endTime that is neither an empty string nor the literal text
        // "JSONNull.getInstance()" counts as a finished process.
        Object endTime = hisProc.get("endTime");
        Iseadjust entity = service.findById(billId);
        if (endTime != null && !"JSONNull.getInstance()".equals(endTime) && !"".equals(endTime)) {
            entity.setBpmState(2); // 流程走完为2:审核通过
            // 推单回调

            entity.setComeFromBpm(true);
            List<Iseadjust> iseadjusts = new ArrayList<>();

            // A failed push is written to the push log and the error log but not rethrown. The
            // bill is still saved with state 2, and success is returned.
            try {
                iseadjusts.add(entity);
                callbackService.pushBillCallBack(iseadjusts);

                logService.logSuccessInfo(entity.getBillNo(), BillType.ISE_ADJUST);
            } catch (Exception e) {
                logService.logErrorInfo(entity.getBillNo(), BillType.ISE_ADJUST, e);
                logger.error("推单失败,原因:", e);
            }
            entity = service.save(entity);
            return buildSuccess(entity);
        } else {
            // The state is changed only on the loaded object. Nothing is saved, and the method
            // returns null.
            entity.setBpmState(1); // 流程没走完，为1：提交中
        }
        return null;
    }

    /**
     * 单据撤回审核流程执行方法,可以被子类覆盖,非必须实现
     * 
     * @param params 流程参数
     * @return
     */
    @Override
    @ResponseBody
    @Transactional
    public synchronized JsonResponse doCompletedWithdraw(@RequestBody Map<String, Object> params) throws Exception {
        logger.debug("doCompletedWithdraw begin");
        this.evalParamData(params); // 取出参数中的单据ID与实例信息
        Iseadjust entity = service.findById(billId);
        // Saved before the callback runs, so the rollback below can undo this write when the
        // callback throws.
        entity.setBpmState(1);
        entity = service.save(entity);
        List<Iseadjust> list = new ArrayList<>();
        list.add(entity);
        try {
            callbackService.withdrawCallBack(list);
        } catch (Exception exception) {
            // Marks the surrounding @Transactional transaction for rollback instead of rethrowing,
            // so the client receives a failure response with the exception message.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return buildFaild(exception.getMessage());
        }

        return buildSuccess(entity);

    }

    /**
     * 单据审批不通过(驳回)执行方法,可以被子类覆盖,非必须实现
     * 
     * @param params 流程参数
     * @return
     */
    @Override
    @ResponseBody
    public synchronized JsonResponse doRejectMarkerBillAction(@RequestBody Map<String, Object> params) throws Exception {
        this.evalParamData(params); // 取出参数中的单据ID与实例信息
        logger.debug("doRejectMarkerBillAction处理单据：{}", billId);

        // Runs before the reload, so the entity read afterwards reflects whatever
        // doRejectMarkerBill changed before state 3 is saved.
        service.doRejectMarkerBill(billId);
        Iseadjust entity = service.findById(billId);
        entity.setBpmState(3); // 流程被驳回为3:审核不通过
        logger.debug("doRejectMarkerBillAction处理单据状态：{}", entity.getBpmState());
        entity = service.save(entity);
        return buildSuccess(entity);
    }

    /**
     * Throws BusinessException when historicProcessInstanceNode is absent. The node must be a Map,
     * or the cast fails with ClassCastException.
     */
    private void evalParamData(Map<String, Object> params) {
        logger.debug("evalParamData-params:{}", JSONObject.toJSONString(params));
        Object historicProcessInstanceNode = params.get("historicProcessInstanceNode");
        if (historicProcessInstanceNode == null) {
            throw new BusinessException("流程终止回调参数为空");
        }
        hisProc = (Map) historicProcessInstanceNode;
        // The bill id comes from businessKey. When that is missing or empty, it falls back to
        // params "billId", and String.valueOf turns a missing fallback into the text "null".
        billId = hisProc.get("businessKey") == null ? null : hisProc.get("businessKey").toString();
        if (StringUtil.isEmpty(billId)) {
            billId = String.valueOf(params.get("billId"));
        }
    }
}
