/*
 * Computes split results per bill by walking a calculation scheme of linked tasks held in the
 * static DivCalculateSchemeCache. Each bill is offered to every root task. A task whose rule
 * matches yields split rows plus accept bills, and those accept bills are fed recursively into the
 * task's follow-on tasks. All rows a bill gathers this way, plus tax rows computed over them, go
 * into one buffer that processResult flushes to SplitsetService when it outgrows the commit size
 * and once more at the end. The hit count and the ids of bills with rows are recorded afterwards.
 */
package com.galnovex.frm.secma.divengine.service.handler;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.cache.DivCalculateSchemeCache;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 方案计算
 */
@Service("com.galnovex.frm.secma.divengine.service.handler.DivCalculateSchemeBillHandler")
public class DivCalculateSchemeBillHandler implements IDivCalculateBill {


    private static final Logger logger = LoggerFactory.getLogger(DivCalculateSchemeBillHandler.class);

    @Autowired
    private BillMapper billMapper;

    /**
     * Engines keyed by the implementation name that RuleTypeEnum.getImpl returns; unlike rule-type
     * matching, a missing engine is not skipped here.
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

        // The scheme caches must already be loaded, because their lookups below are used directly
        // without null checks.
        List<IseResponsBill> billList = billMapper.queryBillList(billIdList);
        List<Splitset> resultListTmp = new ArrayList<>();
        int commitNum=param.getCommitNum();
        boolean isEmptyRun=param.isEmptyRun();
        List<String> IdListTmp=new ArrayList<>();
        int hitBillNum=0;
        for(IseResponsBill bill:billList){
            // 计算单据所有可能的分摊结果
            // 获取根任务ID
            List<String> rootTaskIdList = DivCalculateSchemeCache.rootTaskIdList;
            List<Splitset> resultList = new ArrayList<>();
            // 逐个匹配根任务，匹配之后加入到resultList中，如果出现接收单据且单据有下一个任务则继续进入，直到结束
            dealAcceptTaskList(bill,rootTaskIdList,resultList,param);
            // A bill counts as hit only when its whole task walk produced at least one row.
            if(CollectionUtil.isEmpty(resultList)){
                logger.debug("单据[{}]无法生成结果集！",bill.getId());
                continue;
            }else{
                hitBillNum++;
                // Tax is computed over all rows from every task the bill reached, including rows
                // derived from its accept bills.
                resultListTmp.addAll(resultList);
                // 计算税额
                List<Splitset> taxResList = divCalculateTax.calcTax(param.getPeriod(), resultList);

                resultListTmp.addAll(taxResList);
                IdListTmp.add(bill.getId());
                // Checked after every bill, so a flush happens on the first bill that pushes the
                // buffer past commitNum.
                processResult(isEmptyRun,commitNum,resultListTmp,false);
            }
        }
        // The final flush writes the remainder; on an empty run the ids are still saved even
        // though no rows were written.
        processResult(isEmptyRun,commitNum,resultListTmp,true);
        if (hitBillNum > 0) {
            DivCalculateLocalCache.hitBillNumAdd(hitBillNum);
        }
        if(IdListTmp.size()>0){
            billMapper.saveBillIdList(IdListTmp);
        }
    }

    /**
     * 处理接收任务列表
     */
    private void dealAcceptTaskList(IseResponsBill bill, List<String> taskIdList, List<Splitset> resultList,CalculateParam param) {
        // Every task in the list is tried. A task is skipped when its busiType is non-blank and
        // does not list the bill's busiType as one of its comma-separated codes. A blank
        // busiType accepts all bills.
        for (String rootTaskId : taskIdList) {
            // taskIdList is either the root list or one task's follow-on list, and every id in it
            // must resolve in taskSelfMap.
            Calculateschemeb task = DivCalculateSchemeCache.taskSelfMap.get(rootTaskId);
            String taskId = task.getId();
            String bizType = task.getBusiType();
            String ruleType = task.getDivAlgorithm();
            if (StringUtils.isNotBlank(bizType) && !Arrays.asList(bizType.split(",")).contains(bill.getBusiType())) {
                continue;
            }
            // The engine is chosen per task from its divAlgorithm code, so tasks met in one walk
            // may use different rule types.
            IDivCalculateRule<RuleModel> engine = engineMap.get(RuleTypeEnum.getByCode(ruleType).getImpl());
            // Rules are tried in order, and only a task's first matching rule is applied because
            // of the break below; a task with no match adds nothing and starts no follow-on tasks.
            for (RuleModel r : DivCalculateSchemeCache.taskRuleModelMap.get(taskId)) {
                if (engine.matchRule(bill, r)) {
                    // 计算结果集
                    List<Splitset> tmpList = engine.generateResultList(param, bill, r);
                    // 生成接收单据列表
                    List<IseResponsBill> acceptBillList = engine.generateAcceptBillList(param, bill, r);
                    // The current task's rows are added before any follow-on rows, giving
                    // depth-first order. Example: root A matches and yields accept bills b1 and
                    // b2, and A's follow-on list is [B]; rows come out as A, then B for b1 and
                    // anything below it, then B for b2.
                    resultList.addAll(tmpList);
                    // 如果有接收的任务，则继续处理接收单据
                    if(DivCalculateSchemeCache.acceptTaskMap.containsKey(taskId)){
                        List<String> acceptTaskIdList=DivCalculateSchemeCache.acceptTaskMap.get(taskId);
                        for(IseResponsBill acceptBill:acceptBillList){
                            // The same resultList is passed down, so rows from every depth
                            // accumulate in the list that the caller owns.
                            dealAcceptTaskList(acceptBill,acceptTaskIdList,resultList,param);
                        }
                    }
                    break;
                }
            }
        }
    }
    /**
     * Example with commitNum 500: 480 buffered rows plus a bill's 30 gives 510 > 500, so all 510
     * are inserted and cleared. On an empty run the rows are discarded without any insert.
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
