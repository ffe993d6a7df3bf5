/*
 * Runs a trace-back recalculation for one rule over a list of periods. traceBack completes the
 * parameters, takes the global calculation lock, deletes earlier trace-back data and inserts
 * reversing rows for the original results. It then calls traceBackPeriod once per period: that
 * method loads the rule's bills, splits each into paired positive and negative rows through
 * traceBackSourceItem, apportions tax and inserts the rows. The instance held in the parameter
 * records the wait time, end time and status, and on failure insertAfterRollback inserts it again
 * once the surrounding transaction has rolled back.
 */
package com.galnovex.frm.secma.divengine.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.cache.TraceBackParam;
import com.galnovex.frm.secma.divengine.dao.DivTraceBackMapper;
import com.galnovex.frm.secma.divengine.dao.rule.PCT_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.model.rule.PCT_Rule;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateLogHandler;
import com.galnovex.frm.secma.divengine.service.rule.PCT_DivCalculateRuleService;
import com.galnovex.frm.secma.divengine.service.tax.DivCalculateTaxService;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.splitset.dao.SplitsetMapper;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

@Service("com.galnovex.frm.secma.divengine.service.DivTraceBackService")
public class DivTraceBackService {
    private final static Logger logger = LoggerFactory.getLogger(DivTraceBackService.class);

    /**
     * Injected by bean name; traceBack uses it only to take and release the global calculation
     * lock.
     */
    @Resource(name = "com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService")
    private IPrepareDivCalculate prepareDivCalculate;
    @Autowired
    private DivTraceBackMapper divTraceBackMapper;
    @Autowired
    private ProsharingrulesService prosharingrulesService;
    @Autowired
    private PCT_RuleMapper PCT_ruleMapper;
    @Autowired
    private PCT_DivCalculateRuleService PCT_DivCalculateRuleService;
    @Autowired
    private DivCalculateTaxService divCalculateTaxService;
    @Autowired
    private SplitsetMapper splitsetMapper;
    @Autowired
    private PrepareDivTraceBackService prepareDivTraceBackService;
    @Autowired
    private DivCalculateService divCalculateService;
    @Autowired
    private DivCalculateLogHandler divCalculateLogHandler;
    /**
     * Used only by insertAfterRollback, to open a new transaction after the one around traceBack
     * has ended.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Runs in one transaction that rolls back on any exception. The catch block turns every
     * failure into a RuntimeException. The instance row, inserted by completeParam, and the
     * status update made there are part of the transaction being rolled back, so the instance is
     * inserted again in a new transaction after the rollback.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void traceBack(TraceBackParam traceBackParam) throws BusinessException {

        // 设置默认参数
        prepareDivTraceBackService.completeParam(traceBackParam);

        // 计算实例
        Divcaluate divCalculateInstance = traceBackParam.getDivCalculateInstance();
        // 日志实例
        Calculatelog calculateLog = traceBackParam.refreshCalculateLog();

        String ruleId = traceBackParam.getRuleId();

        List<String> periodList = traceBackParam.getPeriodList();
        // Both checks run after completeParam but before the lock and outside the try. A missing
        // rule id or an empty period list therefore throws BusinessException without writing the
        // failure status or touching the lock, and rollbackFor still rolls the transaction back.
        if (StringUtils.isEmpty(ruleId)) {
            throw new BusinessException("追溯规则主键为空， 无需计算");
        }
        if (CollectionUtil.isEmpty(periodList)) {
            throw new BusinessException("无对应期间， 无需计算");
        }

        long startTime = System.currentTimeMillis();
        divCalculateLogHandler.info(calculateLog, "计算全局锁获取中。。。");
        // The lock is taken before the try, so the finally block releases it only once it has been
        // obtained. The wait is kept in whole seconds by integer division, so a 2,500 ms wait is
        // stored as "2".
        prepareDivCalculate.lockNoWait();
        String waitTime = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
        divCalculateInstance.setCalWaitTime(waitTime);
        divCalculateLogHandler.info(calculateLog, "计算全局锁已获取！");

        // The timer restarts here, so the completion log reports only the calculation time and not
        // the lock wait.
        startTime = System.currentTimeMillis();
        divCalculateLogHandler.info(calculateLog, "计算开始执行！");

        try {
            String now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
            String userId = InvocationInfoProxy.getUserid();
            String calculationDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // insertNegResult gets the current year-month, not a traced period;
            // traceBackSourceItem derives the same value on its own for the split rows.
            String tracePeriod = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));

            // 清理追溯历史数据
            divCalculateLogHandler.info(calculateLog, "清理 追溯历史数据");
            // The delete runs before the reversing insert and the period loop, so rows written
            // later in this run are never removed by it.
            divTraceBackMapper.deleteTraceBackHistory(traceBackParam);

            // 原计算结果取反红冲，原单据保留不做处理
            divTraceBackMapper.insertNegResult(traceBackParam, tracePeriod, now, userId, calculationDate);
            divCalculateLogHandler.info(calculateLog, "原计算结果取反红冲 原单保留，不做处理");

            // All periods are computed and saved inside this one transaction, so a failure in a
            // later period also undoes the rows of earlier periods.
            for (String period : traceBackParam.getPeriodList()) {
                divCalculateLogHandler.info(calculateLog, "追溯计算 " + period + "单据数据");
                // 根据追溯规则单据追溯计算
                traceBackPeriod(traceBackParam, ruleId, period);
            }

            divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
            divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_1.getCode());
            divCalculateService.update(divCalculateInstance);

            divCalculateLogHandler.info(calculateLog, "计算完成！耗时：" + (System.currentTimeMillis() - startTime) / 1000 + "s");

        } catch (Exception e) {
            logger.error("追溯计算失败!,traceBackParam:" + JSONUtil.toJsonStr(traceBackParam), e);

            divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
            divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_2.getCode());
            // This update is rolled back along with everything else when the RuntimeException
            // below leaves the method. The failed status and end time are already set on the
            // object, and insertAfterRollback carries them into a fresh insert after the rollback.
            divCalculateService.update(divCalculateInstance);
            insertAfterRollback(divCalculateInstance);
            divCalculateLogHandler.error(calculateLog, "计算失败！", e);

            // Rethrowing causes the rollback that the registered callback waits for; a
            // BusinessException raised in the loop is wrapped as well.
            throw new RuntimeException("追溯计算失败！", e);
        } finally {
            prepareDivCalculate.unlock();
        }
    }


    /**
     * 根据追溯规则单据追溯计算
     *
     * @param period 期间
     */
    private void traceBackPeriod(CalculateParam param, String ruleId, String period) {
        // 获取主规则
        Prosharingrules mainRule = prosharingrulesService.findById(ruleId);

        // Sub-rules are looked up for this period only, keyed by the single main rule id. Together
        // with the main rule they form the PCT_Rule that supplies the in and out sub-rules used
        // for splitting.
        Map<String, Object> params = new HashMap<>();
        params.put("period", period);
        params.put("mainIdList", Collections.singletonList(ruleId));
        List<Partitionrelationship> subRuleList = PCT_ruleMapper.queryPartitionrelationshipList(params);
        PCT_Rule rule = new PCT_Rule(mainRule, subRuleList);

        // 初始化结果集
        List<Splitset> resList = new ArrayList<>();

        // 初始化缓存
        DivCalculateLocalCache.initTraceBackCache(period);

        // 获取单据数据
        List<IseResponsBill> sourceBillList = divTraceBackMapper.getTraceBackBillList(ruleId, period);

        // All bills are converted with generateBillResult only after the trace-back cache for this
        // period has been set up, and the splitting starts afterwards. If there are no bills, the
        // results are empty, but calcTax and the cache clear still run.
        List<Splitset> sourceList = new ArrayList<>(sourceBillList.size());
        // 将单据转为分成对象
        for (IseResponsBill bill : sourceBillList) {
            Splitset res = PCT_DivCalculateRuleService.generateBillResult(param, bill);
            sourceList.add(res);
        }


        // 追溯计算（拆分分成）
        for (Splitset res : sourceList) {
            // Each source row yields two rows per in sub-rule, so n bills and k in sub-rules give
            // 2·n·k rows.
            resList.addAll(traceBackSourceItem(res, rule));
        }

        // 分摊税额
        List<Splitset> taxResList = divCalculateTaxService.calcTax(period, resList);

        // 保存计算结果
        saveBatch(resList);
        // Tax rows are derived from resList before anything is saved, and they are inserted after
        // the split rows.
        saveBatch(taxResList);

        // 清理缓存
        DivCalculateLocalCache.clearCache();
    }

    /**
     * 追溯计算（拆分分成）
     *
     * @param res  单据原结果
     * @param rule 规则
     * @return 追溯结果集
     */
    private List<Splitset> traceBackSourceItem(Splitset res, PCT_Rule rule) {
        String now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
        String userId = InvocationInfoProxy.getUserid();
        String calculationDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        String tracePeriod = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
        List<Splitset> splitsetList = new ArrayList<>();
        // 写入调整原因
        res.setAdjustReason(rule.getMainRule().getAdjustReason());

        // 出分成子规则
        Partitionrelationship subRuleOut = rule.getSubRuleOut();

        // 遍历入分成子规则
        for (Partitionrelationship subRuleIn : rule.getSubRuleInList()) {
            // 克隆原单据
            Splitset inResult = (Splitset) ObjectUtil.clone(res);

            // Each in row gets a fresh 32-character id (a UUID without hyphens) and is stamped as
            // a PCT trace-back row for the current month. Its amount is moved from the source
            // bill's cost centre to the sub-rule's interested party.
            inResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            inResult.setNewTs(now);
            inResult.setCreateUser(userId);
            inResult.setLastModifyUser(userId);
            inResult.setCreateTime(now);
            inResult.setLastModified(now);
            inResult.setCalculationDate(calculationDate);
            inResult.setPeriod(tracePeriod);
            inResult.setRuleid(rule.getId());
            inResult.setRuleitemid(subRuleIn.getId());
            inResult.setSplitPathId(null);
            inResult.setRuletype(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            inResult.setIsTraceCalculate(SplitsetEnum.ISTRACECALCULATE_Y.getCode());
            inResult.setRuleNum(subRuleIn.getRuleNum());
            inResult.setCooperatewith(rule.getMainRule().getCooperatewith());
            inResult.setCostcenter(subRuleIn.getPk_interestedparty());
            inResult.setTransferIn(subRuleIn.getPk_interestedparty());
            inResult.setTransferOut(res.getCostcenter());
            inResult.setMemo(rule.getMainRule().getRemark());
            BigDecimal ratio = subRuleIn.getShareratio();
            // The in amount is the source amount × share ratio / 100, rounded half-up to 2
            // decimals. For example, 1000.00 with a ratio of 30 gives 300.00, and with a ratio of
            // 33.333 gives 333.33.
            inResult.setAmount(res.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP));
            splitsetList.add(inResult);


            // 生成对应的出分成结果
            Splitset outResult = (Splitset) ObjectUtil.clone(inResult);
            outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            outResult.setRuleitemid(subRuleOut.getId());
            outResult.setRuletype(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            outResult.setCalculationType(RuleTypeEnum.RULE_TYPE_PCT.getCode());

            // 出分成责任中心为原单据责任中心
            outResult.setCostcenter(res.getCostcenter());

            // 出分成金额处理为负值
            outResult.setAmount(outResult.getAmount().negate());

            splitsetList.add(outResult);
        }

        // If the in sub-rule list is empty, an empty list is returned and subRuleOut is never
        // read.
        return splitsetList;
    }

    private void insertAfterRollback(Divcaluate divCalculateInstance) {
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(int status) {
                if (status == STATUS_ROLLED_BACK) {
                    TransactionTemplate template = new TransactionTemplate(transactionManager);
                    template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    template.execute(s -> {
                        divCalculateService.insert(divCalculateInstance);
                        return null;
                    });
                }
            }
        });
    }

    /**
     * Inserts the rows one at a time, with one mapper call each; an empty list does nothing.
     */
    void saveBatch(List<Splitset> resList) {
        for (Splitset res : resList) {
            splitsetMapper.insert(res);
        }
    }
}
