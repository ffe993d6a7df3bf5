/*
 * Saves a procedure rule together with its argument rows in one transaction, then checks them
 * against stored data. saveAssoVo first rejects repeated argIndex values within the submitted
 * rows. It then hands persistence to the generic associative save and queries the mapper for a
 * repeated procname, conflicting argument indexes and a gap-free 1..n index sequence. On any
 * failed check after the save, it marks the transaction rollback-only before throwing. The mapper
 * is shared with the generic base through setService, and child argument rows go to the
 * sub-service registered in setRuleargumentService.
 */
package com.galnovex.frm.secma.procrule.service;

import com.galnovex.frm.secma.procrule.dao.ProcRuleMapper;
import com.galnovex.frm.secma.procrule.entity.ProcRule;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("com.galnovex.frm.secma.procrule.service.ProcRuleAssoService")
public class ProcRuleAssoService extends GenericAssoService<ProcRule> {

    @Autowired
    private ProcRuleService procRuleService;

    private ProcRuleMapper mapper;

    @Autowired
    public void setService(ProcRuleMapper mapper) {
        // Kept locally for the custom uniqueness queries, and also passed to the base class so the
        // generic save writes through the same mapper.
        this.mapper = mapper;
        super.setGenericMapper(mapper);
    }
    //重写GenericAssoService中的saveAssoVo,用来自定义校验
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public Object saveAssoVo(GenericAssoVo<ProcRule> vo) throws Exception{
        // Only the first non-null list met while iterating the sublist keys is treated as the
        // argument rows; any other lists are not validated here.
        Map<String, List> sublist = vo.getSublist();
        List<Map> args = null;
        for (String key : sublist.keySet()) {
            args = sublist.get(key);
            if(args!=null) {
                break;
            }
        }
        //校验参数顺序具有唯一性
        if(args!=null){
            Set<String> idxSet = new HashSet<>(args.size()*2);
            for (Map arg : args) {
                // Indexes are compared by their string form, so 1 and "1" collide; an entry
                // without argIndex makes toString throw before anything is saved.
                String idx = arg.get("argIndex").toString();
                if(idxSet.contains(idx)){
                    // This check runs before the save, so rejecting here writes nothing and needs
                    // no rollback flag.
                    throw new BusinessException("唯一性校验失败,【参数顺序】必须唯一");
                }
                idxSet.add(idx);
            }
        }
        // The entity class's own Associative annotation tells the generic save how to store the
        // child rows; the saved master entity is returned and used below.
        ProcRule procRule = (ProcRule) super.saveAssoVo(vo,((ProcRule)vo.getEntity()).getClass().getAnnotation(Associative.class));
        //校验算法编码具有唯一性
        Integer numOfProc =  mapper.procRuleUniqueCheck(procRule.getProcname());
        if(numOfProc.intValue()>1){
            // Forcing rollback-only undoes the save just performed, however the thrown exception
            // type is treated by the transaction rules.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            throw new BusinessException("唯一性校验失败,【算法编码】必须唯一");
        }
        //校验同一自定义算法下参数顺序具有唯一性
        if(args!=null&&args.size()>0){
            Integer countOfIdx = mapper.ruleArgsUniqueCheck(procRule.getId());
            if(countOfIdx!=null&&countOfIdx.intValue()>0){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                throw new BusinessException("唯一性校验失败,【参数顺序】必须唯一");
            }
            if(!checkRrderContinuation(procRule.getId())){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                throw new BusinessException("校验失败,【参数顺序】必须是从1开始的自然数序列");
            }
        }
        return procRule;
    }

    //是否是从1开始的连续整数
    public boolean checkRrderContinuation(String pid){
        // The check compares position i with i+1, so it relies on the mapper returning indexes in
        // ascending order: [1,2,3] passes, [1,3] fails at i=1 because 2≠3, and an empty list
        // passes.
        List<Integer> list = mapper.getArgindexList(pid);
        for (int i = 0; i <list.size() ; i++) {
            if(i+1!=list.get(i).intValue()){
                return false;
            }
        }
        return true;
    }

    @Autowired
    public void setRuleargumentService(RuleArgumentService subService) {
        // Registers the argument service as the handler for RuleArgument child rows during the
        // associative save.
        super.setSubService(RuleArgument.class, subService);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // The same feature set is returned by the plain rule and argument services.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE ,ServiceFeature.LOGICAL_DEL};
    }

}
