/*
 * Computes split results for a batch of bills by rule matching and writes them to the database in
 * chunks. Each bill is tried against the configured rule types in order. The first rule found,
 * either from the cache or by a fresh match, makes that type's engine generate split rows, and the
 * tax service adds tax rows for them. All rows collect in one buffer that processResult flushes to
 * SplitsetService whenever it outgrows the commit size, and once more at the end. Afterwards the
 * hit count is added to the shared DivCalculateLocalCache counter, and the ids of bills that
 * produced rows are saved.
 */
package com.galnovex.frm.secma.divengine.service.handler;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.BillMapper;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateBill;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateRule;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.divengine.service.tax.DivCalculateTaxService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.service.SplitsetService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 批量单据计算
 */
@Service("com.galnovex.frm.secma.divengine.service.handler.DivCalculateBillHandler")
public class DivCalculateBillHandler implements IDivCalculateBill {


    private static final Logger logger = LoggerFactory.getLogger(DivCalculateBillHandler.class);

    @Autowired
    private BillMapper billMapper;

    /**
     * Engines keyed by the implementation name that RuleTypeEnum.getImpl returns for a rule type
     * code; a rule type with no entry here is skipped during matching.
     */
    @Resource
    private Map<String, IDivCalculateRule> engineMap;

    @Autowired
    private SplitsetService splitsetService;

    @Autowired
    private DivCalculateLogHandler divCalculateLogHandler;

    @Autowired
    private DivCalculateTaxService divCalculateTax;
    @Override
    public void calculateBillList(CalculateParam param, List<String> billIdList) {
        List<IseResponsBill> billList = billMapper.queryBillList(billIdList);
        // 获取规则类型列表
        List<String> ruleTypeList = param.getRuleTypeList();
        List<Splitset> resultListTmp = new ArrayList<>();
        // The buffer, the id list and the hit count live across all bills, so commit batches span
        // bill boundaries.
        int commitNum=param.getCommitNum();
        boolean isEmptyRun=param.isEmptyRun();
        List<String> IdListTmp=new ArrayList<>();
        int hitBillNum=0;
        for(IseResponsBill bill:billList){
            // 遍历规则类型匹配
            RuleModel rule=null;
            IDivCalculateRule<RuleModel> engine = null;
            // Rule types are tried in list order and the first type that yields a rule wins, so an
            // earlier type takes precedence over a later one for the same bill.
            for(String ruleType:ruleTypeList){
                engine = engineMap.get(RuleTypeEnum.getByCode(ruleType).getImpl());
                if (engine == null) {
                    continue;
                }
                // Bills that produce the same key share one cached rule, so after the first match
                // later such bills skip matchRule entirely; billCache is static and outlives this
                // call.
                String cacheKey = engine.generateBillKey(bill);
                rule = DivCalculateLocalCache.billCache.get(cacheKey);
                if (rule != null) {
                    break;
                }else{
                    for (RuleModel r : DivCalculateLocalCache.ruleMap.get(ruleType)) {
                        if (engine.matchRule(bill, r)) {
                            rule=r;
                            cacheKey = engine.generateBillKey(bill);
                            DivCalculateLocalCache.billCache.put(cacheKey, rule);
                            break;
                        }
                    }
                    if (rule != null) {
                        break;
                    }
                }
            }
            // engine still refers to the engine of the type that produced rule, because both loops
            // break as soon as a rule is found.
            if(rule != null){
                // A bill counts as hit once a rule is found, even if it then yields no rows and is
                // skipped below.
                hitBillNum++;
                // 生成结果集
		        List<Splitset> resultList = engine.generateResultList(param, bill, rule);
                if(CollectionUtil.isEmpty(resultList)){
                    logger.debug("单据[{}]匹配到规则[{}]，但是无法生成结果集！",bill.getId(),rule.getId());
                    continue;
                }
                // 计算税额
                List<Splitset> taxResList = divCalculateTax.calcTax(param.getPeriod(), resultList);

                // Split rows are buffered before their tax rows; a skipped bill adds neither rows
                // nor its id.
                resultListTmp.addAll(resultList);
                resultListTmp.addAll(taxResList);
                IdListTmp.add(bill.getId());
                processResult(isEmptyRun,commitNum,resultListTmp,false);
            }
        }
        // The final call flushes whatever remains below the threshold.
        processResult(isEmptyRun,commitNum,resultListTmp,true);
        if (hitBillNum > 0) {
            DivCalculateLocalCache.hitBillNumAdd(hitBillNum);
        }
        // Ids are saved and the hit count is added even on an empty run, where no rows were
        // written.
        if(IdListTmp.size()>0){
            billMapper.saveBillIdList(IdListTmp);
        }
    }

    /**
     * Example with commitNum 500: the buffer holds 480 rows and a bill adds 30, so the size is 510
     * > 500, all 510 are inserted and the buffer is cleared. A flush can therefore exceed
     * commitNum by one bill's rows.
     */
    private void processResult(boolean isEmptyRun,int commitNum,List<Splitset> resultListTmp,boolean isLast){
        if(isEmptyRun){
            resultListTmp.clear();
            return;
        }
        if(resultListTmp.size()>commitNum){
            splitsetService.insertBigData(resultListTmp);
            resultListTmp.clear();
        }
        if(isLast){
            splitsetService.insertBigData(resultListTmp);
            resultListTmp.clear();
        }
    }
}
