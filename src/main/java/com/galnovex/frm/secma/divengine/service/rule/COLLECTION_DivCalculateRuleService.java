/*
 * Handles the collection rule type, where a bill is passed through without redistribution.
 * generateRuleList returns a single empty COLLECTION_Rule, and matchRule accepts a bill only when
 * it is flagged atomic. For a matched bill, generateResultList emits one split result from the
 * overridden generateBillResult, which stamps the collection calculation type and copies the
 * bill's transfer-in and transfer-out. generateAcceptBillList returns an unchanged clone of the
 * bill, or nothing for double-counted bills.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.rule.COLLECTION_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.rule.COLLECTION_DivCalculateEngineService")
public class COLLECTION_DivCalculateRuleService extends AbstractDivCalculateRuleService<COLLECTION_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(COLLECTION_DivCalculateRuleService.class);


    public COLLECTION_DivCalculateRuleService() {
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_COLLECTION);
    }

    @Override
    public List<COLLECTION_Rule> generateRuleList(CalculateParam param) {
        List<COLLECTION_Rule> ruleList = new ArrayList<COLLECTION_Rule>();
        // The rule carries no data, so which bills are handled depends only on matchRule, which
        // ignores the rule argument.
        COLLECTION_Rule rule = new COLLECTION_Rule();
        ruleList.add(rule);
        return ruleList;
    }

    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, COLLECTION_Rule rule) {

        List<Splitset> splitsetList = new ArrayList<Splitset>();
        splitsetList.add(generateBillResult(param, bill));
        // Always adds 1 to the shared result counter, since exactly one entry is built.
        DivCalculateLocalCache.resultNumAdd(splitsetList.size());
        return splitsetList;
    }

    @Override
    public Splitset generateBillResult(CalculateParam param, IseResponsBill bill) {
        // Starts from the base result, then overwrites the rule type and calculation type with the
        // SplitsetEnum collection code instead of a RuleTypeEnum code.
        Splitset splitset = super.generateBillResult(param, bill);
        splitset.setRuletype(SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_COLLECTION.getCode());
        splitset.setCalculationType(SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_COLLECTION.getCode());
        splitset.setTransferIn(bill.getTransferIn());
        splitset.setTransferOut(bill.getTransferOut());
        return splitset;
    }

    @Override
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, COLLECTION_Rule rule) {
        // As in the batch service, a double-counted bill gets no accept bill.
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            return Collections.emptyList();
        }
        //由于是采集应用，目标单据就是原始单据的副本，没有做任何改变，所以：
        IseResponsBill acceptBill = (IseResponsBill) ObjectUtil.clone(bill);
        return Arrays.asList(acceptBill);
    }

    @Override
    public boolean matchRule(IseResponsBill bill, COLLECTION_Rule rule) {
        // The check is made on the enum code, so a null or any other isAtomic value returns false
        // instead of throwing.
        if (IseResponsBillEnum.ISATOMIC_Y.getCode().equals(bill.getIsAtomic())) {
            return true;
        }
        return false;
    }
}
