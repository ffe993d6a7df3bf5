/*
 * Turns approved adjustment documents into new responsibility bills and split-result rows, and
 * undoes that when they are withdrawn. pushBillCallBack first loads three preset values into
 * shared fields: the virtual cost center id, the source system id and the confirm flag. It then
 * batch-loads the referenced bills and the adjustment detail rows, and for each adjustment
 * resolves the actual period. It builds bills through generateResponseBills and
 * buildResponseBillTemplate, and result rows plus per-period tax rows through generateRstList,
 * saving everything only after the loop. withdrawCallBack checks settled periods and bill
 * statuses, deletes by source adjustment id and resets the original bills' status.
 */
package com.galnovex.frm.secma.adjust_new.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.frm.ese.eseadjust.entity.EseadjustEnum;
import com.yfbank.frm.ese.responsbill.entity.ResponsBillEnum;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.pubserver.srcsystem.service.SrcsystemService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.bpm.GetAttributionPeriod;
import com.yfbank.utils.business.service.BusinessService;
import com.galnovex.frm.secma.adjust_new.dao.IseAdjustBpmMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.IseadjustEnum;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.frm.secma.adjust_new.entity.IseadjustbEnum;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.divengine.service.tax.DivCalculateTaxNoCacheService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;
import com.galnovex.frm.secma.splitset.service.SplitsetService;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service with default singleton scope, so the volatile preset fields are shared by all
 * callers and are rewritten by every pushBillCallBack through initPresetData. generateRstList,
 * fillSplitSetByAdjustB and setRstStatus read those fields, so they depend on initPresetData
 * having run first.
 */
@SuppressWarnings({"unchecked"})
@Service("com.galnovex.frm.secma.adjust_new.service.IseAdjustCallbackService")
public class IseAdjustCallbackService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    // Supplies queryAdjustBList, which loads the detail rows for the whole batch of adjustment ids
    // in one query instead of one query per adjustment.
    @Autowired
    @Qualifier("com.galnovex.frm.secma.adjust_new.dao.IseAdjustBpmMapper")
    IseAdjustBpmMapper mapper;

    @Autowired
    IseadjustService adjustService;

    @Autowired
    BusinessService businessService;

    @Autowired
    IseadjustbService adjustbService;

    @Autowired
    SplitsetService splitsetService;

    @Autowired
    IseResponsBillService responsBillService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private SettleaccountsService settleaccountsService;

    @Autowired
    private ParamSetService paramSetService;

    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    @Autowired
    private SrcsystemService srcsystemService;

    // Computes tax rows from a list of result rows; pushBillCallBack calls it once per distinct
    // period.
    @Autowired
    private DivCalculateTaxNoCacheService divCalculateTaxNoCacheService;

    //虚拟组织id
    private volatile String virtualCostCenterId;
    //系统档案中调整单引擎id
    private volatile String srcSystemId;
    //是否需要人工确认
    private volatile String needConfirm;

    //这里需要批量更新
    @Transactional
    public void pushBillCallBack(List<Iseadjust> adjList) {
        // Must run before anything else: it throws when SECMA01 is missing or unresolvable, and it
        // fills the fields that result building reads.
        initPresetData();
        Set<String> billIdList = new HashSet<>();
        List<String> adjIdList = new ArrayList<>();
        for (Iseadjust adjust : adjList) {
            // Only bill-type adjustments reference existing bills, stored as a comma-separated id
            // string; the Set drops ids shared by several adjustments so each original is loaded
            // and updated once.
            if (EseadjustEnum.ADJUSTTYPE_2.getCode().equals(adjust.getAdjustType())) {
                billIdList.addAll(Arrays.asList(adjust.getResponseBill().split(",")));
            }
            adjIdList.add(adjust.getId());
        }
        // Caches assessment period to actual period for the whole batch; generateRstList reads it
        // and adds missing periods through fillAssessment2ActualMap.
        Map<String, String> assessment2ActualPeriod = new HashMap<>();
        List<IseResponsBill> allBillList = responsBillService.getBillsByIds(billIdList);
        // Collectors.toMap throws IllegalStateException if getBillsByIds returns two bills with
        // the same id.
        Map<String, IseResponsBill> billMap = allBillList.stream().collect(Collectors.toMap(IseResponsBill::getId, IseResponsBill -> IseResponsBill));

        List<Iseadjustb> allAdjBList = mapper.queryAdjustBList(adjIdList);
        // Groups detail rows by parent adjustment id; an adjustment with no rows gets null from
        // adjMap.get, which the size checks below handle.
        Map<String, List<Iseadjustb>> adjMap = allAdjBList.stream().collect(Collectors.groupingBy(Iseadjustb::getPid));

        List<IseResponsBill> toSaveBillList = new ArrayList<>();
        List<Splitset> toSaveRstList = new ArrayList<>();

        for (Iseadjust adjust : adjList) {
            String assessmentPeriod = adjust.getAssessmentPeriod();
            if (StrUtil.isNotEmpty(assessmentPeriod)) {
                // Today is used as the approval date, and the result is written back to the
                // adjustment because buildResponseBillTemplate uses getActualPeriod as the new
                // bills' period.
                String period = getAssessmentPeriod(assessmentPeriod, PeriodUtil.today());
                adjust.setActualPeriod(period);
                assessment2ActualPeriod.put(assessmentPeriod, period);
            }


            // Only the in-memory adjustment is changed here; this method does not save the
            // adjustment itself.
            adjust.setBpmEndDate(PeriodUtil.today());//审批通过后
            List<Iseadjustb> adjBList = adjMap.get(adjust.getId());
            if (adjBList != null && adjBList.size() > 0) {
                List<IseResponsBill> billList = generateResponseBills(adjust, adjBList, billMap);
                toSaveBillList.addAll(billList);//这里不用去保存,在外层去保存
            }


            if (adjBList != null && adjBList.size() > 0) {
                // May add new entries to assessment2ActualPeriod for in and out periods not seen
                // yet.
                List<Splitset> rstList = generateRstList(adjust, adjBList, billMap, assessment2ActualPeriod);

                //在这里设置协同,根据具体的调整单类型判断是否协同
                boolean isSyne = adjustService.isSyneclassify(adjust);
                for (Splitset splitset : rstList) {
                    splitset.setCooperatewith(isSyne ? SplitsetEnum.COOPERATEWITH_Y.getCode() : SplitsetEnum.COOPERATEWITH_N.getCode());//分成结果表 设置 是否协同
                }
                //按期间来计算税额
                Map<String, List<Splitset>> rstGroupByPeriod = rstList.stream().collect(Collectors.groupingBy(rst1 -> rst1.getPeriod()));
                // calcTax takes one period at a time, so rows are grouped first; for example, if
                // the in side resolves to period A and the out side to period B, calcTax is called
                // twice, once per group.
                List<Splitset> taxRstList = new ArrayList<>();
                for (String period : rstGroupByPeriod.keySet()) {
                    List<Splitset> taxRstListByPeriod = divCalculateTaxNoCacheService.calcTax(period, rstGroupByPeriod.get(period));
                    taxRstList.addAll(taxRstListByPeriod);
                }

                // Both the base rows and their tax rows are saved together after the loop.
                toSaveRstList.addAll(rstList);
                toSaveRstList.addAll(taxRstList);
            }
        }
        logger.info("生成责任单数量:{},生成结果集数量：{}", toSaveBillList.size(), toSaveRstList.size());
        //循环完成后 保存数据
        //1.批量更新原单据状态
        responsBillService.batchUpdateBillStatusByIdList(IseResponsBillEnum.BILLSTATUS_5.getCode(), billIdList);
        //2.批量保存责任单

        for (IseResponsBill bill : toSaveBillList) {
            // Overrides the source system and status copied from the original bill when the
            // template was cloned.
            bill.setSrcsystem(srcSystemId);//设置来源引擎
            bill.setBillStatus(ResponsBillEnum.BILLSTATUS_1.getCode());//推结果集后设置有效
        }
        for (Splitset rst : toSaveRstList) {
            // Clearing the id makes every row a new insert, including rows whose ids were set by
            // calcTax.
            rst.setId(null);//结果集id设置为空，让ise帮忙生成id
            rst.setSrcSystemId(srcSystemId);//设置来源引擎
        }
        try{
            // A UserEndException is rethrown with a prefix naming the failed step; any other
            // exception propagates unchanged, and only unchecked ones can reach this rethrow.
            responsBillService.saveBatch(toSaveBillList);
        } catch (Exception e){
            if (e instanceof UserEndException){
                throw new UserEndException("推责任单失败:"+e.getMessage());
            }
            throw e;
        }
        try {
            splitsetService.saveBatch(toSaveRstList);
        } catch (Exception e) {
            if (e instanceof UserEndException) {
                throw new UserEndException("推结果集失败:" + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * 生成责任单
     *
     * @param adjust
     * @param adjBList
     * @param billMap
     * @return
     */
    private List<IseResponsBill> generateResponseBills(Iseadjust adjust, List<Iseadjustb> adjBList, Map<String, IseResponsBill> billMap) {
        // Bill-type adjustments yield an optional remainder bill plus one bill per detail row;
        // organisation adjustments yield one inbound and one outbound bill per detail row.
        List<IseResponsBill> toSaveBillList = new ArrayList<>();
        // When no re-adjustment is wanted, no bills are produced, but the caller still builds
        // result rows for this adjustment.
        if (EseadjustEnum.ISADJUSTAGAIN_N.getCode().equals(adjust.getIsAdjustagain())) {//不再次调整，无需生成新责任单
            return new ArrayList<>();
        }
        // Every bill below is a separate clone of this template, so per-row changes never touch
        // each other.
        IseResponsBill responseBill = buildResponseBillTemplate(adjust, billMap);//可以从中获取额外得拆分组织、金额、因子等信息
        boolean isBillAdj = IseadjustEnum.ADJUSTTYPE_2.getCode().equals(adjust.getAdjustType());//是否是调整单调责任单
        if (isBillAdj) {
            // Remainder = original amount minus the total transferred out; for example, 1000 - 600
            // leaves a 400 bill on the template's own cost center, while an outgoing sum of 1000
            // or more produces no remainder bill.
            BigDecimal balance = responseBill.getAmount().subtract(adjust.getOutAmountSum());
            if (balance.compareTo(new BigDecimal(0)) > 0) {//分成转出金额小于原单金额时，将多出的部分重新生成责任单
                logger.info("原单余额>0, 余额为 {}, 余额部分生成新责任单", balance);
                IseResponsBill newBill = (IseResponsBill) ObjectUtil.clone(responseBill);
                newBill.setAmount(balance);
                toSaveBillList.add(newBill);
            }
        }

        //以转入方为主生成责任单
        for (Iseadjustb iseadjustb : adjBList) {
            logger.info("调整单子表作为转入方部分生成新责任单，转入金额{}", iseadjustb.getInAmount());
            // The inbound bill sits on the transfer-in cost center with the row's in amount and
            // its inbound factor and business type.
            IseResponsBill newBill = (IseResponsBill) ObjectUtil.clone(responseBill);
            newBill.setCostCenter(iseadjustb.getTransferIn());
            newBill.setAmount(iseadjustb.getInAmount());
            //因子、业务类型在调整单生成责任单时均采用转入因子和业务类型，其余均采用转入方的字段值
            newBill.setFactor(iseadjustb.getFactorIn());
            newBill.setBusiType(iseadjustb.getBusitypeIn());
            newBill.setTransferIn(iseadjustb.getTransferIn());
            newBill.setTransferOut(iseadjustb.getTransferOut());
            newBill.setProduct(iseadjustb.getProduct());
            newBill.setProject(iseadjustb.getProject());
            newBill.setContract(iseadjustb.getContract());
            newBill.setChannel(iseadjustb.getChannel());
            newBill.setCust(iseadjustb.getCust());
            newBill.setPsn(iseadjustb.getPsn());
            newBill.setSeat(iseadjustb.getSeat());
            newBill.setBline(iseadjustb.getBline());
            newBill.setFundacc(iseadjustb.getFundacc());
            newBill.setCurrency(iseadjustb.getCurrency());
            newBill.setAssessment(iseadjustb.getIsAssessment());
            // The period comes from the template, which is the adjustment's actual period, so all
            // bills of one adjustment share the same year and month.
            String period = newBill.getPeriod();
            newBill.setYear(PeriodUtil.yearOfPeriod(period));
            newBill.setMonth(PeriodUtil.monthOfPeriod(period));
            toSaveBillList.add(newBill);
        }
        // For organisation adjustments each row also gets an offsetting bill on the transfer-out
        // side; for example, a row with in 100 and out 100 yields +100 at the in side and -100 at
        // the out side.
        if (!isBillAdj) {//单据调整不需要判断有多少转出方，只需要转入方部分的责任单
            for (Iseadjustb iseadjustb : adjBList) {
                IseResponsBill newBill = (IseResponsBill) ObjectUtil.clone(responseBill);
                newBill.setCostCenter(iseadjustb.getTransferOut());
                // The outbound bill uses the negated out amount, while the result rows use the in
                // amount on both sides.
                newBill.setAmount(iseadjustb.getOutAmount().negate());
                //转出方部分的责任单采用转出因子和业务类型
                newBill.setFactor(iseadjustb.getFactorOut());
                newBill.setBusiType(iseadjustb.getBusitypeOut());
                newBill.setTransferIn(iseadjustb.getTransferIn());
                newBill.setTransferOut(iseadjustb.getTransferOut());
                newBill.setProduct(iseadjustb.getProduct());
                newBill.setProject(iseadjustb.getProject());
                newBill.setContract(iseadjustb.getContract());
                newBill.setChannel(iseadjustb.getChannel());
                newBill.setCust(iseadjustb.getCust());
                newBill.setPsn(iseadjustb.getPsn());
                newBill.setSeat(iseadjustb.getSeat());
                newBill.setBline(iseadjustb.getBline());
                newBill.setFundacc(iseadjustb.getFundacc());
                newBill.setCurrency(iseadjustb.getCurrency());
                newBill.setAssessment(iseadjustb.getIsAssessment());
                String period = newBill.getPeriod();
                newBill.setYear(PeriodUtil.yearOfPeriod(period));
                newBill.setMonth(PeriodUtil.monthOfPeriod(period));
                toSaveBillList.add(newBill);
            }
        }

        return toSaveBillList;
    }

    /**
     * 生成分成结果集
     *
     * @param adjust
     * @param adjBList
     * @param billMap
     * @param assessment2ActualPeriod
     * @return
     */
    private List<Splitset> generateRstList(Iseadjust adjust, List<Iseadjustb> adjBList, Map<String, IseResponsBill> billMap, Map<String, String> assessment2ActualPeriod) {
        // Each detail row yields an in row and an out row that net to zero, plus two
        // virtual-organisation rows when the in and out amounts differ.
        List<Splitset> rstList = new ArrayList<>();
        for (Iseadjustb adjB : adjBList) {
            //针对每行生成结果集
            BigDecimal inAmount = adjB.getInAmount();
            BigDecimal outAmount = adjB.getOutAmount();
            //针对每行的转入方生成一条结果集
            Splitset splitSetIn = new Splitset();
            String inPeriod = adjB.getInPeriod();
            // In and out periods are resolved separately, so one row's results can land in two
            // different periods.
            String inActualPeriod = assessment2ActualPeriod.get(inPeriod);
            if (StrUtil.isEmpty(inActualPeriod)) {
                inActualPeriod = fillAssessment2ActualMap(inPeriod, assessment2ActualPeriod);
            }
            splitSetIn.setFactor(adjB.getFactorIn());
            splitSetIn.setCostcenter(adjB.getTransferIn());
            splitSetIn.setBusitype(adjB.getBusitypeIn());//结果集业务类型与责任单关联了
            splitSetIn.setBusitypein(adjB.getBusitypeIn());
            splitSetIn.setBusitypeout(adjB.getBusitypeOut());
            splitSetIn.setAmount(inAmount);
            splitSetIn.setIsDoubleCount(SplitsetEnum.ISDOUBLECOUNT_N.getCode());
            fillSplitSetByAdjust(adjust, splitSetIn, inActualPeriod);
            fillSplitSetByAdjustB(adjB, splitSetIn);

            //针对每行的转出方生成一条结果集
            Splitset splitSetOut = new Splitset();
            String outPeriod = adjB.getOutPeriod();
            String outActualPeriod = assessment2ActualPeriod.get(outPeriod);
            if (StrUtil.isEmpty(outActualPeriod)) {
                outActualPeriod = fillAssessment2ActualMap(outPeriod, assessment2ActualPeriod);
            }
            splitSetOut.setCostcenter(adjB.getTransferOut());
            splitSetOut.setFactor(adjB.getFactorOut());
            splitSetOut.setBusitype(adjB.getBusitypeOut());
            // The out row takes minus the in amount, not the out amount, so the pair always nets
            // to zero; any gap between the in and out amounts is carried by the virtual rows.
            splitSetOut.setAmount(inAmount.negate());
            splitSetOut.setIsDoubleCount(SplitsetEnum.ISDOUBLECOUNT_N.getCode());
            splitSetOut.setBusitypein(adjB.getBusitypeIn());
            splitSetOut.setBusitypeout(adjB.getBusitypeOut());
            fillSplitSetByAdjust(adjust, splitSetOut, outActualPeriod);
            fillSplitSetByAdjustB(adjB, splitSetOut);
            rstList.add(splitSetIn);
            rstList.add(splitSetOut);


            //计算虚拟组织
            BigDecimal subtract = inAmount.subtract(outAmount);
            // compareTo ignores scale, so 100 and 100.00 count as equal. For example, in 120 and
            // out 100 give subtract = 20, so the virtual in row is +20 on the transfer-out center
            // and the virtual out row is -20 on the virtual center. With in 100 and out 120 the
            // signs flip.
            if (BigDecimal.ZERO.compareTo(subtract) != 0) {//如果不相等，说明有虚拟组织
                //虚拟组织在转入侧
                Splitset splitSetVirIn = new Splitset();
                splitSetVirIn.setCostcenter(adjB.getTransferOut());//双计虚拟在调入侧，转入组织就是真实的调出组织
                splitSetVirIn.setFactor(adjB.getFactorOut());//因子设置为调出方的因子
                splitSetVirIn.setBusitype(adjB.getBusitypeOut());//业务类型设置为调出方业务类型
                splitSetOut.setBusitype(adjB.getBusitypeOut());//调出侧业务类型设置为调出方业务类型
                splitSetIn.setBusitypein(adjB.getBusitypeIn());
                splitSetVirIn.setAmount(subtract);
                // The virtual in row uses the in-side actual period and the virtual out row uses
                // the out-side one, matching the real rows they balance.
                fillSplitSetByAdjust(adjust, splitSetVirIn, inActualPeriod);
                fillSplitSetByAdjustB(adjB, splitSetVirIn);
                // fillSplitSetByAdjustB sets the transfer fields from the detail row, so these
                // overrides must come after that call.
                splitSetVirIn.setTransferIn(adjB.getTransferOut());
                splitSetVirIn.setTransferOut(virtualCostCenterId);
                splitSetVirIn.setIsDoubleCount(SplitsetEnum.ISDOUBLECOUNT_Y.getCode());
                splitSetVirIn.setBusitypein(adjB.getBusitypeIn());
                splitSetVirIn.setBusitypeout(adjB.getBusitypeOut());

                //虚拟组织在转出侧
                Splitset splitSetVirOut = new Splitset();
                // The cost center is set before fillSplitSetByAdjustB, so its bonus check sees the
                // virtual center and leaves this row's bonus double-count flag at N.
                splitSetVirOut.setCostcenter(virtualCostCenterId);
                splitSetVirOut.setFactor(adjB.getFactorOut());
                splitSetVirOut.setBusitype(adjB.getBusitypeOut());
                splitSetVirOut.setAmount(subtract.negate());
                fillSplitSetByAdjust(adjust, splitSetVirOut, outActualPeriod);
                fillSplitSetByAdjustB(adjB, splitSetVirOut);
                splitSetVirOut.setTransferIn(adjB.getTransferOut());
                splitSetVirOut.setTransferOut(virtualCostCenterId);
                splitSetVirOut.setIsDoubleCount(SplitsetEnum.ISDOUBLECOUNT_Y.getCode());
                splitSetVirOut.setBusitypein(adjB.getBusitypeIn());
                splitSetVirOut.setBusitypeout(adjB.getBusitypeOut());

                rstList.add(splitSetVirIn);
                rstList.add(splitSetVirOut);
            }
        }
        return rstList;
    }

    /**
     * 回注到考核转实际的缓存map里
     *
     * @param period
     * @param assessment2ActualMap
     */
    private String fillAssessment2ActualMap(String period, Map<String, String> assessment2ActualMap) {
        // Returns the resolved period and also stores it, so later rows with the same period skip
        // the lookup.
        String actualPeriod = getAssessmentPeriod(period, PeriodUtil.today());
        assessment2ActualMap.put(period, actualPeriod);
        return actualPeriod;
    }

    //TODO：是否要根据期间+组织维度进一步限定
    private List<IseResponsBill> findBillList(String ids, Map<String, IseResponsBill> billMap) {
        // Ids missing from billMap are skipped without error; the result keeps the order of the
        // comma-separated string.
        List<IseResponsBill> billList = new ArrayList<>();
        String[] bills = ids.split(",");
        for (String billId : bills) {
            if (billMap.containsKey(billId)) {
                billList.add(billMap.get(billId));
            }
        }
        return billList;
    }

    // Sets year and month from the given period, the source adjustment reference, the adjustment
    // calculation type and the confirmation state.
    void fillSplitSetByAdjust(Iseadjust iseadjust, Splitset splitset, String period) {
        String year = PeriodUtil.yearOfPeriod(period);
        String month = PeriodUtil.monthOfPeriod(period);
        splitset.setYear(year);
        splitset.setMonth(month);
        splitset.setPeriod(period);
        splitset.setSrcbillid(iseadjust.getId());
        splitset.setSrcbill(iseadjust.getBillNo());
        splitset.setAdjustReason(iseadjust.getAdjustDef());
        splitset.setCalculationType(SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_ADJUST.getCode());
        splitset.setAdjustScenario(iseadjust.getAdjustScenario());
        splitset.setAdjustReason(iseadjust.getAdjustDef());//新增调整原因字段
        setRstStatus(splitset, iseadjust);//调整单分成结果状态设置
    }


    // Copies the detail row's transfer parties and dimensions onto a result row, and stamps
    // today's date in yyyy-MM-dd format as the calculation date.
    void fillSplitSetByAdjustB(Iseadjustb iseadjustb, Splitset splitset) {
        splitset.setTransferIn(iseadjustb.getTransferIn());
        splitset.setTransferOut(iseadjustb.getTransferOut());
        splitset.setFactorIn(iseadjustb.getFactorIn());
        splitset.setFactorOut(iseadjustb.getFactorOut());
        splitset.setProduct(iseadjustb.getProduct());
        splitset.setProject(iseadjustb.getProject());
        splitset.setContract(iseadjustb.getContract());
        splitset.setChannel(iseadjustb.getChannel());
        splitset.setCust(iseadjustb.getCust());
        splitset.setPsn(iseadjustb.getPsn());
        splitset.setSeat(iseadjustb.getSeat());
        splitset.setBline(iseadjustb.getBline());
        splitset.setFundacc(iseadjustb.getFundacc());
        splitset.setCalculationDate(DateUtil.format(new Date(), "yyyy-MM-dd"));
        splitset.setCurrency(iseadjustb.getCurrency());
        splitset.setAssessment(iseadjustb.getIsAssessment());
        splitset.setIsAtomic(SplitsetEnum.ISATOMIC_N.getCode());  //同步单据的分成结果集全部设置成非原子数据。
        splitset.setIsBonusDoubleCount(SplitsetEnum.ISBONUSDOUBLECOUNT_N.getCode());  //同步分成结果集不模拟双百
        // The bonus flag defaults to N and becomes Y only when the detail row asks for it and the
        // row's cost center is not the virtual one, so the cost center must be set before this
        // call. virtualCostCenterId is the receiver of equals, so initPresetData must have filled
        // it first.
        if (IseadjustbEnum.ISBONUSDOUBLECOUNT_Y.getCode().equals(iseadjustb.getIsBonusDoubleCount()) && !virtualCostCenterId.equals(splitset.getCostcenter())) {
            splitset.setIsBonusDoubleCount(SplitsetEnum.ISBONUSDOUBLECOUNT_Y.getCode());
        }//如果是模拟双百，调整到模拟双百一账
    }

    // Changes the state in place and returns the same list; nothing is saved here.
    public List<Iseadjust> updateBpmState(List<Iseadjust> iseadjusts, Integer bpmState) {
        for (Iseadjust iseadjust : iseadjusts) {
            iseadjust.setBpmState(bpmState);
        }
        return iseadjusts;
    }


    /**
     * 根据考核期间获取实际期间
     *
     * @param expectPeriod
     * @param approvedDate
     * @return
     */
    private String getAssessmentPeriod(String expectPeriod, String approvedDate) {
        // Reads the close-date parameters on each call and passes them, with the approval date and
        // the expected period, to getAttributionPeriod.
        Map<String, String> closeDate = GetAttributionPeriod.getParamSet();
        String period = GetAttributionPeriod.getAttributionPeriod(closeDate, approvedDate, expectPeriod);
        return period;
    }

    // Used by withdrawCallBack to refuse a withdrawal whose actual period is already closed.
    public boolean checkSettleAccount(String period) {
        return businessService.checkPeriodIsSettled(period);
    }

    //回收
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void withdrawCallBack(List<Iseadjust> listData) {
        // Runs in its own new transaction and rolls back on checked exceptions too, so a failed
        // check or delete leaves no partial deletion.
        Set<String> delSplitSetSrcId = new HashSet<>();
        Set<String> delResponseBillSrcId = new HashSet<>();
        List<IseResponsBill> delResponsBill = new ArrayList<>();
        List<String> billIdList = new ArrayList<>();

        // With a null or empty list no checks run, and the deletes and the status update below get
        // empty collections.
        if (CollUtil.isNotEmpty(listData)) {
            for (Iseadjust adjust : listData) {
                //校验期间是否已结账
                String actualPeriod = adjust.getActualPeriod();
                // One settled period aborts the whole batch before anything is deleted.
                if (checkSettleAccount(actualPeriod)) {
                    throw new BusinessException("期间 " + actualPeriod + " 已结账,不能再收回该期间内的调整单数据");
                }

                delSplitSetSrcId.add(adjust.getId());
                delResponseBillSrcId.add(adjust.getId());
                // Gathers the bills this adjustment produced, found through their source bill id,
                // so their status can be checked below.
                List<IseResponsBill> responsBillList = responsBillService.queryList("srcbillid", adjust.getId());
                delResponsBill.addAll(responsBillList);

                // Bill-type adjustments also remember their originals so they can be set to status
                // 4 after the delete; pushBillCallBack had set them to 5.
                if (IseadjustEnum.ADJUSTTYPE_2.getCode().equals(adjust.getAdjustType())) {
                    String billId = adjust.getResponseBill();
                    billIdList.addAll(Arrays.asList(billId.split(",")));
                }
            }
        }
        //校验责任单状态
        for (IseResponsBill bill : delResponsBill) {
            // Each generated bill must still be at status 1; one bill at another status blocks the
            // whole withdrawal.
            if (!IseResponsBillEnum.BILLSTATUS_1.getCode().equals(bill.getBillStatus())) {
                throw new BusinessException("调整单生成责任单存在非待调整数据，无法收回！billNo:" + bill.getBillno());
            }
        }
        //收回时按来源调整单id删除生成的分成结果集和责任单
        splitsetService.deleteBatchBySrcId(delSplitSetSrcId);
        responsBillService.deleteBatchBySrcId(delResponseBillSrcId);

        //批量更新责任单状态
        responsBillService.batchUpdateBillStatusByIdList(IseResponsBillEnum.BILLSTATUS_4.getCode(), billIdList);
    }


    // Reloads all three shared fields on every push, so parameter changes apply from the next
    // call.
    private void initPresetData() {
        //获取系统参数 查询双计虚拟组织
        ParamSet ccParamSet = new ParamSet();
        ccParamSet.setCode("SECMA01");
        List<Map<String, Object>> res = paramSetService.getParamSetByCondition(ccParamSet);
        if (res.size() == 0) {
            throw new BusinessException("未设置系统参数SECMA01双计虚拟组织，请检查");
        }
        // Only the first SYSVALUE row is used, read as a cost center code and converted to an id;
        // an empty result throws below.
        this.virtualCostCenterId = convertCodeToIdService.getCostCenterIdByCode((String) res.get(0).get("SYSVALUE"));
        if (StringUtils.isEmpty(this.virtualCostCenterId)) {
            throw new BusinessException("参数设置中配置的双计虚拟组织在系统档案 '责任中心' 中不存在，请检查");
        }

        srcSystemId = srcsystemService.getAdjIseSrcSystem();

        //获取系统参数，是否确认
        ParamSet needCheckParamSet = new ParamSet();
        // When this parameter is missing, the confirm flag defaults to N instead of failing;
        // setRstStatus reads it.
        needCheckParamSet.setCode("SECMA06_ISE_RESULT_CONFIRM");
        List<Map<String, Object>> ncRes = paramSetService.getParamSetByCondition(needCheckParamSet);
        if (ncRes.size() == 0) {
            logger.warn("未设置系统参数SECMA06_ISE_RESULT_CONFIRM分成结果需人工确认，采用默认值N");
            this.needConfirm = "N";
        } else {
            this.needConfirm = (String) ncRes.get(0).get("SYSVALUE");
        }

    }

    // Builds the common base for all bills of one adjustment. Bill-type adjustments clone the
    // first original found, and billList.get(0) throws IndexOutOfBoundsException when none of the
    // ids are in billMap. Organisation adjustments start from an empty bill with double-count and
    // atomic flags set to N.
    private IseResponsBill buildResponseBillTemplate(Iseadjust adjust, Map<String, IseResponsBill> billMap) {
        IseResponsBill responseBill = null;
        String actualPeriod = adjust.getActualPeriod();
        if (IseadjustEnum.ADJUSTTYPE_2.getCode().equals(adjust.getAdjustType())) {//调单据
            List<IseResponsBill> billList = findBillList(adjust.getResponseBill(), billMap);
            //由于调整单对应多张责任单的可能，暂时采用第一张，后续TODO：需考虑期间、组织等多维度信息处理
            responseBill = (IseResponsBill) ObjectUtil.clone(billList.get(0));
        } else {//调组织
            responseBill = new IseResponsBill();
            responseBill.setIsDoubleCount(IseResponsBillEnum.ISDOUBLECOUNT_N.getCode());//双计标志根据业务数据设置(模拟双百时，虚拟单据双百标志为Y)。
            responseBill.setIsAtomic(IseResponsBillEnum.ISATOMIC_N.getCode());//原子数据全部设置成N
        }
        // Id and bill number are cleared so each clone is saved as a new bill.
        responseBill.setId(null);
        responseBill.setBillno(null);
        responseBill.setBillDate(PeriodUtil.today());
        responseBill.setPeriod(actualPeriod);
        responseBill.setSrcbillid(adjust.getId());
        responseBill.setSrcbill(adjust.getBillNo());
        responseBill.setSourceResponBillIds(adjust.getResponseBill());
        responseBill.setBillStatus(IseResponsBillEnum.BILLSTATUS_1.getCode());//推责任单设置为待调整
        return responseBill;
    }

    // Manually entered adjustments, those with no OA adjust type and not from BPM, take the
    // confirm value from the system parameter; all others are marked confirmed.
    void setRstStatus(Splitset rst, Iseadjust iseadjust) {
        //如果是自主填写的，要确认
        if (StrUtil.isEmpty(iseadjust.getOaAdjustType()) && !iseadjust.isComeFromBpm()) {
            //如果是自主填写的，确认状态取系统参数的值
            rst.setIsConfirmed(needConfirm);
        }
        else {
            rst.setIsConfirmed(SplitsetEnum.ISCONFIRMED_Y.getCode());
        }
    }
}
