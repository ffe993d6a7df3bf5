/*
 * Spring service for split-path records, built on the generic integrate service. The mapper setter
 * gives the same mapper to the base class, so inherited CRUD and the custom queries work on one
 * table. Batch save first rejects rows with a blank start or end period, then saves through the
 * base class. It then reloads rows that share business type, outgoing factor, product and source
 * org, and fails when their period ranges cross. Two checks are called from outside: one tests
 * each source org of a path against its undertaking paths, the other that a path has a factor or
 * its business type has factors.
 */
package com.galnovex.frm.secma.splitpath.service;

import cn.hutool.core.collection.CollectionUtil;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.Range;
import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.frm.secma.busifactor.service.BusiFactorService;
import com.galnovex.frm.secma.splitpath.dao.SplitpathMapper;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.splitpath.service.SplitpathService")
public class SplitpathService extends GenericIntegrateService<Splitpath> {

    //成本中心
    @Autowired
    private CostCenterService costCenterService;

    /**
     * Kept alongside the base class's copy for the custom queries queryList and selectPathByIds.
     */
    private SplitpathMapper splitpathMapper;

    @Autowired
    public void setSplitpathMapper(final SplitpathMapper splitpathMapper) {
        this.splitpathMapper = splitpathMapper;
        // Passing the mapper to the base class is what makes inherited methods such as saveBatch
        // and deleteBatch work on split paths.
        super.setGenericMapper(splitpathMapper);
    }

    @LogConfig(busiCode = "splitpath_insertSelective", busiName = "分成路径", operation = "分成路径保存", templateId = "splitpath_insertSelective")
    @Override
    public Splitpath insertSelective(Splitpath entity) {

        // Behaviour is the base class's; this override only adds the business-log annotation.
        return super.insertSelective(entity);
    }
    @LogConfig(busiCode = "splitpath_updateSelective", busiName = "分成路径", operation = "分成路径修改", templateId = "splitpath_updateSelective")
    @Override
    public Splitpath updateSelective(Splitpath entity) {

        return super.updateSelective(entity);
    }

    //注入因子识别与分成路径识别类型service
    @Autowired
    private BusiFactorService busiFactorService;

    /**
     * One transaction covers both the batch save and the overlap check that follows it.
     */
    @Override
    @Transactional
    public void saveBatch(List<Splitpath> listData) {
        //validation check
        for (Splitpath bean : listData) {
            // Every row is checked before anything is saved, so one blank period stops the whole
            // batch; an empty list goes straight to the base save.
            if (StringUtils.isEmpty(bean.getStartPeriod()) || StringUtils.isEmpty(bean.getEndPeriod())) {
                throw new RuntimeException("数据中开始期间和结束期间不能为空");
            }
        }
        // Saving first means the uniqueness query below sees the new rows together with the stored
        // ones.
        super.saveBatch(listData);
        //唯一性维度校验，业务类型、转出要素、产品、转出方
        checkUniqueBeanList(listData);
    }

    /**
     * 唯一性维度校验，业务类型、转出要素、产品、转出方
     * @param beanList
     */
    private void checkUniqueBeanList(List<Splitpath> beanList){
        // One parameter map and one range list are reused for every bean and cleared after each,
        // so one bean's values never reach the next query.
        Map<String,Object> param = new HashMap<>();
        List<Range> rangeList = new ArrayList<>();
        for(Splitpath bean :  beanList) {
            param.put("busitype", bean.getBusitype());
            param.put("factorasoa", bean.getFactorasoa());
            param.put("product", bean.getProduct());
            param.put("sourceorg", bean.getSourceorg());
            List<Splitpath> sList = splitpathMapper.queryList(param);
            // The batch is already saved, so one hit can be the bean itself; ranges are compared
            // only when two or more rows share all four dimensions, and any crossing group throws
            // with the bean's code.
            if (sList.size() > 1) {
                for (Splitpath s : sList) {
                    rangeList.add(new Range(s.getStartPeriod(), s.getEndPeriod()));
                }
                List<List<Range>> lists = PeriodUtil.rangeCross(rangeList, true);
                if (CollectionUtil.isNotEmpty(lists)) {
                    throw new UserEndException("编码为 " + bean.getCode() + " 分成路径，与其他数据交叉期间下存在重复维度数据【业务类型、转出要素、产品、转出方】！请检查");
                }
                rangeList.clear();
            }
            param.clear();
        }
    }


    @LogConfig(busiCode = "splitpath_deleteBatch", busiName = "分成路径", operation = "分成路径删除", templateId = "splitpath_deleteBatch")
    @Override
    @Transactional
    public int deleteBatch(List<Splitpath> list) {

        return super.deleteBatch(list);
    }

    /**
     * 转出方，转出方类型校验
     * @param splitpath
     */
    public boolean checkSourceOrgByUpPath(Splitpath splitpath){
        // A null path, or one with no undertaking paths, counts as valid.
        if(splitpath==null)
            return true;
        boolean result = true;
        String underTakingPathId = splitpath.getUndertakingpath();
        if(StringUtils.isEmpty(underTakingPathId)){
            return result;
        }
        // undertakingpath holds comma-separated ids of other split paths; sourceorg, targetorg and
        // targetorgType use the same comma format.
        String[] ids = underTakingPathId.split(",");
        //查询承接路径
        List<Splitpath> underTakingPaths = splitpathMapper.selectPathByIds(Arrays.asList(ids));
        //成本中心
        List<CostCenter> allCostCenters = costCenterService.findAll();
        // Cost centers with a blank type are dropped, because Collectors.groupingBy throws on a
        // null key.
        allCostCenters = allCostCenters.stream().filter(costCenter -> !StringUtils.isEmpty(costCenter.getCostcenterType()))
                .collect(Collectors.toList());
        Map<String, List<CostCenter>> type2CostCenterMap = allCostCenters.stream().collect(Collectors.groupingBy(CostCenter::getCostcenterType));
        String sourceOrg = splitpath.getSourceorg();
        String[] sourceOrgIds = StringUtils.isEmpty(sourceOrg) ? new String[0] : sourceOrg.split(",");
        // Every source org must pass every undertaking path, and the first failure returns false.
        // An empty sourceorg skips both loops, so the method returns true and the blank-target
        // exception is never reached.
        for(String sourceOrgId:sourceOrgIds) {
            for (Splitpath underTakingPath : underTakingPaths) {
                String targetOrg = underTakingPath.getTargetorg();
                String targetOrgType = underTakingPath.getTargetorgType();
                if (StringUtils.isEmpty(targetOrg) && StringUtils.isEmpty(targetOrgType)) {
                    throw new UserEndException("编码为 " + splitpath.getCode() + " 的承接路径的转入方与转入方类型不能同时为空");
                }
                // With no target type, only the explicit target org list decides: sourceorg "A,B"
                // against targetorg "A" passes A and fails on B.
                if (StringUtils.isEmpty(targetOrgType) && !Arrays.asList(targetOrg.split(",")).contains(sourceOrgId)) {
                    return false;
                } else if (StringUtils.isEmpty(targetOrgType) && Arrays.asList(targetOrg.split(",")).contains(sourceOrgId)) {
                    continue;
                }
                // Expands each target type into the ids of the cost centers of that type; a type
                // with no cost centers adds nothing.
                String[] targetOrgTypeIds = targetOrgType.split(",");
                List<String> costCenterIds = new ArrayList<>();
                for (String targetOrgTypeId : targetOrgTypeIds) {
                    List<CostCenter> costCenters = type2CostCenterMap.get(targetOrgTypeId);
                    if (costCenters != null) {
                        costCenterIds.addAll(costCenters.stream().map(CostCenter::getId).collect(Collectors.toList()));
                    }
                }
                if (StringUtils.isEmpty(targetOrg) && !costCenterIds.contains(sourceOrgId)) {
                    return false;
                } else if (StringUtils.isEmpty(targetOrg) && costCenterIds.contains(sourceOrgId)) {
                    continue;
                } else {
                    // With both set, a source org passes if it is listed directly or belongs to a
                    // cost center of one of the target types.
                    if (!(Arrays.asList(targetOrg.split(",")).contains(sourceOrgId) || costCenterIds.contains(sourceOrgId))) {
                        return false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Features the generic base service applies to split paths: i18n enums, union references and
     * logical delete.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    public void pathCheck(String path){

    }

    /**
     * 校验要素
     * @param splitpath
     * @return  true合法
     */
    public boolean checkFactor(Splitpath splitpath){
        // A non-blank factor is valid on its own; otherwise the path is valid only if its business
        // type has at least one BusiFactor.
        String factorasoa =  splitpath.getFactorasoa();
        if(!StringUtils.isEmpty(factorasoa)){
            return true;
        }else{
            Map<String,Object> queryParam =  new HashMap<>();
            queryParam.put("busitype",splitpath.getBusitype());
            List<BusiFactor>  busiFactors =  busiFactorService.queryList(queryParam);
            if(busiFactors.size()<1){
                return false;
            }
        }
        return true;
    }
}
