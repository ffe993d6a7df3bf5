/*
 * Builds split results from responsibility bills and decides whether a bill matches a rule of the
 * type held in ruleTypeEnum. generateBillResult copies the bill's dimensions and amounts into a
 * new Splitset and stamps creation and calculation data from the CalculateParam. generateBillKey
 * and matchRule both read ruleTypeEnum, so setRuleTypeEnum must be called before either. The
 * injected mapper and log handler are exposed to subclasses.
 */
package com.galnovex.frm.secma.divengine.service.abs;

import cn.hutool.core.date.DateUtil;

import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateRule;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateLogHandler;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class AbstractDivCalculateRuleService<T extends RuleModel> implements IDivCalculateRule<T> {

    private static final Logger logger = LoggerFactory.getLogger(AbstractDivCalculateRuleService.class);

    /**
     * 规则类型
     */
    private RuleTypeEnum ruleTypeEnum;

    public RuleTypeEnum getRuleTypeEnum() {
        return ruleTypeEnum;
    }

    public void setRuleTypeEnum(RuleTypeEnum ruleTypeEnum) {
        this.ruleTypeEnum = ruleTypeEnum;
    }
    
    /**
     * divCalculate mapper
     */
    @Qualifier("com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper")
    @Autowired
    protected DivcaluateMapper divCalcMapper;

    @Autowired
    protected DivCalculateLogHandler divCalculateLogHandler;

    /**
     * 生成业务单据结果数据(用于生成分成结果，如case、归集等)
     */
    public Splitset generateBillResult(CalculateParam param, IseResponsBill bill){

        // The bill's busiType, factor and cost center are copied twice: once as the result's own
        // values and once as the in/out transfer values, so the result starts with no transfer.
        Splitset splitset = new Splitset();

        splitset.setSrcbillid(bill.getId());
        splitset.setSrcbill(bill.getBillno());

        splitset.setYear(bill.getYear());
        splitset.setMonth(bill.getMonth());

        splitset.setBusitype(bill.getBusiType());
        splitset.setFactor(bill.getFactor());
        splitset.setCostcenter(bill.getCostCenter());
        splitset.setProduct(bill.getProduct());
        splitset.setProject(bill.getProject());
        splitset.setCust(bill.getCust());

        splitset.setPsn(bill.getPsn());
        splitset.setChannel(bill.getChannel());
        splitset.setBline(bill.getBline());
        splitset.setContract(bill.getContract());
        splitset.setFundacc(bill.getFundacc());
        splitset.setSeat(bill.getSeat());
        splitset.setAmount(bill.getAmount());
        splitset.setAmountTax(bill.getAmountTax());
        splitset.setAmountFund(bill.getAmountFund());
        splitset.setCurrency(bill.getCurrency());

        splitset.setIsDoubleCount(bill.getIsDoubleCount());
        splitset.setAssessment(bill.getAssessment());
        splitset.setIsAtomic(bill.getIsAtomic());

        //筛选record关联的源系统档案id
        splitset.setSrcSystemId(param.getSrcSystemId());

        splitset.setBusitypein(bill.getBusiType());
        splitset.setBusitypeout(bill.getBusiType());
        splitset.setTransferOut(bill.getCostCenter());
        splitset.setFactorOut(bill.getFactor());
        splitset.setFactorIn(bill.getFactor());

        splitset.setPkrecrd(bill.getPkrecord());
        splitset.setRecordlistid(bill.getRecordcode());
        splitset.setRecordtype(bill.getRecordtype());

        splitset.setSalaryRewardAmount(bill.getSalaryRewardAmount());

        //生成基础信息
        String now = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS");
        // The id is a random UUID with its hyphens removed, giving 32 hex characters.
        splitset.setId(UUID.randomUUID().toString().replaceAll("-",""));
        splitset.setCreateTime(now);
        splitset.setCreateUser(InvocationInfoProxy.getUserid());
        splitset.setLastModified(now);
        splitset.setLastModifyUser(InvocationInfoProxy.getUserid());
        splitset.setTs(now);

        ////分成执行相关信息
        splitset.setCalculateid(param.getDivCalculateInstance().getId());
        splitset.setCalculationType(SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_RESPONSBILL.getCode());
        splitset.setCalculationDate(param.getCalculationDate());
        splitset.setSplitPlan(param.getDynDivScheme());

        // Rule, path and task fields are set to empty strings because a bill result comes from no
        // divide rule.
        splitset.setDivideTasks("");
        splitset.setRuletype("");
        splitset.setSplitPathId("");
        splitset.setDivideRuleId("");
        splitset.setIsTraceCalculate(SplitsetEnum.ISTRACECALCULATE_N.getCode());
        splitset        .setCalculateSchemeId(param.getDivCalculateSchemeId());
        splitset.setPeriod(param.getPeriod());
        splitset.setIsConfirmed(param.getIsConfirm());
        splitset.setRecordbillid("");
        splitset.setMotivation("");
        splitset.setMotivationValue(null);
        splitset.setDataSource(SplitsetEnum.DATASOURCE_1.getCode());
        // Replaces the assessment copied from the bill, so every result built here carries the
        // fixed yes code.
        splitset.setAssessment(SplitsetEnum.ASSESSMENT_Y.getCode());
        splitset.setIsBonusDoubleCount(SplitsetEnum.ISBONUSDOUBLECOUNT_N.getCode());

        return splitset;
    }


    @Override
    public String generateBillKey(IseResponsBill bill){

        // Parts are joined without separators in the order rule type, atomic flag, cost center,
        // business type, factor. Bills that agree on all five give the same key.
        StringBuilder key = new StringBuilder();

        key.append(ruleTypeEnum.getCode());
        key.append(bill.getIsAtomic());
        key.append(bill.getCostCenter());
        key.append(bill.getBusiType());
        key.append(bill.getFactor());
        return key.toString();
    }

    @Override
    public boolean matchRule(IseResponsBill bill, T rule){

        // 1.根据原子类型过滤；2.责任中心、业务实体、要素匹配
        if (IseResponsBillEnum.ISATOMIC_Y.getCode().equals(bill.getIsAtomic()) &&
                !RuleTypeEnum.RULE_TYPE_COLLECTION.getCode().equals(ruleTypeEnum.getCode())){
            return false;
        } else{
            // The bill's busiType, factor and cost center are dereferenced directly, so they must
            // be non-null when this branch runs.
            String bizType =  bill.getBusiType();
            String factor =  bill.getFactor();
            //业务实体相同
            if (!bizType.equals(rule.getBizType())){
                return false;
            }
            //要素或者要素类型相同
            if (!factor.equals(rule.getFactor())){
                // When the factors differ, the bill's factor is looked up in the local factor
                // cache. It matches only if its type equals the rule's factor type, so an uncached
                // factor or a null type fails.
                Factorasoa factorasoa = DivCalculateLocalCache.factorCache.get(factor);

                if (factorasoa == null || factorasoa.getFactorasoatype()==null || !factorasoa.getFactorasoatype().equals(rule.getFactorType())){
                    return false;
                }
            }
            //责任中心相同
            if (!bill.getCostCenter().equals(rule.getCcId())){
                return false;
            }
        }

        return true;
    }
}
