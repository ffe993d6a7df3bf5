/*
 * Builds income-provision rules, one per record queried for the param's business types and period.
 * A bill matches by atomic flag, product, business type, factor and exact cost center. A match
 * yields a credit row on the rule's cost center and a negated debit row on the rule's transfer-out
 * cost center, both scaled by the rule's coefficient read as a percentage. generateAcceptBillList
 * yields one scaled copy of a non-double-count bill moved to the rule's cost center, and
 * generateBillKey appends the bill's product to the base key.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.rule.PROVISION_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.rule.PROVISION_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;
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
import org.springframework.stereotype.Service;

/**
 * The bean is registered under this name, ending in EngineService rather than the class name, so
 * lookups by name must use this exact string.
 */
@Service("com.galnovex.frm.secma.divengine.service.rule.PROVISION_DivCalculateEngineService")
public class PROVISION_DivCalculateRuleService extends AbstractDivCalculateRuleService<PROVISION_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(PROVISION_DivCalculateRuleService.class);

    @Autowired
    private PROVISION_RuleMapper PROVISION_RuleMapper;

    public PROVISION_DivCalculateRuleService() {
        // Tags the base class with the provision rule type.
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_PROVISION);
    }

    @Override
    public List<PROVISION_Rule> generateRuleList(CalculateParam param) {
        List<PROVISION_Rule> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("bizTypeList", param.getBizTypeList());
        params.put("period", param.getPeriod());

        List<IncomeProvisionRule> incomeProvisionRuleList = PROVISION_RuleMapper.queryProvisionList(params);
        if (incomeProvisionRuleList.size() == 0) {
            return list;
        }
        // Provision records have no child table, so each record maps straight to one rule.
        for (IncomeProvisionRule incomeProvisionRule : incomeProvisionRuleList) {
            PROVISION_Rule rule = new PROVISION_Rule(incomeProvisionRule);
            list.add(rule);
        }
        divCalculateLogHandler.info(param.getCalculateLog(), "批量收入计提生成规则条目：" + list.size());
        return list;
    }

    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, PROVISION_Rule rule) {
        List<Splitset> splitsetList = new ArrayList<>();
        IncomeProvisionRule incomeProvisionRule = rule.getIncomeProvisionRule();
        // 先生成贷方
        Splitset inResult = generateBillResult(param, bill);

        inResult.setRuleid(rule.getId());
        // Without child items, the rule id doubles as the item id and the rule number stays null.
        inResult.setRuleitemid(rule.getId());
        inResult.setSplitPathId(null);
        inResult.setRuletype(RuleTypeEnum.RULE_TYPE_PROVISION.getCode());
        inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_PROVISION.getCode());
        inResult.setRuleNum(null);

        inResult.setCostcenter(incomeProvisionRule.getCostCenter());
        inResult.setTransferIn(incomeProvisionRule.getCostCenter());
        inResult.setBusitypein(bill.getBusiType());
        inResult.setFactorIn(incomeProvisionRule.getFactor());
        // The credit carries the rule's factor, while the debit below is reset to the bill's
        // original factor.
        inResult.setFactor(incomeProvisionRule.getFactor());

        BigDecimal ratio = incomeProvisionRule.getCoefficient();
        // The coefficient is a percentage rounded to cents: a bill of 2000.00 with coefficient 5
        // gives a credit of 100.00 and a debit of -100.00.
        inResult.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100) , 2, RoundingMode.HALF_UP));
        splitsetList.add(inResult);

        // 生成借方，一个贷方对应一个借方
        Splitset outResult = ObjectUtil.clone(inResult);
        outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        // The debit moves the amount off the rule's transfer-out cost center, not off the bill's
        // cost center.
        outResult.setCostcenter(incomeProvisionRule.getTransferOut());
        outResult.setFactor(bill.getFactor());
        outResult.setAmount(outResult.getAmount().negate());
        splitsetList.add(outResult);

        // 生成gl凭证
        Splitset splitset = generateBillResult(param, bill);
        splitset.setRuleid(rule.getId());
        splitset.setRuleitemid(rule.getId());
        splitset.setSplitPathId(null);
        splitset.setRuleNum(null);
        // 如果源数据是双计，那么要抵消掉分出数据
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            Splitset splitSet = ObjectUtil.clone(splitset);
            splitSet.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            splitSet.setCostcenter(param.getImaginaryCCId());
            splitSet.setAmount(splitSet.getAmount().negate());
            splitsetList.add(splitSet);
        }
        // 记录生成单据数
        DivCalculateLocalCache.resultNumAdd(splitsetList.size());

        return splitsetList;
    }

    @Override
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, PROVISION_Rule rule) {
        // A double-counted bill produces no accepted bill.
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            return Collections.emptyList();
        }
        IseResponsBill acceptBill = ObjectUtil.clone(bill);
        IncomeProvisionRule incomeProvisionRule = rule.getIncomeProvisionRule();
        BigDecimal ratio = incomeProvisionRule.getCoefficient();
        // 生成接受数据
        acceptBill.setCostCenter(incomeProvisionRule.getCostCenter());
        // Same percentage and rounding as the credit row, so the accepted amount equals the credit
        // amount.
        acceptBill.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        return Arrays.asList(acceptBill);
    }

    @Override
    public String generateBillKey(IseResponsBill bill) {
        String k = super.generateBillKey(bill);
        // String concatenation appends the text null when the bill has no product.
        k += bill.getProduct();
        return k;
    }

    @Override
    public boolean matchRule(IseResponsBill bill, PROVISION_Rule rule) {
        // 原子单据不参与
        if (IseResponsBillEnum.ISATOMIC_Y.getCode().equals(bill.getIsAtomic())) {
            return false;
        }
        // 产品
        if (rule.getProduct() != null) {
            if (!rule.getProduct().equals(bill.getProduct())) {
                return false;
            }
        }

        String bizType = bill.getBusiType();
        String factor = bill.getFactor();

        if (!bizType.equals(rule.getBizType())) {
            return false;
        }

        // A blank rule factor matches any factor, and unlike percentage rules there is no
        // factor-type fallback.
        if (StringUtils.isNotBlank(rule.getFactor())) {
            if (!rule.getFactor().contains(factor)) {
                return false;
            }
        }

        // The cost center must match exactly, with no cost-center type fallback and no dimension
        // comparison.
        if (!bill.getCostCenter().equals(rule.getCcId())) {
            return false;
        }
        return true;
    }
}
