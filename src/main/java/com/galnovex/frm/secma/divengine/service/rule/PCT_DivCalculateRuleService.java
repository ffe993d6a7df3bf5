/*
 * Builds percentage-split rules from header records and their child rows, matches incoming bills
 * against them, and turns each matched bill into split rows and accepted bills. generateRuleList
 * loads headers for the param's business types and period, loads every child row in one query, and
 * keeps only headers that have at least one child. matchRule filters a bill by atomic flag,
 * business type, factor or factor type, cost center or cost-center type, and the dimensions
 * configured for the business type. generateResultList then writes a credit and debit row per
 * inbound child, and generateAcceptBillList writes a scaled copy per non-double-count child.
 * Dimension lists, factor and cost-center lookups and the result counter all live in the static
 * DivCalculateLocalCache maps.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.frm.secma.divcaluate.util.DivCalculateUtil;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.rule.PCT_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.DimEnum;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.rule.PCT_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.PartitionrelationshipEnum;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The bean is registered under this name, ending in EngineService rather than the class name, so
 * lookups by name must use this exact string.
 */
@Service("com.galnovex.frm.secma.divengine.service.rule.PCT_DivCalculateEngineService")
public class PCT_DivCalculateRuleService extends AbstractDivCalculateRuleService<PCT_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(PCT_DivCalculateRuleService.class);

    @Qualifier("com.galnovex.frm.secma.divengine.dao.rule.PCT_RuleMapper")
    @Autowired
    private PCT_RuleMapper PCT_ruleMapper;

    public PCT_DivCalculateRuleService() {
        // Tags the base class with the PCT rule type, which it uses to tell this service apart
        // from the other rule services.
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_PCT);
    }

    @Override
    public List<PCT_Rule> generateRuleList(CalculateParam param) {
        List<PCT_Rule> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("bizTypeList", param.getBizTypeList());
        params.put("period", param.getPeriod());

        // 查询主表
        List<Prosharingrules> mainRuleList = PCT_ruleMapper.queryProsharingrulesList(params);
        // With no headers the child query is skipped entirely, so it never runs with an empty
        // mainIdList.
        if (mainRuleList.size() == 0) {
            return list;
        }
        // 查询子表，一次查完
        params.put("mainIdList", mainRuleList.stream().map(Prosharingrules::getId).collect(Collectors.toList()));
        List<Partitionrelationship> subRuleList = PCT_ruleMapper.queryPartitionrelationshipList(params);
        // Groups child rows by the header id they point to, so each header picks up its children
        // with one map lookup.
        Map<String, List<Partitionrelationship>> subRuleMap = subRuleList.stream().collect(Collectors.groupingBy(Partitionrelationship::getPk_prosharingrules_h));

        for (Prosharingrules mainRule : mainRuleList) {
            String Id = mainRule.getId();
            // 每一句规则都要有子表
            if (subRuleMap.containsKey(Id) && CollectionUtil.isNotEmpty(subRuleMap.get(Id))) {
                PCT_Rule rule = new PCT_Rule(mainRule, subRuleMap.get(Id));
                list.add(rule);
            }
        }
        divCalculateLogHandler.info(param.getCalculateLog(), "比例分成生成规则条目：" + list.size());
        return list;
    }

    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, PCT_Rule rule) {
        List<Splitset> splitsetList = new ArrayList<>();

        // The outbound child supplies the item id of every debit row and the rule number of the GL
        // row.
        Partitionrelationship subRuleOut = rule.getSubRuleOut();
        // 先生成贷方
        for (Partitionrelationship subRuleIn : rule.getSubRuleInList()) {
            Splitset inResult = generateBillResult(param, bill);
            inResult.setCooperatewith(rule.getMainRule().getCooperatewith());
            inResult.setAdjustReason(rule.getMainRule().getAdjustReason());
            inResult.setMemo(rule.getMainRule().getRemark());

            inResult.setRuleid(rule.getId());
            inResult.setRuleitemid(subRuleIn.getId());
            inResult.setSplitPathId(null);
            inResult.setRuletype(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            inResult.setRuleNum(subRuleIn.getRuleNum());
            inResult.setIsDoubleCount(subRuleIn.getIsdoublecount());

            inResult.setCostcenter(subRuleIn.getPk_interestedparty());
            inResult.setTransferIn(subRuleIn.getPk_interestedparty());
            inResult.setBusitypein(bill.getBusiType());
            inResult.setFactorIn(bill.getFactor());

            BigDecimal ratio = subRuleIn.getShareratio();
            // shareratio is read as a percentage and each share is rounded to cents on its own: a
            // bill of 1000.00 at ratio 30 gives 300.00, while three children at 33.33 on 100.00
            // give 33.33 each, totalling 99.99.
            inResult.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100) , 2, RoundingMode.HALF_UP));
            splitsetList.add(inResult);

            // 生成借方，一个贷方对应一个借方
            Splitset outResult = ObjectUtil.clone(inResult);
            outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            outResult.setRuleitemid(subRuleOut.getId());
            outResult.setRuletype(RuleTypeEnum.RULE_TYPE_PCT.getCode());
            outResult.setCalculationType(RuleTypeEnum.RULE_TYPE_PCT.getCode());

            // The debit sits on the bill's own cost center, unless the inbound child is
            // double-counted, in which case it goes to the imaginary cost center from the param.
            outResult.setCostcenter(bill.getCostCenter());
            outResult.setAmount(outResult.getAmount().negate());
            outResult.setIsDoubleCount(subRuleIn.getIsdoublecount());
            if (PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(subRuleIn.getIsdoublecount())) {
                outResult.setCostcenter(param.getImaginaryCCId());
            }
            splitsetList.add(outResult);

        }
        // 生成gl凭证
        Splitset splitset = generateBillResult(param, bill);
        splitset.setRuleid(rule.getId());
        splitset.setRuleNum(rule.getSubRuleOut().getRuleNum());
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
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, PCT_Rule rule) {
        // 双计单据
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            // A double-counted bill produces no accepted bills at all.
            return Collections.emptyList();
        }
        // 筛选拿来接受的子规则，抵消规则是不接受的
        List<IseResponsBill> acceptBillList = new ArrayList<>();
        for (Partitionrelationship subRuleIn : rule.getSubRuleInList()) {
            // Double-counted inbound children are skipped, so their share is recorded only in the
            // split rows.
            if (PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(subRuleIn.getIsdoublecount())) {
                continue;
            }
            // 生成接受数据
            BigDecimal ratio = subRuleIn.getShareratio();
            IseResponsBill acceptBill = ObjectUtil.clone(bill);

            acceptBill.setCostCenter(subRuleIn.getPk_interestedparty());
            // Uses the same percentage and rounding as the credit rows, so each accepted amount
            // equals the credit amount for that child.
            acceptBill.setAmount(bill.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100) , 2, RoundingMode.HALF_UP));

            acceptBillList.add(acceptBill);
        }
        return acceptBillList;
    }

    @Override
    public String generateBillKey(IseResponsBill bill) {
        // The base key is extended with each dimension value configured for the bill's business
        // type, appended in configured order with no separator; a null value is appended as the
        // text null.
        String k = super.generateBillKey(bill);
        StringBuilder key = new StringBuilder(k);
        String busiType = bill.getBusiType();
        List<String> dimensionList = DivCalculateLocalCache.bizDimeMap.get(busiType);
        for (String dimCode : dimensionList) {
            DimEnum dim = DimEnum.getByCode(dimCode);
            key.append(DivCalculateUtil.getFieldValue(bill, dim.getBillColumn()));
        }
        return key.toString();
    }

    @Override
    public boolean matchRule(IseResponsBill bill, PCT_Rule rule) {
        // 原子单据不参与
        if (IseResponsBillEnum.ISATOMIC_Y.getCode().equals(bill.getIsAtomic())) {
            return false;
        }
        String bizType = bill.getBusiType();
        String factor = bill.getFactor();

        if (!bizType.equals(rule.getBizType())) {
            return false;
        }
        if (rule.getFactor() != null) {
            // A rule factor, when set, must contain the bill's factor; when it is absent, the
            // rule's factor type is compared with the cached type of the bill's factor instead.
            if (!rule.getFactor().contains(factor)) {
                return false;
            }
        } else {
            if (rule.getFactorType() == null) {
                throw new RuntimeException("比例分成规则，要素和要素类型不能都为空！NO:" + rule.getMainRule().getRuleno());
            }
            Factorasoa factorasoa = DivCalculateLocalCache.factorCache.get(factor);
            // The empty branch means a match: a missing cache entry, a missing type or a different
            // type all reject the bill.
            if (!(factorasoa == null || factorasoa.getFactorasoatype() == null || !factorasoa.getFactorasoatype().equals(rule.getFactorType()))) {

            } else {
                return false;
            }
        }
        // An exact cost-center match passes at once; otherwise the bill's cached cost-center type
        // must equal the rule's cost-center type.
        boolean b1 = bill.getCostCenter().equals(rule.getCcId());
        if (!b1) {
            CostCenter billCC = DivCalculateLocalCache.ccCache.get(bill.getCostCenter());
            if (!(billCC == null || billCC.getCostcenterType() == null || !billCC.getCostcenterType().equals(rule.getCcType()))) {

            } else {
                return false;
            }
        }

        if (!judgeDimension(bill, rule)) {
            return false;
        }

        return true;
    }

    /**
     * 按业务类型配置的维度逐一比较单据与规则
     */
    private boolean judgeDimension(IseResponsBill bill, PCT_Rule rule) {
        List<String> dimensionList = DivCalculateLocalCache.bizDimeMap.get(bill.getBusiType());
        if(dimensionList == null || dimensionList.size() == 0) {
            // An unconfigured business type is treated as a user-facing error, not as having no
            // dimensions to compare.
            throw new UserEndException("通过业务类型找不到维度信息， 请检查业务类型ID：" + bill.getBusiType());
        }
        for (String dimCode : dimensionList) {
            DimEnum dim = DimEnum.getByCode(dimCode);

            Object billObj = DivCalculateUtil.getFieldValue(bill, dim.getBillColumn());
            Object ruleObj = DivCalculateUtil.getFieldValue(rule, dim.getRuleColumn());

            // 只有规则该维度有值才进行比较
            if(ruleObj == null) {
                continue;
            }

            // A bill value of null fails against any non-null rule value, because equals is called
            // on the rule side.
            if (!ruleObj.equals(billObj)) {
                return false;
            }
        }
        return true;
    }
}
