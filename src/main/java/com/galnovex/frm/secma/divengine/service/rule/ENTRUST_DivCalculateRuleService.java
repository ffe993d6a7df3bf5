/*
 * Turns entrusted transfer records into rules and, for each matching bill, moves a rate-derived
 * share from the source cost center to the target one. generateRuleList loads one rule per
 * transfer record for the period and business types. matchRule filters bills by the base criteria
 * plus an optional product and fund account. generateResultList emits a positive incoming row and
 * a negated outgoing row of the same share, plus a reversal on the imaginary cost center for
 * double-counted bills. generateAcceptBillList emits one accept bill carrying the same share.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.rule.ENTRUST_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.rule.ENTRUST_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 代管分摊规则获取及处理
 */
@Service("com.galnovex.frm.secma.divengine.service.rule.ENTRUST_DivCalculateEngineService")
public class ENTRUST_DivCalculateRuleService extends AbstractDivCalculateRuleService<ENTRUST_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(ENTRUST_DivCalculateRuleService.class);

    @Qualifier("com.galnovex.frm.secma.divengine.dao.rule.ENTRUST_RuleMapper")
    @Autowired
    private ENTRUST_RuleMapper entrust_ruleMapper;

    /**
     * Records the entrusted rule type in the base class before any rule is generated.
     */
    public ENTRUST_DivCalculateRuleService() {
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_ENTRUST);
    }

    /**
     * 生成规则列表
     */
    @Override
    public List<ENTRUST_Rule> generateRuleList(CalculateParam param) {
        // One rule per transfer record; an empty query returns an empty list without logging.
        List<ENTRUST_Rule> list = new ArrayList<ENTRUST_Rule>();
        Map<String, Object> params = new HashMap<>();
        params.put("bizTypeList", param.getBizTypeList());
        params.put("period", param.getPeriod());
        List<Batchtrans> batchtransList = entrust_ruleMapper.queryEntrustList(params);
        if (batchtransList.size() == 0) {
            return list;
        }
        for (Batchtrans batchtrans : batchtransList) {
            ENTRUST_Rule rule = new ENTRUST_Rule(batchtrans);
            list.add(rule);
        }
        divCalculateLogHandler.info(param.getCalculateLog(), "代管分成生成规则条目：" + list.size());
        return list;
    }

    /**
     * 生成 Split 列表
     */
    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, ENTRUST_Rule rule) {
        List<Splitset> splitsetList = new ArrayList<>();
        // The incoming row lands on the target organisation, which is also its transfer-in center,
        // with business type and factor taken from the transfer record instead of the bill.
        Splitset inResult = generateBillResult(param, bill);
        inResult.setRuleid(rule.getId());
        inResult.setRuleitemid(rule.getId());

        inResult.setSplitPathId(null);
        inResult.setRuletype(RuleTypeEnum.RULE_TYPE_ENTRUST.getCode());
        inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_ENTRUST.getCode());
        inResult.setRuleNum(null);
        // 入账成本中心，受托的
        Batchtrans batchtrans = rule.getBatchtrans();

        inResult.setBusitype(batchtrans.getBusiType());
        inResult.setBusitypein(batchtrans.getBusiType());
        inResult.setFactor(batchtrans.getFactor());
        inResult.setFactorIn(batchtrans.getFactor());
        inResult.setCooperatewith(batchtrans.getCooperatewith());
        // 成本中心
        inResult.setCostcenter(batchtrans.getTargetOrg());
        inResult.setTransferIn(batchtrans.getTargetOrg());
        // 设置金额
        BigDecimal transRate = batchtrans.getTransRate();
        BigDecimal holdRate = batchtrans.getHoldRate();
        // 若留存为空，则不使用留存设置
        BigDecimal ratio = (holdRate == null) ? transRate
                : transRate.multiply(holdRate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        inResult.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        splitsetList.add(inResult);
        // 出账
        Splitset outResult = (Splitset) ObjectUtil.clone(inResult);
        // The outgoing row is a clone of the incoming row, so it keeps its rule ids and
        // transfer-in center; the cost center becomes the source organisation and the amount its
        // negation.
        outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        // 出账成本中心，授托的
        outResult.setCostcenter(batchtrans.getSourceOrg());
        outResult.setBusitype(batchtrans.getBusiType());
        outResult.setBusitypein(batchtrans.getBusiType());
        outResult.setFactor(batchtrans.getFactor());
        outResult.setFactorIn(batchtrans.getFactor());
        // 授托的金额为正数，这里需要取相反数
        outResult.setAmount(outResult.getAmount().negate());
        splitsetList.add(outResult);

        // 虚拟成本分成的情况：
        Splitset splitset = generateBillResult(param, bill);
        // A fresh base row, not the incoming row, is the reversal template, so the reversal
        // negates the bill-based amount rather than the transferred share.
        splitset.setRuleid(rule.getId());
        splitset.setRuleitemid(rule.getId());
        splitset.setSplitPathId(null);
        splitset.setRuleNum(null);
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            // 虚拟成本中心冲回
            Splitset splitSet = (Splitset) ObjectUtil.clone(splitset);
            splitSet.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            splitSet.setCostcenter(param.getImaginaryCCId());
            splitSet.setAmount(splitSet.getAmount().negate());
            splitsetList.add(splitSet);
        }
        // 累计结果条数
        DivCalculateLocalCache.resultNumAdd(splitsetList.size());
        // Adds this bill's row count to the shared running total before returning.
        return splitsetList;
    }

    /**
     * 针对单据生成受理单
     */
    @Override
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, ENTRUST_Rule rule) {
        // 双计单据不生成受理单
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            // Double-counted bills produce no accept bills; the returned list is immutable.
            return Collections.emptyList();
        }

        IseResponsBill acceptBill = (IseResponsBill) ObjectUtil.clone(bill);
        // 入账成本中心，受托的
        Batchtrans batchtrans = rule.getBatchtrans();

        // A single accept bill on the target organisation, with the same rate calculation as
        // generateResultList; it is returned in a fixed-size list from Arrays.asList.
        acceptBill.setCostCenter(batchtrans.getTargetOrg());
        acceptBill.setBusiType(batchtrans.getBusiType());
        acceptBill.setFactor(batchtrans.getFactor());
        // 设置金额
        BigDecimal transRate = batchtrans.getTransRate();
        BigDecimal holdRate = batchtrans.getHoldRate();
        // 留存为空，则不使用留存设置
        BigDecimal ratio = (holdRate == null) ? transRate
                : transRate.multiply(holdRate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        acceptBill.setAmount(
                bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));

        return Arrays.asList(acceptBill);
    }

    // 数据维度生成
    @Override
    public String generateBillKey(IseResponsBill bill) {
        // Extends the base grouping key with product and fund account; null values are appended as
        // the text null.
        String k = super.generateBillKey(bill);
        k += bill.getProduct();
        k += bill.getFundacc();
        return k;
    }

    // 规则匹配标准
    @Override
    public boolean matchRule(IseResponsBill bill, ENTRUST_Rule rule) {
        // Base criteria come first; product and fund account are compared only when the rule sets
        // them, so a blank rule value accepts any bill value.
        if (!super.matchRule(bill, rule)) {
            return false;
        }
        // 产品不为空时匹配
        String bProduct = bill.getProduct();
        String rProduct = rule.getProduct();
        if (!StringUtils.isBlank(rProduct) && !rProduct.equals(bProduct)) {
            return false;
        }
        // 资金账户不为空时匹配
        String bFundacc = bill.getFundacc();
        String rFundacc = rule.getBatchtrans().getFundacc();
        if (!StringUtils.isBlank(rFundacc) && !rFundacc.equals(bFundacc)) {
            return false;
        }
        return true;
    }

}
