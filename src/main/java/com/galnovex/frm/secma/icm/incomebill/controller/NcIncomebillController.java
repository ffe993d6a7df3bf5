/*
 * Receives bill synchronisation requests on four POST endpoints, hands each request body to
 * NCIncomebillService and returns the SyncVO it produces. Batch save and update pull two arrays,
 * bill headers and bill details, out of one JSON object; reject takes an id-to-opinion map and
 * delete takes a set of ids. A result that comes back normally is finished by completeSyncVO. Any
 * exception raised while parsing, in the service or during completion is logged and turned into a
 * new failure SyncVO by buildExceptionVO, so such errors still produce a SyncVO body.
 */
package com.galnovex.frm.secma.icm.incomebill.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBill;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBillDetail;
import com.galnovex.frm.secma.icm.incomebill.entity.SyncVO;
import com.galnovex.frm.secma.icm.incomebill.entity.SyncVOEnum;
import com.galnovex.frm.secma.icm.incomebill.service.NCIncomebillService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 收入认领单对接NC接口
 */
@Api(value = "收入认领单对接NC接口", description = "管会收入认领单与NC对接接口，提供 新增、修改、驳回、删除功能")
@RequestMapping("/nc/icmincomebill/incomebill")
@Controller("com.galnovex.frm.secma.icm.incomebill.controller.NcIncomebillController")
public class NcIncomebillController {

    Logger logger = LoggerFactory.getLogger(NcIncomebillController.class);

    @Autowired
    private NCIncomebillService ncIncomebillService;


    /**
     * 认领单对接NC批量新增接口
     *
     * @param param 认领单入参
     */
    @ApiOperation("批量新增")
    @RequestMapping(value = "/saveBatch", method = RequestMethod.POST)
    @ResponseBody
    public SyncVO saveBatch(@RequestBody JSONObject param) {
        SyncVO syncVO = null;
        try {
            logger.info("批量新增参数：" + param.toJSONString());
            // fastjson's getJSONArray returns null when the key is absent, so a body without
            // ncIncomeBillList or ncIncomeBillDetailList fails here with a NullPointerException,
            // which the catch turns into a failure response.
            List<NCIncomeBill> ncIncomeBillList = param.getJSONArray("ncIncomeBillList").toJavaList(NCIncomeBill.class);
            List<NCIncomeBillDetail> ncIncomeBillDetails = param.getJSONArray("ncIncomeBillDetailList").toJavaList(NCIncomeBillDetail.class);
            // Headers and details arrive as two separate flat lists and are passed to the service
            // together.
            syncVO = ncIncomebillService.saveNcBill(ncIncomeBillList, ncIncomeBillDetails);
            // If the service returned null, completeSyncVO throws inside the try, and the request
            // is answered with the exception VO instead.
            completeSyncVO(syncVO);
            return syncVO;
        } catch (Exception e) {
            logger.error("批量新增接口报错：" + e.getMessage(), e);
            // Parsing, service and completion errors all end here, so the endpoint returns a
            // failure SyncVO instead of propagating the exception.
            return buildExceptionVO(e);
        }
    }

    /**
     * 认领单对接NC批量修改接口
     *
     * @param param 认领单入参
     */
    @ApiOperation("批量修改")
    @RequestMapping(value = "/updateBatch", method = RequestMethod.POST)
    @ResponseBody
    public SyncVO updateBatch(@RequestBody JSONObject param) {
        SyncVO syncVO = null;
        try {
            logger.info("批量修改参数：" + param.toJSONString());
            // Same two-array layout as saveBatch, with the same behaviour when a key is missing.
            List<NCIncomeBill> ncIncomeBillList = param.getJSONArray("ncIncomeBillList").toJavaList(NCIncomeBill.class);
            List<NCIncomeBillDetail> ncIncomeBillDetails = param.getJSONArray("ncIncomeBillDetailList").toJavaList(NCIncomeBillDetail.class);
            syncVO = ncIncomebillService.updateNcBill(ncIncomeBillList, ncIncomeBillDetails);
            completeSyncVO(syncVO);
            return syncVO;
        } catch (Exception e) {
            logger.error("批量更新接口报错：" + e.getMessage(), e);
            return buildExceptionVO(e);
        }
    }

    /**
     * 认领单对接NC驳回接口
     *
     * @param id2BpmOpinion 单据ID到审批意见的映射
     */
    @ApiOperation("驳回单据并更新单据审批意见")
    @RequestMapping(value = "/rejectBill", method = RequestMethod.POST)
    @ResponseBody
    public SyncVO rejectBill(@RequestBody Map<String, String> id2BpmOpinion) {
        SyncVO syncVO = null;
        try {
            // Unlike saveBatch and updateBatch, this request body is not logged; each map entry
            // pairs a bill id with the approval opinion to store.
            syncVO = ncIncomebillService.rejectNcBill(id2BpmOpinion);
            completeSyncVO(syncVO);
            return syncVO;
        } catch (Exception e) {
            logger.error("驳回接口报错：" + e.getMessage(), e);
            return buildExceptionVO(e);
        }
    }

    /**
     * 认领单对接NC批量删除接口
     *
     * @param ids 待删除单据ID集合
     */
    @ApiOperation("批量删除/取消推送单据")
    @RequestMapping(value = "/deleteBatch", method = RequestMethod.POST)
    @ResponseBody
    public SyncVO deleteBatch(@RequestBody Set<String> ids) {
        SyncVO syncVO = null;
        try {
            // The body is bound to a Set, so an id repeated in the JSON array reaches the service
            // only once.
            syncVO = ncIncomebillService.deleteNcBill(ids);
            completeSyncVO(syncVO);
            return syncVO;
        } catch (Exception e) {
            logger.error("批量删除接口报错：" + e.getMessage(), e);
            return buildExceptionVO(e);
        }
    }

    /**
     * 补全同步VO
     */
    private void completeSyncVO(SyncVO syncVO) {
        // failedBillNo holds the bill numbers the service could not sync;
        // CollectionUtil.isNotEmpty treats null the same as empty.
        Set<String> failedBillNo = syncVO.getFailedBillNo();
        // Both statuses are set to success whenever the service call returned, even if some bills
        // failed; only the description separates a partial result, with failedBillNo entries, from
        // a full one.
        syncVO.setSyncStatus(SyncVOEnum.SYNC_SUCCESS_STATUS.getValue());
        syncVO.setRequestStatus(SyncVOEnum.REQUEST_SUCCESS_STATUS.getValue());
        if (CollectionUtil.isNotEmpty(failedBillNo)) {
            syncVO.setDescription(SyncVOEnum.PART_BILL_SYNC_SUCCESS_DESCRIPTION.getValue());
        } else {
            syncVO.setDescription(SyncVOEnum.ALL_BILL_SYNC_SUCCESS_DESCRIPTION.getValue());
        }
    }

    /**
     * 系统报错VO
     */
    private SyncVO buildExceptionVO(Exception e) {
        SyncVO syncVO = new SyncVO();
        syncVO.setSyncStatus(SyncVOEnum.SYNC_FAIL_STATUS.getValue());
        syncVO.setRequestStatus(SyncVOEnum.REQUEST_FAIL_STATUS.getValue());
        // The enum prefix is joined to the exception message; when getMessage returns null, Java
        // string concatenation appends the text null.
        String description = SyncVOEnum.SYSTEM_ERROR_DESCRIPTION.getValue() + e.getMessage();
        syncVO.setDescription(description);
        return syncVO;
    }

}
