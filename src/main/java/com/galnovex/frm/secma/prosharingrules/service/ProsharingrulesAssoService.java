/*
 * Maintains proportion rule headers with their partition relationship children through the generic
 * association service, with PartitionrelationshipService registered as the sub-service for the
 * child rows. Validation methods check the children for overlapping periods between duplicate
 * rules, a party on both transfer sides, transfer-in parties that carry a cost center type, more
 * than one transfer-out party, and share-ratio totals. traceBack is the main path: it disables the
 * enabled old rows, stamps new rows with the next rule number, saves, reloads and checks the
 * children, and starts document trace-back when it is requested and the ratios changed.
 */
package com.galnovex.frm.secma.prosharingrules.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.frm.ese.costcenter.dao.CostCenterMapper;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.dao.ParamSetMapper;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.Range;
import com.galnovex.frm.secma.common.tool.BigDecimalUtil;
import com.galnovex.frm.secma.divengine.cache.TraceBackParam;
import com.galnovex.frm.secma.divengine.service.DivTraceBackService;
import com.galnovex.frm.secma.prosharingrules.dao.PartitionrelationshipMapper;
import com.galnovex.frm.secma.prosharingrules.dao.ProsharingrulesMapper;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.PartitionrelationshipEnum;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.splitset.service.SplitsetService;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesAssoService")
public class ProsharingrulesAssoService extends GenericAssoService<Prosharingrules> {

    private static final Logger logger = LoggerFactory.getLogger(ProsharingrulesAssoService.class);

    /** 虚拟责任中心的系统参数code */
    private static final String SYSTEM_CODE_IMAGINARY_CC = "SECMA01";

    /**
     * Set only through setService, which also hands the same mapper to the base class as its
     * generic mapper.
     */
    private ProsharingrulesMapper prosharingrulesMapper;
    private PartitionrelationshipMapper partitionrelationshipMapper;

    @Autowired
    private SplitsetService splitsetService;

    @Autowired
    private DivTraceBackService divTraceBackService;

    @Autowired
    private ParamSetMapper paramSetMapper;

    @Autowired
    private CostCenterMapper costCenterMapper;

    @Autowired
    public void setService(ProsharingrulesMapper mapper) {
        this.prosharingrulesMapper = mapper;
        super.setGenericMapper(mapper);
    }

    @Autowired
    public void setPartitionrelationshipService(PartitionrelationshipService subService) {
        // Makes the association service handle Partitionrelationship children through
        // PartitionrelationshipService.
        super.setSubService(Partitionrelationship.class, subService);
    }

    @Autowired
    public void setPartitionrelationshipMapper(PartitionrelationshipMapper mapper) {
        this.partitionrelationshipMapper = mapper;
    }

    /**
     * 业务特性配置
     *
     * @return
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL,
                ServiceFeature.BPM,
                ServiceFeature.MULTI_TENANT,
        };
    }

    public void uniqueCheckBusiness(Prosharingrules prosharingrules) throws BusinessException {
        // The period comparison runs only when uniqueCheck counts more than one matching rule.
        // With a count of 0 or 1 the method returns without checking anything.
        int count = this.prosharingrulesMapper.uniqueCheck(prosharingrules);
        if (count > 1) {
            List<Range> rangeList = new ArrayList<>();

            List<Map<String, Object>> list = prosharingrulesMapper.queryPCTPeriod(prosharingrules);

            for (Map<String, Object> map : list) {
                String EFFECTIVE_DATE = (String) map.get("EFFECTIVE_DATE");
                String EXPIRATION_DATE = (String) map.get("EXPIRATION_DATE");

                // Rows missing either date are left out, so they can never cause a crossing.
                if (StrUtil.isNotEmpty(EFFECTIVE_DATE) && StrUtil.isNotEmpty(EXPIRATION_DATE)) {
                    rangeList.add(new Range(EFFECTIVE_DATE, EXPIRATION_DATE));
                }
            }

            // Any non-empty result from rangeCross counts as overlapping periods and fails the
            // check with a RuntimeException.
            List<List<Range>> lists = PeriodUtil.rangeCross(rangeList, true);

            if (CollectionUtil.isNotEmpty(lists)) {
                throw new RuntimeException("比例规则库校验失败，违反唯一性：请检查【要素/要素类型+业务类型+分成维度（产品、项目、合约、资金账户、客户、人员、渠道、业务条线）】 且 子表转出方生效期间、失效期间 存在交叉！");
            }
        }
    }

    /**
     * 相关方不能相同的校验
     */
    public void interestedPartyCheck(List<Partitionrelationship> subList) throws BusinessException {
        // A null or empty list passes without checks. The same guard appears in the other two
        // child checks.
        if (subList == null || subList.size() < 1) {
            return;
        }
        // Maps each interested party to the mark of the enabled, non-double-count row already seen
        // for it.
        Map<String, String> interestedMarkMap = new HashMap<>();
        for (Partitionrelationship sub : subList) {
            // Disabled rows are skipped, so old rows that traceBack has switched off never
            // conflict with new ones.
            if (PartitionrelationshipEnum.ENABLEDSTATE_N.getCode().equals(sub.getEnabledState())) {
                continue;
            }
            String interestedParty = sub.getPk_interestedparty();
            // A party already recorded under a different mark sits on both sides. For example,
            // party P is recorded on an out row, then a non-double-count MARK_1 row for P arrives,
            // and UserEndException is thrown. A double-count row is let through.
            if (!StringUtils.isEmpty(interestedMarkMap.get(interestedParty)) && !interestedMarkMap.get(interestedParty).equals(sub.getMark())) {
                if(!PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(sub.getIsdoublecount())){
                    throw new UserEndException("转出方和转入方的相关方不能相同");
                }
            }
            // Double-count rows are never recorded, so they cannot set the reference mark that
            // later rows are compared against.
            if(!PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(sub.getIsdoublecount())) {
                interestedMarkMap.put(sub.getPk_interestedparty(), sub.getMark());
            }
        }
    }

    /**
     * 转入方不能是责任中心类型，且一条比例规则中仅能有一个转出方
     * @param subList
     * @throws BusinessException
     */
    public void costcentertypeCheckBusiness(List<Partitionrelationship> subList) throws BusinessException {
        if (subList == null || subList.size() < 1) {
            return;
        }
        boolean outCostCenterTypeFlag = false;
        Integer transferOutNum = 0;

        Integer transferInNum = 0;

        for (Partitionrelationship sub : subList) {
            if (PartitionrelationshipEnum.ENABLEDSTATE_N.getCode().equals(sub.getEnabledState())) {
                continue;
            }
            // MARK_1 rows are counted as transfer-in and fail on the first one with a cost center
            // type. Every other mark counts as transfer-out.
            if (PartitionrelationshipEnum.MARK_1.getCode().equals(sub.getMark())) {
                if (!StringUtils.isEmpty(sub.getCostCenterType())) {
                    throw new BusinessException("转入方不能是责任中心类型");
                }
                transferInNum++;
            } else {
                if (!StringUtils.isEmpty(sub.getCostCenterType())) {
                    outCostCenterTypeFlag = true;
                }
                transferOutNum++;
            }
        }
        // Only enabled rows are counted. Two enabled out rows fail, while one enabled out row plus
        // any number of disabled ones passes.
        if (transferOutNum > 1) {
            throw new BusinessException("一条比例规则中仅能有一个转出方！");
        }

    }

    /**
     * 校验分成比例之和是否小于等于100%
     *
     * @param subList
     * @throws BusinessException
     */
    public void unCheckBusiness(List<Partitionrelationship> subList, String checkRate) throws BusinessException {
        if (subList == null || subList.size() < 1) {
            return;
        }
        if (org.springframework.util.StringUtils.isEmpty(checkRate)) {
            // An empty checkRate becomes Integer.MAX_VALUE as text, so the final limit check
            // passes for any realistic total.
            checkRate = "2147483647";
        }
        BigDecimal shareRatio;

        BigDecimal outShareRatio = BigDecimal.ZERO;
        BigDecimal inShareRatio = BigDecimal.ZERO;
        BigDecimal doubleOutShareRatio = BigDecimal.ZERO;
        BigDecimal doubleInShareRatio = BigDecimal.ZERO;

        BigDecimal hundred = new BigDecimal("100");

        // Enabled rows are summed into four totals, split by the double-count flag and by whether
        // the mark is MARK_1.
        for (Partitionrelationship sub : subList) {
            if (PartitionrelationshipEnum.ENABLEDSTATE_N.getCode().equals(sub.getEnabledState())) {
                continue;
            }
            shareRatio = sub.getShareratio();
            /**非双计的分成比例累加*/
            if (!PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(sub.getIsdoublecount())) {
                if (PartitionrelationshipEnum.MARK_1.getCode().equals(sub.getMark())) {
                    inShareRatio = BigDecimalUtil.add(inShareRatio, shareRatio);
                } else {
                    outShareRatio = BigDecimalUtil.add(outShareRatio, shareRatio);
                }
            }else {
                /**双计的单独累加进行校验*/
                if (PartitionrelationshipEnum.MARK_1.getCode().equals(sub.getMark())) {
                    doubleInShareRatio = BigDecimalUtil.add(doubleInShareRatio, shareRatio);
                } else {
                    doubleOutShareRatio = BigDecimalUtil.add(doubleOutShareRatio, shareRatio);
                }
            }
        }

        shareRatio = BigDecimalUtil.add(inShareRatio, outShareRatio);
        // Non-double-count in and out ratios together may not exceed 100. For example, in 60 plus
        // out 50 gives 110, which throws.
        if (hundred.compareTo(shareRatio) < 0) {
            throw new UserEndException("非双计的分成比例之和应该小于等于100，请检查!");
        }
        /**双计和非双计的计算出的分成比例之和仍不能大于校验比例项配置的比例*/
        BigDecimal doubleShareRatio = BigDecimalUtil.add(doubleInShareRatio, doubleOutShareRatio);
        // The limit checked against checkRate includes double-count ratios. For example,
        // non-double 100 plus double 30 gives 130, which fails when checkRate is "120".
        BigDecimal totalShareRatio = BigDecimalUtil.add(shareRatio, doubleShareRatio);

        // A checkRate that is whitespace only is not empty to Spring's isEmpty, so it is not
        // replaced, and isNotBlank then skips this check.
        if (StringUtils.isNotBlank(checkRate) && totalShareRatio.compareTo(new BigDecimal(checkRate)) > 0) {
            throw new UserEndException("分成比例之和超过了校验比例，请检查");
        }
    }


    /***
     * 单据追溯
     *
     * @param vo
     * @param isTraceCalc
     * @param annotation
     * @return
     * @throws Exception
     */
    @Transactional(rollbackFor = Exception.class)
    public Object traceBack(GenericAssoVo<Prosharingrules> vo, String isTraceCalc, Associative annotation) throws Exception {
        //单条比例规则
        List<Map<String, Object>> subEntityList = (List<Map<String, Object>>) vo.getSublist().get("partitionrelationshipList");

        // Dates come from enabled rows flagged isOldData "Y". If there are several, the last one
        // wins. If there are none, both stay empty strings.
        String effectiveDate = "", expirationDate = "";
        List<String> oldRatioList = new ArrayList<String>();
        for (Map<String, Object> sub : subEntityList) {
            if ("Y".equals(sub.get("isOldData"))
                    && PartitionrelationshipEnum.ENABLEDSTATE_Y.getCode().equals(sub.get("enabledState"))
                    ) {
                effectiveDate = (String) sub.get("effectiveDate");
                expirationDate = (String) sub.get("expirationDate");
            }
        }
        String id = vo.getEntity().getId();
        // The periods returned here decide whether trace-back can happen at all; an empty list
        // disables both the id collection and the final trace-back.
        List<String> oldPeriods = this.prosharingrulesMapper.selectOldPeriodList(id, effectiveDate, expirationDate);
        List<String> traceBackSubIdList = new ArrayList<String>();

        // New rows get the current maximum plus one, so a maximum of 3 stamps them as 4. The same
        // number is passed to the trace-back below.
        Integer ruleNum = this.partitionrelationshipMapper.getMaxRuleNum(id);
        for (Map<String, Object> sub : subEntityList) {
            if ("Y".equals(sub.get("isOldData"))
                    && PartitionrelationshipEnum.ENABLEDSTATE_Y.getCode().equals(sub.get("enabledState"))
                    ) {
                // Enabled old rows are switched off in the submitted data before saving, so the
                // reloaded list keeps them as disabled rows that every check skips.
                sub.put("enabledState", PartitionrelationshipEnum.ENABLEDSTATE_N.getCode());
                // Ids are gathered only when trace calculation is requested and old periods exist,
                // the same condition tested again after the save.
                if ("Y".equals(isTraceCalc) && oldPeriods.size() > 0) {
                    if (null != sub.get("id") && StringUtils.isNotEmpty(sub.get("id").toString())) {
                        traceBackSubIdList.add(sub.get("id").toString());
                    }
                }
                oldRatioList.add(sub.get("shareratio").toString());
            }
            if (!"Y".equals(sub.get("isOldData"))) {
                sub.put("ruleNum", ruleNum.intValue() + 1);
            }
        }

        String checkRate = ((Prosharingrules) vo.getEntity()).getCheckRate();
        // The rule is saved before it is validated. The checks run on the reloaded rows, and
        // @Transactional with rollbackFor Exception rolls the save back if any check throws.
        Object result = this.saveAssoVo(vo, annotation);

        Map<String, Object> queryParam = new HashMap<String, Object>();
        queryParam.put("pk_prosharingrules_h", id);
        queryParam.put("dr", "0");
        // The children are reloaded by header id with dr "0", so the checks see what was actually
        // stored rather than the submitted maps.
        List<Partitionrelationship> subList = this.partitionrelationshipMapper.queryList(queryParam);
        this.interestedPartyCheck(subList);
        this.costcentertypeCheckBusiness(subList);
        this.unCheckBusiness(subList, checkRate);
		
		
        // Old and new enabled ratios are compared as sorted strings joined with "-". For example,
        // old [70, 30] and new [30, 70] both give "30-70", so no trace-back runs, while new [40,
        // 60] differs and triggers it.
        List<String> newRatioList = subList.stream().filter(a -> PartitionrelationshipEnum.ENABLEDSTATE_Y.getCode().equals(a.getEnabledState())).map(a -> a.getShareratio().toString()).collect(Collectors.toList());
        newRatioList.sort(Comparator.naturalOrder());
        oldRatioList.sort(Comparator.naturalOrder());
        String newRatioStr = String.join("-", newRatioList);
        String oldRatioStr = String.join("-", oldRatioList);

        if ("Y".equals(isTraceCalc) && oldPeriods.size() > 0) {
            if (!newRatioStr.equals(oldRatioStr)) {
                if (traceBackSubIdList.size() > 0) {
                    // The old rows are marked as trace-calculated with the periods joined by
                    // commas. Trace-back then starts for the current user, this header, those
                    // periods and the new rule number.
                    this.partitionrelationshipMapper.updateTraceBack(traceBackSubIdList, PartitionrelationshipEnum.ISTRACECALCULATE_Y.getCode(), String.join(",", oldPeriods));
                    //追溯单据
                    divTraceBackService.traceBack(new TraceBackParam(InvocationInfoProxy.getUserid(), id, oldPeriods, ruleNum.intValue() + 1));
                }
            }

        }

        return result;
    }

    private String getSystemValue(String code){
        String value = this.paramSetMapper.selectParamValue(code);
        // Logs each parameter value read, so a missing or wrong setting shows up in the log.
        logger.info("获取系统参数【" + code + "】值为：" + value);
        return value;
    }


    /**
     * 根据系统参数获取虚拟责任中心的ID
     * @return
     */
    private String initImaginaryCCCode() {
        // Fails with IllegalStateException if the system parameter is blank or names no existing
        // cost center. Otherwise it returns that cost center's id.
        String imaginaryCCCode = getSystemValue(SYSTEM_CODE_IMAGINARY_CC);
        if (StringUtils.isBlank(imaginaryCCCode)) {
            throw new IllegalStateException("未设置系统参数" + SYSTEM_CODE_IMAGINARY_CC + "，请检查");
        }

        String ccId = costCenterMapper.getIdByCode(imaginaryCCCode);
        if (StringUtils.isBlank(ccId)) {
            throw new IllegalStateException("系统参数[" + SYSTEM_CODE_IMAGINARY_CC + "]:"
                    + imaginaryCCCode +"，无法匹配现有责任中心");
        }
        return ccId;
    }

}
