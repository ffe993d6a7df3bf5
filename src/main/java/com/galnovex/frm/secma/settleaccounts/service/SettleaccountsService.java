/*
 * Runs period settlement and its reversal on top of the generic CRUD service for Settleaccounts.
 * Unless forced, onSettleMent checks the deadline day from SECMA10_DEADLINE_M, the range from
 * SECMA02, and the counts of allocation and split results. It then marks the entity settled,
 * writes it through the mapper, and copies the tables listed in SECMA05_DATA_HIST_LIST to history
 * when SECMA04_DATA_HIST is Y. offSettleMent resets a record to not settled, checkComputeTask
 * looks for failed allocation computation lines, and isPeriodNotSettled asks BusinessService about
 * periods. Every system parameter is read anew on each call, and only its first matching row is
 * used.
 */
package com.galnovex.frm.secma.settleaccounts.service;

import cn.hutool.core.date.DateUtil;

import com.yfbank.frm.ese.compute.dao.ComputeMapper;
import com.yfbank.frm.ese.compute.dao.Compute_bMapper;
import com.yfbank.frm.ese.compute.entity.Compute;
import com.yfbank.frm.ese.compute.entity.Compute_b;
import com.yfbank.frm.ese.compute.service.ComputeService;
import com.yfbank.frm.ese.responsbill.dao.ResponsBillMapper;
import com.yfbank.frm.ese.responsbill.entity.ResponsBill;
import com.yfbank.frm.ese.ssbgimhttp.service.SsbgimHttpService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.dao.ParamSetMapper;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.business.service.BusinessService;
import com.galnovex.frm.secma.responsbill.dao.IseResponsBillMapper;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.settleaccounts.dao.SettleaccountsMapper;
import com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts;
import com.galnovex.frm.secma.settleaccounts.entity.SettleaccountsEnum;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 结账 Service 接口。 若您要在Controller层调用，请在Controller层引入<br>
 * &#064;Autowired <br>
 * &#064;Qualifier("com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService")<br>
 * private SettleaccountsService xxxService;
 */
@Service("com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService")
public class SettleaccountsService extends GenericIntegrateService<Settleaccounts> {

    @Autowired
    private ResponsBillMapper responsBillMapper;

    @Autowired
    private IseResponsBillMapper iseResponsBillMapper;

    @Autowired
    private ComputeService computeService;

    @Autowired
    private ParamSetService paramSetService;

    @Autowired
    private SsbgimHttpService ssbgimHttpService;

    @Autowired
    private ComputeMapper computeMapper;

    @Autowired
    private ParamSetMapper paramSetMapper;

    @Autowired
    private Compute_bMapper computebMapper;

    private SettleaccountsMapper settleaccountsMapper;

    @Autowired
    private BusinessService businessService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Setter injection hands the same mapper to the base class as its generic mapper. The
     * inherited insert, update, save and delete methods work through that mapper.
     */
    @Autowired
    public void setSettleaccountsMapper(SettleaccountsMapper settleaccountsMapper) {
        this.settleaccountsMapper = settleaccountsMapper;
        super.setGenericMapper(settleaccountsMapper);
    }

    @Override
    @LogConfig(busiCode = "settleaccounts_insertSelective", busiName = "结账", operation = "结账保存", templateId = "settleaccounts_insertSelective")
    public Settleaccounts insertSelective(Settleaccounts entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "settleaccounts_updateSelective", busiName = "结账", operation = "结账修改", templateId = "settleaccounts_updateSelective")
    public Settleaccounts updateSelective(Settleaccounts entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "settleaccounts_saveMultiple", busiName = "结账", operation = "结账批量保存", templateId = "settleaccounts_saveMultiple")
    public void saveBatch(List<Settleaccounts> listData) {
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "settleaccounts_deleteBatch", busiName = "结账", operation = "结账删除", templateId = "settleaccounts_deleteBatch")
    public int deleteBatch(List<Settleaccounts> list) {
        return super.deleteBatch(list);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[] {
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE
        };
    }

    /**
     * 判断期间是否已有结账信息
     *
     * @param period 期间(YYYY-MM)
     *
     * @return 返回结账结果集
     */
    public List<Settleaccounts> checkIsSettleAccounts(String period) {

        return settleaccountsMapper.checkIsSettleAccounts(period);
    }

    /**
     * 结账
     *
     * @param entity 结账实体
     * @param force  为true时跳过结账校验
     *
     * @throws UserEndException   用户可读的后端异常
     * @throws BusinessException  通用业务异常
     */
    @LogConfig(busiCode = "settleaccounts_settle", busiName = "结账", operation = "结账", templateId = "settleaccounts_settle")
    public void onSettleMent(Settleaccounts entity, boolean force) throws Exception {

        // Stays null when force is true, so a forced settlement stores a null range in
        // accountType.
        String settleScope = null;

        // The already-settled check reads the status carried by the incoming entity, not a fresh
        // database read.
        if (!force) {
            // 指定期间状态已经为结账成功，不允许再结账一条
            if (SettleaccountsEnum.ACCOUNTSTATUS_1.getCode().equals(entity.getAccountStatus())) {
                throw new UserEndException("期间已结账(" + entity.getPeriod() + ")不允许再结账!");
            }

            String targetPeriod = entity.getPeriod();
            
            // 结账参数校验
            settleCheckParam10(targetPeriod);

            HashMap<String, Object> paramsetmap = new HashMap<>();

            paramsetmap.put("code", "SECMA02");

            // No SECMA02 row at all blocks settlement. When several rows exist, only the first is
            // used.
            List<ParamSet> paramSets = paramSetMapper.queryList(paramsetmap);

            if (paramSets.size() == 0) {
                // 未设置结账范围，不允许结账
                throw new UserEndException("未设置系统参数SECMA02(结账范围)，请检查!");
            }

            settleScope = paramSets.get(0).getSysvalue();

            // 参数值无效(1,2,3)
            if ((!"1".equals(settleScope)) && ((!"2".equals(settleScope)) && (!"3".equals(settleScope)))) {
                // 结账范围值无效，不允许结账
                throw new UserEndException("统参数SECMA02(结账范围)值无效(" + settleScope + ")，请检查!");
            }

            // 结账范围：分摊 or 分成和分摊
            if (("3".equals(settleScope)) || ("2".equals(settleScope))) {

                // 分摊计算校验：一条分摊结果都没有，不允许结账
                if (settleaccountsMapper.countEseResult(targetPeriod) == 0) {
                    throw new UserEndException("结账失败，分摊结果集无数据.");
                }
            }

            // 结账范围：分成 or 分成和分摊
            if (("3".equals(settleScope)) || ("1".equals(settleScope))) {

                // 分成计算校验：一条分成结果都没有，不允许结账
                if (settleaccountsMapper.countIseResult(targetPeriod) == 0) {
                    throw new UserEndException("结账失败，分成结果集无数据.");
                }

                // 分成计算校验：存在状态为未确认的分成结果，不允许结账
                if (settleaccountsMapper.countIseNotConfirmed(targetPeriod) != 0) {
                    // A single unconfirmed split row is enough to refuse settlement.
                    throw new UserEndException("结账失败，分成结果集存在未确认数据.");
                }
            }
        }

        // Reached once all checks pass, or directly when forced. Status, log, range, current user
        // id and time are all set before the single update.
        entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_1.getCode());
        entity.setAccountLog("结账成功");
        entity.setAccountType(settleScope);
        entity.setOperateUser(InvocationInfoProxy.getUserid());
        entity.setOperateTime(PeriodUtil.currentTime());

        settleaccountsMapper.update(entity);

        // The status was set to "1" just above, so this branch runs every time. The snapshot
        // therefore follows the update, and an unset SECMA04 or SECMA05 parameter raises its
        // exception after the row has been written.
        if (SettleaccountsEnum.ACCOUNTSTATUS_1.getCode().equals(entity.getAccountStatus())) {
            // 根据设置生成当前期间的分成分摊结果历史表
            dodataSnapshot(entity.getPeriod());
        }
    }

    /**
     * 结账参数校验
     *
     * @param period 期间
     */
    private void settleCheckParam10(String period) {

        HashMap<String, Object> paramsetmap = new HashMap<>();

        paramsetmap.put("code", "SECMA10_DEADLINE_M");

        List<ParamSet> paramSets = paramSetMapper.queryList(paramsetmap);

        if (paramSets.size() == 0) {
            // 未设置系统参数SECMA10_DEADLINE_M
            throw new UserEndException("未设置系统参数SECMA10_DEADLINE_M，请检查!");
        }

        String deadDay = paramSets.get(0).getSysvalue();

        try {
            // Normalises the day to two digits, so "5" becomes "05" and can be appended to a
            // period. Text that parseInt rejects, such as "5 " or a word, is reported as an
            // illegal value.
            DecimalFormat df = new DecimalFormat("00");
            deadDay = df.format(Integer.parseInt(deadDay));
        } catch (Exception ex) {
            // 系统参数SECMA10_DEADLINE_M值非法
            throw new UserEndException("系统参数SECMA10_DEADLINE_M值非法：" + deadDay);
        }

        String today = PeriodUtil.today();
        // The deadline is the period returned by PeriodUtil.periodAdd(period, 1), joined with the
        // day. For a period P whose next period is Q, a day of 10 gives "Q-10", and settlement is
        // refused while today sorts before that value.
        String beforeDate =PeriodUtil.periodAdd(period, 1) + "-"  + deadDay;

        // This is a plain string comparison, so it holds only while PeriodUtil.today() uses the
        // same zero-padded year-month-day layout as the built deadline.
        if (today.compareTo(beforeDate) < 0) {
            throw new UserEndException("请在考核截止日(" + beforeDate + ")或以后再进行结账。");
        }
    }

    /**
     * 当参数SECMA04_DATA_HIST为Y时，将参数SECMA05_DATA_HIST_LIST中对应的表数据备份到历史表
     *
     * @param period 期间
     */
    private void dodataSnapshot(String period) {

        ParamSet paramSet = new ParamSet();
        paramSet.setCode("SECMA04_DATA_HIST");

        // Both history parameters must exist even when the flag is not Y. Their SYSVALUE entries
        // are read by upper-case key, and a null value fails at toString.
        List<Map<String, Object>> res = paramSetService.getParamSetByCondition(paramSet);
        if (res.size() == 0) {
            throw new BusinessException("未设置系统参数SECMA04_DATA_HIST，请检查");
        }

        String dataHist = res.get(0).get("SYSVALUE").toString();

        paramSet = new ParamSet();
        paramSet.setCode("SECMA05_DATA_HIST_LIST");

        List<Map<String, Object>> res2 = paramSetService.getParamSetByCondition(paramSet);
        if (res2.size() == 0) {
            throw new BusinessException("未设置系统参数SECMA05_DATA_HIST_LIST，请检查");
        }

        String dataHistList = res2.get(0).get("SYSVALUE").toString();

        if ("Y".equals(dataHist)) {

            // Only the exact value "Y" enables copying. The list is upper-cased and split on
            // commas without trimming, so "a,b" copies tables A and B into A_H and B_H for the
            // period, while "a, b" keeps the leading space.
            String[] tables = dataHistList.toUpperCase(Locale.ROOT).split(",");

            for (String tableName : tables) {

                ssbgimHttpService.getOrCreteTable(tableName, tableName + "_H", period);
            }
        }

    }

    /**
     * 反结账
     *
     * @param entity 结账实体
     *
     * @throws com.galnovex.iuap.pap.base.common.exception.BusinessException 期间状态不允许反结账
     */
    public void offSettleMent(Settleaccounts entity) throws Exception {

        // Reversal is allowed from status "1" or "2" alike. A null status or "3" leads to the
        // exception below.
        if (null != entity.getAccountStatus() && !entity.getAccountStatus().equals(SettleaccountsEnum.ACCOUNTSTATUS_3.getCode())) {
            entity.setAccountLog("");
            entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_3.getCode());
            // The time here comes from hutool's DateUtil in yyyy-MM-dd HH:mm:ss, while
            // onSettleMent takes it from PeriodUtil.currentTime().
            String now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
            entity.setOperateUser(InvocationInfoProxy.getUserid());
            entity.setOperateTime(now);
            settleaccountsMapper.update(entity);
        } else {
            throw new com.galnovex.iuap.pap.base.common.exception.BusinessException("期间" + entity.getPeriod() + "状态不允许反结账");
        }
    }

    /**
     * 检验系统参数"分成分摊结果集" 与是否进行了 "分摊计算
     *
     * @param entity 期间
     *
     * @return 返回校验结果
     */
    public boolean checkComputeTask(Settleaccounts entity) {
        // Returns true only when SECMA02 is "2" or "3" and at least one status-1 computation for
        // the period has a detail row whose tips is "计算失败". No parameter row, another range, or no
        // such detail row gives false.
        boolean flag = false;
        // 分成分摊结果集为分摊或者分成和分摊进行计算校验
        HashMap<String, Object> paramsetmap = new HashMap<>();

        paramsetmap.put("code", "SECMA02");

        List<ParamSet> paramSets = paramSetMapper.queryList(paramsetmap);

        if ((paramSets.size() > 0) && (paramSets.get(0).getSysvalue().equals(SettleaccountsEnum.ACCOUNTTYPE_2.getCode())
                || paramSets.get(0).getSysvalue().equals(SettleaccountsEnum.ACCOUNTTYPE_3.getCode()))) {
            // 判断分摊计算任务是否完成
            // 分摊校验是否进行了计算
            HashMap<String, Object> computemap = new HashMap<>();

            // The period is split at the first '-', so "YYYY-MM" gives year "YYYY" and month "MM",
            // with any leading zero kept in the month text.
            computemap.put("year", StringUtils.substringBefore(entity.getPeriod(), "-"));
            computemap.put("month", StringUtils.substringAfter(entity.getPeriod(), "-"));
            computemap.put("status", 1);

            List<Compute> computes = computeMapper.queryList(computemap);

            for (Compute compute : computes) {

                HashMap<String, Object> computebmap = new HashMap<>();
                computebmap.put("pid", compute.getId());
                computebmap.put("tips", "计算失败");

                List<Compute_b> compute_bs = computebMapper.queryList(computebmap);

                // Stops at the first computation with a failed line, so later computations are not
                // queried.
                if (compute_bs.size() > 0) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Marks the entity failed ("2") with a log when the period has no allocation responsibility
     * bills, when ComputeService reports no computation, or when a status-2 computation exists. If
     * none of these holds, the entity is left unchanged.
     */
    private void eseGetSettleMent(Settleaccounts entity) {
        // 检查期间内 没有 分摊待调整的分摊责任单据 "期间" + period + "分摊责任单据没有数据
        HashMap<String, Object> responsebillmap = new HashMap<>();

        responsebillmap.put("period", entity.getPeriod());

        List<ResponsBill> allResponsBills = responsBillMapper.queryList(responsebillmap);

        if (allResponsBills.size() == 0) {
            entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_2.getCode());
            entity.setAccountLog("期间" + entity.getPeriod() + "分摊责任单据没有数据");
        } else {
            // 当前期间 没有进行 分摊计算
            boolean iscompute = computeService.checkIsCompute((StringUtils.substringBefore(entity.getPeriod(), "-")),
                    (StringUtils.substringAfter(entity.getPeriod(), "-")));

            if (!iscompute) {
                entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_2.getCode());
                entity.setAccountLog("期间" + entity.getPeriod() + "未进行分摊计算");
            } else {
                // 当前期间  分摊计算 存在 计算失败的操作
                HashMap<String, Object> computemap = new HashMap<>();

                computemap.put("year", StringUtils.substringBefore(entity.getPeriod(), "-"));
                computemap.put("month", StringUtils.substringAfter(entity.getPeriod(), "-"));
                computemap.put("status", 2);

                List<Compute> computes = computeMapper.queryList(computemap);

                // Besides a non-empty result, the first row's status must equal the string "2",
                // although the query itself was filtered with the integer 2.
                if (computes.size() > 0 && computes.get(0).getStatus().equals("2")) {
                    entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_2.getCode());
                    entity.setAccountLog("期间" + entity.getPeriod() + "分摊计算未成功");
                }
            }
        }
    }

    /**
     * With flag false the entity is marked settled outright. With flag true it is marked failed
     * when the first count is 0, or when any split bill has status BILLSTATUS_1. Otherwise its
     * status and log stay as they were.
     */
    private void iseGetSettleMent(Settleaccounts entity, boolean flag) {
        if (flag) {
            // 检查期间内 没有 分成待调整的分成责任单据 "期间" + period + "分成责任单据没有数据

            int alliseResponsBill = iseResponsBillMapper.queryListCount(entity.getPeriod(), "");

            if (alliseResponsBill == 0) {
                entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_2.getCode());
                entity.setAccountLog("期间" + entity.getPeriod() + "分成责任单据没有数据");
            } else {
                // 检查责任的的分的责任单据 存在分成待调整的责任单据
                int iseResponsBill = iseResponsBillMapper.queryListCount(entity.getPeriod(),
                        IseResponsBillEnum.BILLSTATUS_1.getCode());

                if (iseResponsBill > 0) {
                    entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_2.getCode());
                    entity.setAccountLog("期间" + entity.getPeriod() + "存在待调整的分成责任单据");
                }
            }
        } else {
            entity.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_1.getCode());
            entity.setAccountLog("结账成功");
        }
    }

    /**
     * Inverts BusinessService.checkPeriodIsSettled for a single period.
     */
    public boolean isPeriodNotSettled(String period) {
        return !businessService.checkPeriodIsSettled(period);
    }

    /**
     * Returns true only when every period is unsettled, and also for an empty list. It returns
     * false at the first settled period without checking the rest.
     */
    public boolean isPeriodNotSettled(List<String> periodList) {
        for (String period : periodList) {
            if (!isPeriodNotSettled(period)) {
                return false;
            }
        }
        return true;
    }
}
