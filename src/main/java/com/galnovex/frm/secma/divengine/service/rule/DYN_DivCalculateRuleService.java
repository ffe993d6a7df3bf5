/*
 * Turns driver-based split paths into rules, and spreads each matching bill's amount across cost
 * centers in proportion to driver values. generateRuleList loads one rule per split path for the
 * period and business types, and matchRule picks the bills for a rule. generateResultList and
 * generateAcceptBillList resolve the same driver data through a shared cache keyed by rule id plus
 * consistent-dimension values, so whichever runs first for a key does the queries and the other
 * reuses the result. Results are one negated outgoing row, one incoming row per driver detail, and
 * a reversal on the imaginary cost center for double-counted bills.
 */
package com.galnovex.frm.secma.divengine.service.rule;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import com.yfbank.frm.ese.dynproject.entity.DynProject;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.rule.DYN_RuleMapper;
import com.galnovex.frm.secma.divengine.entity.DimEnum;
import com.galnovex.frm.secma.divengine.entity.DynDetail;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.model.cache.DynModel;
import com.galnovex.frm.secma.divengine.model.rule.DYN_Rule;
import com.galnovex.frm.secma.divengine.service.abs.AbstractDivCalculateRuleService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 动因分摊规则获取及处理
 */

@Service("com.galnovex.frm.secma.divengine.service.rule.DYN_DivCalculateEngineService")
public class DYN_DivCalculateRuleService extends AbstractDivCalculateRuleService<DYN_Rule> {

    private static final Logger logger = LoggerFactory.getLogger(DYN_DivCalculateRuleService.class);

    /**
     * Mapper used for split paths, driver totals and driver details; the field name matches its
     * type name, so calls on it read like static calls but go through this injected instance.
     */
    @Autowired
    private DYN_RuleMapper DYN_RuleMapper;

    /**
     * Records the driver-based rule type in the base class before any rule is generated.
     */
    public DYN_DivCalculateRuleService() {
        super.setRuleTypeEnum(RuleTypeEnum.RULE_TYPE_DYN);
    }

    /**
     * 生成规则列表
     */
    @Override
    public List<DYN_Rule> generateRuleList(CalculateParam param) {
        // One rule per split path returned for the period and business types; an empty query
        // yields an empty list and skips the log entry.
        List<DYN_Rule> dynRuleList = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("bizTypeList", param.getBizTypeList());
        params.put("period", param.getPeriod());
        List<Splitpath> pathList = DYN_RuleMapper.querySplitpathList(params);
        if (pathList.size() == 0) {
            return dynRuleList;
        }
        for (Splitpath path : pathList) {
            DYN_Rule rule = new DYN_Rule(path);
            dynRuleList.add(rule);
        }
        divCalculateLogHandler.info(param.getCalculateLog(), "动因分成生成规则条目：" + dynRuleList.size());
        return dynRuleList;
    }

    /**
     * 生成 Split 列表
     */
    @Override
    public List<Splitset> generateResultList(CalculateParam param, IseResponsBill bill, DYN_Rule rule) {
        List<Splitset> allList = new ArrayList<>();
        // Base result row built from the bill; it is the template cloned for every output row, so
        // fields set here appear in the outgoing, incoming and reversal rows alike.
        Splitset splitset = generateBillResult(param, bill);
        splitset.setRuleid(rule.getId());
        splitset.setRuleitemid(rule.getId());
        splitset.setSplitPathId(rule.getSplitpath().getId());
        splitset.setAdjustReason(rule.getSplitpath().getAdjustReason());
        splitset.setMemo(rule.getSplitpath().getRemark());
        splitset.setRuleNum(null);
        splitset.setCooperatewith(rule.getSplitpath().getCooperatewith());

        Splitpath path = rule.getSplitpath();
        String dynId = path.getDyn();
        String targetOrg = path.getTargetorg();
        String targetOrgType = path.getTargetorgType();
        String factorOut = bill.getFactor();
        // Incoming rows use the path's target factor when set, otherwise they keep the bill's own
        // factor.
        String factorIn = path.getTargetfactorasoa() == null ? factorOut : path.getTargetfactorasoa();

        // Target cost centers are the union of the explicit comma-separated list and every cost
        // center cached under each listed cost center type; the set drops centers named both ways.
        Set<String> targetOrgSet = new HashSet<>();
        if (StringUtils.isNotBlank(targetOrg)) {
            targetOrgSet.addAll(Arrays.asList(targetOrg.split(",")));
        }
        if (StringUtils.isNotBlank(targetOrgType)) {
            for (String ccType : targetOrgType.split(",")) {
                Set<String> set = DivCalculateLocalCache.ccTypeCache.get(ccType);
                targetOrgSet.addAll(set);
            }
        }

        // 准备缓存 KEY
        String key = rule.getId();
        // The cache key is the rule id followed by the bill's value for each consistent dimension;
        // e.g. rule R1 with two dimensions whose bill values are P01 and C02 gives R1P01C02. Bills
        // that differ in those dimensions get separate driver data, while all others share one
        // entry, and a null field value is appended as the text null.
        String consistentDimension = path.getConsistentDimension();
        if (StringUtils.isNotBlank(consistentDimension)) {
            for (String dimCode : consistentDimension.split(",")) {
                DimEnum dimEnum = DimEnum.getByCode(dimCode);
                key += ReflectUtil.getFieldValue(bill, dimEnum.getBillFieldName());
            }
        }

        // 尝试从缓存获取
        if (!DivCalculateLocalCache.dynCache.containsKey(key)) {
            // 加锁前二次判断
            synchronized (this) {
                // Re-check under the lock so only one thread queries driver data for a key; the
                // lock is this service instance, shared by both generate methods.
                if (!DivCalculateLocalCache.dynCache.containsKey(key)) {
                    // 找到动因分摊数据
                    DynModel dynModel = new DynModel();
                    DynProject dynProject = DivCalculateLocalCache.dynProjectCache.get(dynId);
                    if (dynProject == null) {
                        logger.info("维度下未匹配到对应路径下的分成动因！");
                        // An invalid model is cached so later bills with the same key return an
                        // empty list without querying again.
                        DivCalculateLocalCache.dynCache.put(key, DynModel.getInvalidModel());
                        return allList;
                    }
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("period", param.getPeriod());
                    map.put("dynColumn", dynProject.getFreeDim());
                    map.put("ccList", targetOrgSet);
                    // With consistent dimensions, the bill and the dimension codes are passed to
                    // both queries as well, alongside the period, driver column and target cost
                    // centers.
                    if (StringUtils.isNotBlank(consistentDimension)) {
                        map.put("bill", bill);
                        map.put("consistentDimension", consistentDimension);
                    }
                    BigDecimal totalDyn = DYN_RuleMapper.queryTotalDyn(map);
                    // A null or zero total would make the proportional division impossible, so the
                    // key is marked invalid instead.
                    if (totalDyn == null || totalDyn.signum() == 0) {
                        logger.info("单据匹配动因总值为 0！");
                        DivCalculateLocalCache.dynCache.put(key, DynModel.getInvalidModel());
                        return allList;
                    }
                    List<DynDetail> dynDetailList = DYN_RuleMapper.queryDynDetail(map);
                    dynModel.setDynProject(dynProject);
                    dynModel.setTotalDyn(totalDyn);
                    dynModel.setDynDetailList(dynDetailList);
                    // 缓存结果
                    DivCalculateLocalCache.dynCache.put(key, dynModel);
                }
            }
        }
        // Read back from the cache rather than from a local, because on a hit the model was stored
        // by an earlier call.
        DynModel dynModelCache = DivCalculateLocalCache.dynCache.get(key);
        if (dynModelCache.isInvalid()) {
            return allList;
        }

        DynProject dynProject = dynModelCache.getDynProject();
        BigDecimal totalDyn = dynModelCache.getTotalDyn();
        List<DynDetail> dynDetailList = dynModelCache.getDynDetailList();
        // 原成本中心资金 OUT
        Splitset outResult = (Splitset) ObjectUtil.clone(splitset);
        outResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        outResult.setRuletype(RuleTypeEnum.RULE_TYPE_DYN.getCode());
        outResult.setCalculationType(RuleTypeEnum.RULE_TYPE_DYN.getCode());
        outResult.setTransferIn(null);
        outResult.setFactorIn(factorIn);
        outResult.setBusitypein(bill.getBusiType());
        outResult.setMotivation(dynProject.getId());
        // Outgoing row: the full base amount, negated, stays on the bill's cost center with no
        // transfer-in center.
        BigDecimal amount = outResult.getAmount();
        outResult.setAmount(amount.negate());
        allList.add(outResult);
        // 动因明细 IN
        for (DynDetail dyn : dynDetailList) {
            Splitset inResult = (Splitset) ObjectUtil.clone(splitset);
            inResult.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            inResult.setRuletype(RuleTypeEnum.RULE_TYPE_DYN.getCode());
            inResult.setCalculationType(RuleTypeEnum.RULE_TYPE_DYN.getCode());
            inResult.setCostcenter(dyn.getCostcenter());
            inResult.setTransferIn(dyn.getCostcenter());
            inResult.setFactor(factorIn);
            inResult.setFactorIn(factorIn);
            inResult.setBusitypein(bill.getBusiType());
            // Share is amount × driver value ÷ total, rounded half up to 2 places per row; e.g.
            // 1000 × 30 ÷ 120 = 250.00. Because each row is rounded on its own, three equal
            // drivers on 100.00 give 33.33 each, totalling 99.99.
            inResult.setAmount(amount.multiply(dyn.getDynValue()).divide(totalDyn, 2, RoundingMode.HALF_UP));
            inResult.setMotivation(dynProject.getId());
            inResult.setMotivationValue(dyn.getDynValue());
            // Dimension values from the driver detail replace the bill's only when non-blank;
            // blank ones keep the cloned bill values.
            if (StringUtils.isNotBlank(dyn.getProduct())) {
                inResult.setProduct(dyn.getProduct());
            }
            if (StringUtils.isNotBlank(dyn.getProject())) {
                inResult.setProject(dyn.getProject());
            }
            if (StringUtils.isNotBlank(dyn.getChannel())) {
                inResult.setChannel(dyn.getChannel());
            }
            if (StringUtils.isNotBlank(dyn.getCust())) {
                inResult.setCust(dyn.getCust());
            }
            if (StringUtils.isNotBlank(dyn.getBline())) {
                inResult.setBline(dyn.getBline());
            }
            if (StringUtils.isNotBlank(dyn.getPsn())) {
                inResult.setPsn(dyn.getPsn());
            }
            allList.add(inResult);
        }
        // 双计单据：虚拟成本中心冲回一条
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            // Double-counted bills add a row that negates the base amount on the imaginary cost
            // center from the parameters.
            Splitset splitSet = (Splitset) ObjectUtil.clone(splitset);
            splitSet.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            splitSet.setCostcenter(param.getImaginaryCCId());
            splitSet.setAmount(splitSet.getAmount().negate());
            allList.add(splitSet);
        }
        // 累计结果条数
        DivCalculateLocalCache.resultNumAdd(allList.size());
        // Adds this bill's row count to the shared running total before returning.
        return allList;
    }

    /**
     * 针对单据生成受理单
     */
    @Override
    public List<IseResponsBill> generateAcceptBillList(CalculateParam param, IseResponsBill bill, DYN_Rule rule) {
        // 双计单据不生成受理单
        if (IseResponsBillEnum.ISDOUBLECOUNT_Y.getCode().equals(bill.getIsDoubleCount())) {
            // Double-counted bills produce no accept bills; the returned list is immutable.
            return Collections.emptyList();
        }

        List<IseResponsBill> acceptBillList = new ArrayList<IseResponsBill>();
        Splitpath path = rule.getSplitpath();
        String dynId = path.getDyn();
        String targetOrg = path.getTargetorg();
        String targetOrgType = path.getTargetorgType();
        // Unlike generateResultList, the factor here comes from the path's own factor, falling
        // back to its target factor, not from the bill.
        String factorOut = path.getTargetfactorasoa();
        String factorIn = path.getFactorasoa() == null ? factorOut : path.getFactorasoa();

        Set<String> targetOrgSet = new HashSet<String>();
        if (StringUtils.isNotBlank(targetOrg)) {
            targetOrgSet.addAll(Arrays.asList(targetOrg.split(",")));
        }
        if (StringUtils.isNotBlank(targetOrgType)) {
            for (String ccType : targetOrgType.split(",")) {
                Set<String> set = DivCalculateLocalCache.ccTypeCache.get(ccType);
                targetOrgSet.addAll(set);
            }
        }

        // 准备缓存 KEY
        String key = rule.getId();
        String consistentDimension = path.getConsistentDimension();
        if (StringUtils.isNotBlank(consistentDimension)) {
            for (String dimCode : consistentDimension.split(",")) {
                DimEnum dimEnum = DimEnum.getByCode(dimCode);
                key += ReflectUtil.getFieldValue(bill, dimEnum.getBillFieldName());
            }
        }
        // 尝试从缓存获取
        if (!DivCalculateLocalCache.dynCache.containsKey(key)) {
            // 加锁前二次判断
            synchronized (this) {
                // Same cache key, lock and lookup as generateResultList, so driver data computed
                // by either method is reused by the other.
                if (!DivCalculateLocalCache.dynCache.containsKey(key)) {
                    // 找到动因分摊数据
                    DynModel dynModel = new DynModel();
                    DynProject dynProject = DivCalculateLocalCache.dynProjectCache.get(dynId);
                    if (dynProject == null) {
                        logger.info("维度下未匹配到对应路径下的分成动因！");
                        DivCalculateLocalCache.dynCache.put(key, DynModel.getInvalidModel());
                        return acceptBillList;
                    }
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("period", param.getPeriod());
                    map.put("dynColumn", dynProject.getFreeDim());
                    map.put("ccList", targetOrgSet);
                    if (StringUtils.isNotBlank(consistentDimension)) {
                        map.put("bill", bill);
                        map.put("consistentDimension", consistentDimension);
                    }
                    BigDecimal totalDyn = DYN_RuleMapper.queryTotalDyn(map);
                    if (totalDyn == null || totalDyn.signum() == 0) {
                        logger.info("单据匹配动因总值为 0！");
                        DivCalculateLocalCache.dynCache.put(key, DynModel.getInvalidModel());
                        return acceptBillList;
                    }
                    List<DynDetail> dynDetailList = DYN_RuleMapper.queryDynDetail(map);
                    dynModel.setDynProject(dynProject);
                    dynModel.setTotalDyn(totalDyn);
                    dynModel.setDynDetailList(dynDetailList);
                    // 缓存结果
                    DivCalculateLocalCache.dynCache.put(key, dynModel);
                }
            }
        }
        DynModel dynModelCache = DivCalculateLocalCache.dynCache.get(key);
        if (dynModelCache.isInvalid()) {
            return acceptBillList;
        }

        dynModelCache.getDynProject();
        BigDecimal totalDyn = dynModelCache.getTotalDyn();
        List<DynDetail> dynDetailList = dynModelCache.getDynDetailList();

        // 动因明细 IN
        BigDecimal amount = bill.getAmount();
        // One accept bill per driver detail, cloned from the bill with the same proportional
        // share; e.g. bill amount 1000 with driver value 30 of total 120 gives 250.00.
        for (DynDetail dyn : dynDetailList) {
            IseResponsBill acceptBill = (IseResponsBill) ObjectUtil.clone(bill);
            acceptBill.setCostCenter(dyn.getCostcenter());
            acceptBill.setAmount(amount.multiply(dyn.getDynValue()).divide(totalDyn, 2, RoundingMode.HALF_UP));
            acceptBill.setFactor(factorIn);
            // Dimension fields are copied unconditionally here, so a blank driver detail value
            // overwrites the bill's value, unlike in the result rows.
            acceptBill.setProduct(dyn.getProduct());
            acceptBill.setProject(dyn.getProject());
            acceptBill.setChannel(dyn.getChannel());
            acceptBill.setCust(dyn.getCust());
            acceptBill.setBline(dyn.getBline());
            acceptBill.setPsn(dyn.getPsn());
            acceptBillList.add(acceptBill);
        }
        return acceptBillList;
    }

    // 数据维度生成
    @Override
    public String generateBillKey(IseResponsBill bill) {
        // Extends the base grouping key with the product; a null product is appended as the text
        // null.
        String k = super.generateBillKey(bill);
        StringBuilder key = new StringBuilder(k);
        key.append(bill.getProduct());
        return key.toString();
    }

    // 规则匹配标准
    @Override
    public boolean matchRule(IseResponsBill bill, DYN_Rule rule) {
        // Atomic bills never match a driver rule.
        if (IseResponsBillEnum.ISATOMIC_Y.getCode().equals(bill.getIsAtomic())) {
            return false;
        }
        String bizType = bill.getBusiType();
        String factor = bill.getFactor();
        String product = bill.getProduct();

        // Cost center and business type must equal the rule's; factor and product filter only when
        // the rule sets them.
        if (!bill.getCostCenter().equals(rule.getCcId())) {
            return false;
        }

        if (!bizType.equals(rule.getBizType())) {
            return false;
        }

        if (StringUtils.isNotBlank(rule.getFactor()) && !factor.equals(rule.getFactor())) {
            return false;
        }
        if (StringUtils.isNotBlank(rule.getProduct()) && !rule.getProduct().equals(product)) {
            return false;
        }

        return true;
    }
}
