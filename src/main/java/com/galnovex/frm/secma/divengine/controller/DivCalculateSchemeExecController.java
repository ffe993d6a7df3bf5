/*
 * Exposes HTTP endpoints that start a calculation, or recall one, for a single calculation scheme
 * and period. Each endpoint builds a CalculateParam from the JSON body and the current user id. It
 * checks through SettleaccountsService that the period is not settled, lets prepareDivCalculate
 * complete the parameter, and hands it to DivCalculateSchemeExecService. After the service step
 * the scheme row is reloaded through CalculateschemeMapper and its last success time is stamped.
 * The recall path also sets the newest Divcaluate record for that period and scheme to
 * CALSTATUS_3. The async endpoints do this work on a new thread and answer at once, while the sync
 * endpoint blocks and reports failure by throwing.
 */
package com.galnovex.frm.secma.divengine.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemeMapper;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.calculatescheme.service.CalculateschemeService;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.service.DivCalculateSchemeExecService;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.JsonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description: 分成计算执行
 */
@Api(value = "分成计算方案调度接口")
@Controller("com.galnovex.frm.secma.divengine.controller.DivCalculateSecmaExecController")
@RequestMapping("/divCalculate/divCalculateSchemeExec")
public class DivCalculateSchemeExecController extends BaseController {

    private final Logger logger = LoggerFactory.getLogger(DivCalculateSchemeExecController.class);

    /**
     * Injected by bean name; its completeParam fills the rest of the CalculateParam before the
     * calculate or recall service sees it.
     */
    @Resource(name = "com.galnovex.frm.secma.divengine.service.PrepareDivCalculateSchemeService")
    private IPrepareDivCalculate prepareDivCalculate;
    @Autowired
    private DivCalculateSchemeExecService divCalculateSchemeExecService;
    @Autowired
    private DivCalculateService divCalculateService;
    @Autowired
    private SettleaccountsService settleaccountsService;
    @Autowired
    private CalculateschemeService calculateschemeService;
    /**
     * Used in all three endpoints to reload the scheme row by id and write back its last success
     * time.
     */
    @Autowired
    private CalculateschemeMapper calculateschemeMapper;

    /**
     * Returns as soon as the worker thread is started, so the response only says whether the
     * request was accepted; the calculation's own outcome never reaches the caller. Both branches
     * use buildSuccess, so a settled period still gives a success response, and only its detail
     * message carries the refusal.
     */
    @ApiOperation(value = "执行计算(异步)", httpMethod = "POST", tags = {"CALCULATE"}, response = Divcaluate.class)
    @RequestMapping("/doCalculateAsync")
    @ResponseBody
    @LogConfig(busiCode = "calculatescheme_doCalculateAsync", busiName = "分成计算方案", operation = "分成计算方案计算", templateId = "calculatescheme_doCalculateAsync")
    public Object doCalculateAsync(@RequestBody Map<String, Object> map) {

        CalculateParam param = new CalculateParam();
        // A missing "period" key makes toString throw NullPointerException, and trimming keeps
        // surrounding spaces out of the settlement check. The two casts below throw
        // ClassCastException if the JSON values are not strings.
        String period = map.get("period").toString().trim();
        param.setPeriod(period);
        param.setIsIncrement((String) map.get("isIncrement"));
        param.setDivCalculateSchemeId((String) map.get("divCalculateSchemeId"));
        param.setUserId(InvocationInfoProxy.getUserid());

        JsonResponse response = super.buildSuccess();
        // Only an unsettled period proceeds. completeParam runs on the request thread before
        // start, so the worker always sees a fully filled param.
        if (settleaccountsService.isPeriodNotSettled(period)) {
            //补全其他参数
            prepareDivCalculate.completeParam(param);
            //开启子线程执行计算
            new DivCalculateThread(param) {
                @Override
                public void run() {
                    // When calculate returns false the thread ends here, so the scheme keeps its
                    // previous last success time.
                    if (!divCalculateSchemeExecService.calculate(param)) {
                        return;
                    }
                    //修改分成计算方案的 最后成功时间
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", param.getDivCalculateSchemeId());
                    // Reloads the scheme by id. On an empty result get(0) throws
                    // IndexOutOfBoundsException, which ends the worker thread, not the request.
                    Calculatescheme calculatescheme = calculateschemeMapper.queryList(map).get(0);
                    // The pattern puts milliseconds after a space, so 14:03:05 with 42 ms is
                    // written as "14:03:05 042".
                    calculatescheme.setLastSuccessTime(LocalDateTime.now().format( DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
                    calculateschemeMapper.updateSelective(calculatescheme);
                }
            }.start();
            response.getDetailMsg().put("msg", "计算发起成功，请稍后查看计算结果");
        } else {
            response.getDetailMsg().put("msg", "计算发起失败。期间 " + period + " 已结账, 不允许进行计算。");
        }

        return response;
    }

    /**
     * Same steps as doCalculateAsync, but run on the request thread. A settled period or a false
     * result from calculate surfaces as a RuntimeException instead of a message in the response.
     */
    @ApiOperation(value = "执行计算(同步)", httpMethod = "POST", tags = {"CALCULATE"}, response = Divcaluate.class)
    @RequestMapping("/doCalculate")
    @ResponseBody
    public Object doCalculate(@RequestBody Map<String, Object> map) {

        CalculateParam param = new CalculateParam();
        String period = map.get("period").toString().trim();
        param.setPeriod(period);
        param.setIsIncrement((String) map.get("isIncrement"));
        param.setDivCalculateSchemeId((String) map.get("divCalculateSchemeId"));
        param.setUserId(InvocationInfoProxy.getUserid());

        if (settleaccountsService.isPeriodNotSettled(period)) {
            //补全其他参数
            prepareDivCalculate.completeParam(param);
            boolean b = divCalculateSchemeExecService.calculate(param);
            // The throw skips the timestamp update, so a failed run leaves the previous last
            // success time in place.
            if (!b) {
                throw new RuntimeException("计算过程中出现异常，请查看日志排查问题后重试!");
            }
            //修改分成计算方案的 最后成功时间
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("id", param.getDivCalculateSchemeId());
            // As in the async path, get(0) needs at least one scheme row for the id; here the
            // exception goes back to the HTTP caller.
            Calculatescheme calculatescheme = calculateschemeMapper.queryList(queryMap).get(0);
            calculatescheme.setLastSuccessTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
            calculateschemeMapper.updateSelective(calculatescheme);
        } else {
            throw new RuntimeException("计算发起失败。期间 " + period + " 已结账, 不允许进行计算!");
        }

        // Reached only after both the calculation and the timestamp update have finished.
        return super.buildSuccess();
    }

    /**
     * Recall counterpart of doCalculateAsync. It reads divCalculateSchemeId with toString, so a
     * missing key throws NullPointerException. The scheme is loaded before the settlement check so
     * that its name can be put into param.
     */
    @ApiOperation(value = "撤回计算(异步)", httpMethod = "POST", tags = {"CALCULATE"}, response = Divcaluate.class)
    @RequestMapping("/doRecallCalculateAsync")
    @ResponseBody
    @LogConfig(busiCode = "calculatescheme_doRecallCalculateAsync", busiName = "分成计算方案", operation = "分成计算方案撤销计算", templateId = "calculatescheme_doRecallCalculateAsync")
    public Object doRecallCalculateAsync(@RequestBody Map<String, Object> map) {

        String period = map.get("period").toString().trim();
        String divCalculateSchemeId = map.get("divCalculateSchemeId").toString().trim();
        Calculatescheme scheme = (Calculatescheme) this.calculateschemeService.findById(divCalculateSchemeId);
        CalculateParam param = new CalculateParam();
        param.setPeriod(period);
        param.setDivCalculateSchemeId(divCalculateSchemeId);
        // The findById result is dereferenced directly, so the id must match an existing scheme.
        param.setDivCalculateSchemeName(scheme.getDivcaluateName());
        param.setUserId(InvocationInfoProxy.getUserid());

        JsonResponse response = super.buildSuccess();
        if (settleaccountsService.isPeriodNotSettled(period)) {
            //补全其他参数
            prepareDivCalculate.completeParam(param);
            //开启子线程执行撤回计算
            new DivCalculateThread(param) {
                @Override
                public void run() {
                    // The return value of doRecallCalculate is not checked. The timestamp and
                    // status updates below run whenever it returns without throwing.
                    divCalculateSchemeExecService.doRecallCalculate(param);
                    //修改分成计算方案的 最后成功时间
                    Map<String, Object> queryMap = new HashMap<>();
                    queryMap.put("id", divCalculateSchemeId);
                    Calculatescheme calculatescheme = calculateschemeMapper.queryList(queryMap).get(0);
                    calculatescheme.setLastSuccessTime(LocalDateTime.now().format( DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
                    calculateschemeMapper.updateSelective(calculatescheme);
                    // 期间,计算方案相同的最后一条状态改为3已作废
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("period", period);
                    map2.put("calculateSchemeId", divCalculateSchemeId);
                    // Filters Divcaluate records by period and calculateSchemeId, so only this
                    // scheme's records for this period are candidates.
                    List<Divcaluate> divcaluateList = divCalculateService.queryList(map2);
                    if (CollectionUtil.isNotEmpty(divcaluateList)) {
                        // 按照 CalEndTime 进行降序排序, 取时间最新的状态改成3
                        divcaluateList.sort(Comparator.comparing(Divcaluate::getCalEndTime).reversed());
                        Divcaluate d = divcaluateList.get(0);
                        d.setCalStatus(DivcaluateEnum.CALSTATUS_3.getCode());
                        divCalculateService.updateSelective(d);
                    }
                }
            }.start();
            response.getDetailMsg().put("msg", "撤回计算发起成功，请稍后查看计算结果");
        } else {
            response.getDetailMsg().put("msg", "撤回计算发起失败。期间 " + period + " 已结账, 不允许进行计算。");
        }

        return response;
    }

    /**
     * Thread subclass that stores the CalculateParam it is given. The anonymous subclasses above
     * override run and read the enclosing method's effectively final locals.
     */
    class DivCalculateThread extends Thread {
        private CalculateParam param;

        public DivCalculateThread(CalculateParam param) {
            this.param = param;
        }
    }
}
