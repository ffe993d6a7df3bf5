/*
 * Turns batch transfer records into split results for the batch rule type. generateRuleList
 * queries Batchtrans rows by business-type list and period and wraps each row in a BATCH_Rule. For
 * a bill and a rule, generateResultList builds a transfer-in entry for the target org at the
 * rule's percentage rate and a negated transfer-out copy for the source org. When the bill is
 * double-counted it adds a negated offset entry on the imaginary cost center.
 * generateAcceptBillList yields the target-org bill carrying the transferred share, and the number
 * of results built is added to DivCalculateLocalCache.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.rule.BATCH_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.rule.BATCH_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.rule.BATCH_DivCalculateEngineService")
public class BATCH_DivCalculateRuleService extends AbstractDivCalculateRuleService<BATCH_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(BATCH_DivCalculateRuleService.class);


    @Autowired
    private BATCH_RuleMapper BATCH_RuleMapper;

    /**
     * Sets the batch rule type on the abstract base when the service is constructed.
     */
    public BATCH_DivCalculateRuleService() {
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_BATCH);
    }

    @Override
    public List<BATCH_Rule> generateRuleList(CalculateParam param) {
        List<BATCH_Rule> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("bizTypeList", param.getBizTypeList());
        params.put("period", param.getPeriod());
        List<Batchtrans> batchtransList = this.BATCH_RuleMapper.queryBatchtransList(params);
        // An empty query returns at once, so the rule-count log line is written only when at least
        // one Batchtrans row was found.
        if (batchtransList.size() == 0) {
            return list;
        }

        for (Batchtrans batchtrans : batchtransList) {
            // Each rule wraps exactly one Batchtrans row, and generateResultList and
            // generateAcceptBillList later read the transfer rate, orgs, business types and
            // factors from it.
            BATCH_Rule rule = new BATCH_Rule(batchtrans);
            list.add(rule);
        }
        super.divCalculateLogHandler.info(param.getCalculateLog(), "批量分成生成规则条目：" + list.size());
        return list;
    }

    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, BATCH_Rule rule) {

        List<Splitset> splitsetList = new ArrayList<>();


        //生成转入方的分成结果：
        Splitset inResult = generateBillResult(param, bill);
        inResult.setAdjustReason(rule.getBatchtrans().getAdjustReason());
        inResult.setMemo(rule.getBatchtrans().getRemark());
        inResult.setRuleid(rule.getId());
        inResult.setRuleitemid(rule.getId());
        inResult.setSplitPathId(null);
        inResult.setRuletype(RuleTypeEnum.RULE_TYPE_BATCH.getCode());
        inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_BATCH.getCode());
        inResult.setRuleNum(null);
        Batchtrans batchtrans = rule.getBatchtrans();
        inResult.setBusitype(batchtrans.getBusiTypeIn());
        inResult.setBusitypein(batchtrans.getBusiTypeIn());
        inResult.setFactor(batchtrans.getFactorIn());
        inResult.setFactorIn(batchtrans.getFactorIn());
        inResult.setCooperatewith(batchtrans.getCooperatewith());
        inResult.setCostcenter(batchtrans.getTargetOrg());
        inResult.setTransferIn(batchtrans.getTargetOrg());
        BigDecimal ratio = batchtrans.getTransRate();
        // transRate is a percentage: amount = bill amount × rate / 100, rounded half-up to 2
        // decimals, e.g. 100.01 × 50 / 100 = 50.005, which rounds to 50.01.
        inResult.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP));
        splitsetList.add(inResult);

        //生成转出方明细：
        Splitset outResult = (Splitset) ObjectUtil.clone(inResult);
        // A new 32-character hex id keeps the out row distinct from the in row it was cloned from.
        outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        outResult.setCostcenter(batchtrans.getSourceOrg());
        // Negating the copied amount makes the in and out entries sum to zero, e.g. 50.01 and
        // -50.01.
        outResult.setAmount(outResult.getAmount().negate());
        outResult.setBusitype(batchtrans.getBusiType());
        outResult.setBusitypein(batchtrans.getBusiTypeIn());
        outResult.setFactor(batchtrans.getFactor());
        outResult.setFactorIn(batchtrans.getFactorIn());
        splitsetList.add(outResult);


        //复制信息：
        Splitset splitset = generateBillResult(param, bill);
        splitset.setRuleid(rule.getId());
        splitset.setRuleitemid(rule.getId());
        splitset.setSplitPathId(null);
        splitset.setRuleNum(null);

        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            //生成虚拟账户的对冲逻辑
            Splitset splitSet = (Splitset) ObjectUtil.clone(splitset);
            splitSet.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            // The offset is booked against the imaginary cost center passed in with the
            // calculation parameters, not against either org of the transfer.
            splitSet.setCostcenter(param.getImaginaryCCId());
            //取负操作：
            splitSet.setAmount(splitSet.getAmount().negate());
            splitsetList.add(splitSet);
        }

        // Counts two entries, or three when the double-count offset was added.
        DivCalculateLocalCache.resultNumAdd(splitsetList.size());
        return splitsetList;
    }

    @Override
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, BATCH_Rule rule) {

        // Double-counted bills yield no accept bill here; their offset is already booked by
        // generateResultList.
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            return Collections.emptyList();
        }

        // The changes are made on a clone, so the incoming bill's own cost center, business type,
        // factor and amount are not reassigned.
        IseResponsBill acceptBill = (IseResponsBill) ObjectUtil.clone(bill);
        Batchtrans batchtrans = rule.getBatchtrans();
        BigDecimal ratio = batchtrans.getTransRate();
        acceptBill.setCostCenter(batchtrans.getTargetOrg());
        acceptBill.setBusiType(batchtrans.getBusiTypeIn());
        acceptBill.setFactor(batchtrans.getFactorIn());
        // Uses the same rate formula as the transfer-in result, so the accept bill's amount equals
        // that entry's amount.
        acceptBill.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP));
        return Arrays.asList(acceptBill);
    }


}
