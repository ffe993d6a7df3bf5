/*
 * Turns finance-confirmation records into downstream documents and also takes them back. pushBill
 * builds two lookup maps, currency name to currency id and income type to enabled accounting-chart
 * id, and hands them to three pushes that create income bills, responsibility bills and
 * ISE_RESULTSET_EXT rows, all in one transaction. recall and reverse work the other way: starting
 * from the income bills pushed from the chosen records, they disable, negate or copy the linked
 * recordadd and recordsupple filing records, stop or report on their workflow instances, and
 * finally save the confirmation records back with changed flags. The workflow helpers and
 * sendTaskMessage serve recall, while checkIsAlreadyPushBill is a separate guard that reports the
 * first record that already has a downstream document.
 */
package com.galnovex.frm.secma.income.financeconfirm.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.yfbank.frm.ese.responsbill.entity.ResponsBillEnum;
import com.yfbank.pubserver.ccurrency.entity.Ccurrency;
import com.yfbank.pubserver.ccurrency.service.CcurrencyService;
import com.yfbank.utils.FrmCodingUtil;
import com.galnovex.fdip.pap.eiapplus.bpm.service.JsonResultService;
import com.galnovex.fdip.pap.eiapplus.bpm.service.ProcessService;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.income.financeconfirm.dao.FinanceconfirmMapper;
import com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm;
import com.galnovex.frm.secma.income.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.income.incomebill.service.IncomebillService;
import com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart;
import com.galnovex.frm.secma.income.typeaccchart.entity.TypeaccchartEnum;
import com.galnovex.frm.secma.income.typeaccchart.service.TypeaccchartService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.util.RestUtils;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.message.MsgParameter;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.galnovex.iuap.pap.msg.sdk.MessageSendSdk;
import com.galnovex.iuap.utils.PropertyUtil;
import com.galnovex.uap.ieop.security.sdk.AuthRbacClient;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import galnovex.bpm.rest.exception.RestException;
import galnovex.bpm.rest.request.historic.HistoricProcessInstancesQueryParam;
import galnovex.bpm.rest.request.historic.HistoricVariableQueryParam;
import galnovex.bpm.rest.response.RestVariableResponse;
import galnovex.bpm.rest.response.historic.HistoricProcessInstanceResponse;
import galnovex.bpm.rest.utils.BaseUtils;

/**
 * 财务确认
 *
 */
@Service("com.galnovex.frm.secma.income.financeconfirm.service.FinanceconfirmService")
public class FinanceconfirmService extends GenericIntegrateService<Financeconfirm> {
	private final Logger logger = LoggerFactory.getLogger(FinanceconfirmService.class);
    /**
     * Mapper behind every custom query below; it is filled by the setter further down so that the
     * same instance also backs the inherited generic CRUD methods.
     */
    private FinanceconfirmMapper financeconfirmMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private IncomebillService incomebillService;
    @Autowired
    private IseResponsBillService iseResponsBillService;
    @Autowired
    private ProcessService bpmService;
    @Autowired
    protected JsonResultService jsonResultService;


    /**
     * Setter injection is used because the mapper must also be passed to the superclass through
     * setGenericMapper; without that call the inherited insert, update, save and delete methods
     * would have no mapper to run on.
     */
    @Autowired
    public void setFinanceconfirmMapper(FinanceconfirmMapper financeconfirmMapper) {
        this.financeconfirmMapper = financeconfirmMapper;
        super.setGenericMapper(financeconfirmMapper);
    }

    @Override
    @LogConfig(busiCode = "financeconfirm_insertSelective", busiName = "财务确认", operation = "财务确认保存", templateId = "financeconfirm_insertSelective")
    public Financeconfirm insertSelective(Financeconfirm entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "financeconfirm_updateSelective", busiName = "财务确认", operation = "财务确认修改", templateId = "financeconfirm_updateSelective")
    public Financeconfirm updateSelective(Financeconfirm entity) {
        return super.updateSelective(entity);
    }

    /**
     * recall and reverse both end by calling this method to persist the flags they changed on the
     * confirmation records.
     */
    @Override
    @LogConfig(busiCode = "financeconfirm_saveMultiple", busiName = "财务确认", operation = "财务确认批量保存", templateId = "financeconfirm_saveMultiple")
    public void saveBatch(List<Financeconfirm> listData) {
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "financeconfirm_deleteBatch", busiName = "财务确认", operation = "财务确认删除", templateId = "financeconfirm_deleteBatch")
    public int deleteBatch(List<Financeconfirm> list) {
        return super.deleteBatch(list);
    }

    /**
     * 集成使用entity
     *
     * @return
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }


    /**
     * 根据核销关系获取全部交易流水号
     *
     * @param whereParams
     * @return
     */
    public List<String> getFlowdetailId(ArrayList<LinkedHashMap> whereParams) {
        // Delegates to the mapper's getFlowdetailId query, which is called without arguments.
        return this.financeconfirmMapper.getFlowdetailId();
    }


    /**
     * 判断财务确认单是否已经存在下一层单据
     *
     * @param listData
     * @return
     */
    public String checkIsAlreadyPushBill(List<Financeconfirm> listData) {
        // An empty result means none of the records has a downstream document; otherwise the text
        // names the transaction number of the first record found with one.
        String flagStr = "";
        for (Financeconfirm financeconfirm : listData) {
            // Records with a null or empty id are skipped, since no downstream document can
            // reference them by id.
            if (!StringUtils.isNotEmpty(financeconfirm.getId())) {
                continue;
            }
            // Each record is checked in a fixed order: income bill, then responsibility bill, then
            // result set. The first positive count sets the message and break ends the whole loop.
            // Example: if record A has 0 income bills and 2 responsibility bills, the
            // responsibility-bill message is returned and later records are never checked.
            int count = financeconfirmMapper.getIncomeBillCountByFinconfId(financeconfirm.getId());
            if (count > 0) {
                flagStr = "交易流水号【" + financeconfirm.getTransactionNo() + "】已推送单据【收入单据】，请检查";
                break;
            }
            count = financeconfirmMapper.getResponsBillCountByFinconfId(financeconfirm.getId());
            if (count > 0) {
                flagStr = "交易流水号【" + financeconfirm.getTransactionNo() + "】已推送单据【分成责任单】，请检查";
                break;
            }
            count = financeconfirmMapper.getResultsetExtCountByFinconfId(financeconfirm.getId());
            if (count > 0) {
                flagStr = "交易流水号【" + financeconfirm.getTransactionNo() + "】已推送单据【原结果集】，请检查";
                break;
            }
        }
        return flagStr;
    }


    /**
     * 推送单据
     *
     * @param listData
     */
    @Transactional(rollbackFor = Exception.class)
    public void pushBill(List<Financeconfirm> listData) {
        //币种名称--币种id的映射关系
        List<Ccurrency> ccurrencyList = ((CcurrencyService) SpringUtil.getBean(CcurrencyService.class)).findAll();
        // Only currencies with a non-empty isenable value are mapped; the value itself is not
        // compared. If two currencies share a name, the one later in findAll order overwrites the
        // earlier one.
        Map<String, String> currencyName2IdMap = new HashMap<>();
        for (Ccurrency currency : ccurrencyList) {
            String isenable = currency.getIsenable();
            if (StringUtils.isNotEmpty(isenable)) {
                currencyName2IdMap.put(currency.getName(), currency.getId());
            }
        }
        //收入类型--会计科目的映射关系
        List<Typeaccchart> typeaccchartList = ((TypeaccchartService) SpringUtil.getBean(TypeaccchartService.class)).findAll();
        // Entries are kept only when the income type and chart id are both present and isenable
        // equals the ISENABLE_Y code; a repeated income type keeps the last chart id read.
        Map<String, String> incometype2chartMap = new HashMap<>();
        for (Typeaccchart typeaccchart : typeaccchartList) {
            String incometype = typeaccchart.getIncometype();
            String isenable = typeaccchart.getIsenable();
            String accchartid = typeaccchart.getAccchartid();
            if (StringUtils.isNotEmpty(incometype) && StringUtils.isNotEmpty(accchartid) && StringUtils.isNotEmpty(isenable) && isenable.equals(TypeaccchartEnum.ISENABLE_Y.getCode())) {
                incometype2chartMap.put(incometype, accchartid);
            }
        }
        //推送收入单据
        this.pushIncomeBill(listData, currencyName2IdMap, incometype2chartMap);
        //推送分成责任单
        this.pushResponsBill(listData, currencyName2IdMap);
        //推送原结果集
        this.pushResultsetExt(listData, currencyName2IdMap);
    }


    /**
     * 推送收入单据
     *
     * @param listData
     */
    public void pushIncomeBill(List<Financeconfirm> listData, Map<String, String> currencyName2IdMap, Map<String, String> incometype2chartMap) {
        //日期格式化
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<Incomebill> incomebillList = new ArrayList<>();
        //批量生成收入单据编码
        String[] batchBillCodes = FrmCodingUtil.inst().getBatchBillCodes(Incomebill.class, listData.size());
        for (int i = 0; i < listData.size(); i++) {
            Financeconfirm financeconfirm = listData.get(i);
            Incomebill incomebill = new Incomebill();
            // copyProperties fills every property that has the same name on both beans. The lines
            // below then override the fields whose source differs or that must not be carried
            // over.
            BeanUtils.copyProperties(financeconfirm, incomebill);
            // Clears the id copied from the confirmation record so the income bill does not reuse
            // it; the source id is kept in srcid instead.
            incomebill.setId("");
            //源单据uid
            incomebill.setSrcid(financeconfirm.getId());
            //单据日期
            incomebill.setBilldate(financeconfirm.getReceiptDate());
            //新的收入单据编码
            incomebill.setBillno(batchBillCodes[i]);
            //成本中心
            incomebill.setCcid(financeconfirm.getFinancecc());
            //总金额
            incomebill.setTotalamount(financeconfirm.getIncomeamount());
            //可使用金额
            incomebill.setUseamount(financeconfirm.getIncomeamount());
            // Both total and usable amount start at the confirmation's income amount.
            incomebill.setUseamount(financeconfirm.getIncomeamount());
            //旧业务单据号
            incomebill.setOldbill(financeconfirm.getBillno());
            //业务类型
            incomebill.setBusytype(financeconfirm.getBusytype());
            //币种
            String currencyName = financeconfirm.getCurrency();
            // When the name is empty or not found in the map, setCurrency is skipped and the value
            // left by copyProperties stays on the bill.
            if (StringUtils.isNotEmpty(currencyName)) {
                String currencyId = currencyName2IdMap.get(currencyName);
                if (StringUtils.isNotEmpty(currencyId)) {
                    incomebill.setCurrency(currencyId);
                }
            }
            //会计科目
            String chartId = incometype2chartMap.get(financeconfirm.getIncometype());
            if (StringUtils.isNotEmpty(chartId)) {
                incomebill.setAccchartid(chartId);
            }
            incomebill.setCapiAcc(financeconfirm.getFundacc());
            incomebill.setPairbankacct(financeconfirm.getPairBankAcct());
            incomebill.setBankacctname(financeconfirm.getPairCompany());
            incomebillList.add(incomebill);
        }
        // An empty input list produces no save call.
        if (incomebillList.size() > 0) {
            incomebillService.saveBatch(incomebillList);
        }
    }

    /**
     * 推送分成责任单
     *
     * @param listData
     */
    public void pushResponsBill(List<Financeconfirm> listData, Map<String, String> currencyName2IdMap) {
        List<IseResponsBill> responsBillList = new ArrayList<>();
        //批量生成分成责任单编码
        String[] batchBillCodes = FrmCodingUtil.inst().getBatchBillCodes(IseResponsBill.class, listData.size());
        for (int i = 0; i < listData.size(); i++) {
            Financeconfirm financeconfirm = listData.get(i);
            IseResponsBill responsBill = new IseResponsBill();
            BeanUtils.copyProperties(financeconfirm, responsBill);
            responsBill.setId("");
            //源单据uid
            responsBill.setSrcbillid(financeconfirm.getId());
            //年
            responsBill.setYear(DateUtil.format(new Date(), "yyyy"));
            //月
            responsBill.setMonth(DateUtil.format(new Date(), "MM"));
            //期间
            responsBill.setPeriod(DateUtil.format(new Date(), "yyyy-MM"));
            //单据日期
            responsBill.setBillDate(DateUtil.format(new Date(), "yyyy-MM-dd"));
            //新的分成责任单编码
            responsBill.setBillno(batchBillCodes[i]);
            //利润中心
            responsBill.setProfit(financeconfirm.getCcid());
            //成本中心
            responsBill.setCostCenter(financeconfirm.getFinancecc());
            //总金额
            responsBill.setAmount(financeconfirm.getIncomeamount());
            //旧业务单据号
            responsBill.setSrcbill(financeconfirm.getBillno());
            //单据状态
            responsBill.setBillStatus(ResponsBillEnum.BILLSTATUS_1.getCode());
            //币种
            String currencyName = financeconfirm.getCurrency();
            // As in pushIncomeBill, an unknown or empty currency name leaves the currency value
            // from copyProperties unchanged.
            if (StringUtils.isNotEmpty(currencyName)) {
                String currencyId = currencyName2IdMap.get(currencyName);
                if (StringUtils.isNotEmpty(currencyId)) {
                    responsBill.setCurrency(currencyId);
                }
            }
            //经办人
            responsBill.setPsn(financeconfirm.getUserid());
            responsBill.setBusiType(financeconfirm.getBusytype());
            //是否双计数
            responsBill.setIsDoubleCount(ResponsBillEnum.ISDOUBLECOUNT_N.getCode());
            //是否考核
            responsBill.setAssessment(ResponsBillEnum.ASSESSMENT_Y.getCode());

            responsBillList.add(responsBill);
        }
        if (responsBillList.size() > 0) {
            iseResponsBillService.saveBatch(responsBillList);
        }
    }


    /**
     * 推送原结果集
     *
     * @param listData
     */
    public void pushResultsetExt(List<Financeconfirm> listData, Map<String, String> currencyName2IdMap) {
        // The 26 placeholders are bound by position in setValues below, so adding or reordering a
        // column here needs the matching index change there.
        String sql = "INSERT INTO ISE_RESULTSET_EXT (ID, SRCBILLID, SRCBILL, PERIOD, YEAR, MONTH, BUSITYPE, FACTOR, COSTCENTER, PRODUCT, PROJECT, " +
                "CUST, PSN, CHANNEL, BLINE, CONTRACT, AMOUNT,CURRENCY, IS_DOUBLE_COUNT, FUNDACC,DR, TS, LAST_MODIFIED, LAST_MODIFY_USER, CREATE_TIME, " +
                "CREATE_USER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        //获取当前用户信息
        String userId = InvocationInfoProxy.getUserid();
        jdbcTemplate.batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                // Each row gets a fresh id from GeneratorManager, while SRCBILLID holds the
                // confirmation record's id.
                ps.setString(1, GeneratorManager.generateID(listData.get(i)).toString());
                ps.setString(2, listData.get(i).getId());
                ps.setString(3, listData.get(i).getBillno());
                //期间、会计期间这里默认都给当月
                String period = DateUtil.format(new Date(), "yyyy-MM");
                String year = DateUtil.format(new Date(), "yyyy");
                String month = DateUtil.format(new Date(), "MM");
                ps.setString(4, period);
                ps.setString(5, year);
                ps.setString(6, month);
                ps.setString(7, listData.get(i).getBusytype());
                ps.setString(8, listData.get(i).getFactor());
                ps.setString(9, listData.get(i).getFinancecc());
                ps.setString(10, listData.get(i).getProduct());
                ps.setString(11, listData.get(i).getProject());
                ps.setString(12, listData.get(i).getCust());
                ps.setString(13, listData.get(i).getUserid());
                ps.setString(14, listData.get(i).getChannel());
                ps.setString(15, listData.get(i).getBline());
                ps.setString(16, listData.get(i).getContract());
                // AMOUNT comes from getAmount, whereas both bills above take their totals from
                // getIncomeamount.
                ps.setBigDecimal(17, listData.get(i).getAmount());
                String currencyName = listData.get(i).getCurrency();
                // An empty name writes "". A name missing from the map writes the null that the
                // map lookup returns.
                if (StringUtils.isNotEmpty(currencyName)) {
                    String currencyId = currencyName2IdMap.get(currencyName);
                    ps.setString(18, currencyId);
                } else {
                    ps.setString(18, "");
                }
                //是否双计数
                ps.setString(19, "N");
                ps.setString(20, listData.get(i).getFundacc());
                // DR is written as 0. TS, LAST_MODIFIED and CREATE_TIME are strings in "yyyy-MM-dd
                // HH:mm:ss SSS" form, each from its own Date.
                ps.setInt(21, 0);
                ps.setString(22, DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(23, DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(24, userId);
                ps.setString(25, DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(26, userId);
            }

            @Override
            public int getBatchSize() {
                // The batch size equals listData.size(), so jdbcTemplate calls setValues once for
                // each index from 0 to size-1.
                return listData.size();
            }
        });
    }

    @LogConfig(busiCode = "financeconfirm_recall", busiName = "管会收回", operation = "管会收回", templateId = "financeconfirm_recall")
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void recall(List<Financeconfirm> list){
        // Only records whose disabled value equals "0" take part in the cascade below. The full
        // list is still saved at the end.
        List<String> financeConfirmIds = list.stream().filter(t -> "0".equals(t.getDisabled())).map(Financeconfirm::getId)
                .collect(Collectors.toList());
        // The suffix is handed to the mapper's reverseSrcRstSet, which uses it to build ids for
        // the rows it creates.
        String idSuffix = "-a"; // 用于生成新id的后缀
        String userId = InvocationInfoProxy.getUserid();
        //收回，将原结果集置为无效
        financeconfirmMapper.reverseSrcRstSet(financeConfirmIds, idSuffix);

        //获取财务确认单推送得分成责任单
        List<IseResponsBill> responsBills = financeconfirmMapper.selectRespBillBySrcbillids(financeConfirmIds);

        // Maps each filing record id to its query row, so the message steps later on can read
        // billCreator and the event or supplement number without querying again.
        Map<String, Map<String, String>> id2RecordMap = new HashMap<>();
        //需要驳回到发起人的备案id
        List<String> rejectRecordaddIds = new ArrayList<>();
        List<String> rejectRecordSuppleIds = new ArrayList<>();
        //需要置为无效的收入单据id
        List<String> disableBillIds = new ArrayList<>();
        //需要置无效备案新增规则的收入单据id
        List<String> disableRecordaddRuleByBillIds = new ArrayList<>();
        List<String> disableRecordSuppleRuleByBillIds = new ArrayList<>();
        //需要发消息给经办人备案流程已终止的备案新增id
        List<String> bpmEndRecordaddIds = new ArrayList<>();
        List<String> bpmEndRecordSuppleIds = new ArrayList<>();
        List<String> reverseRspBillByBillIds= new ArrayList<>();

        // For every income bill, each kind of filing record is queried twice. Rows from the call
        // with argument 1 feed the reject lists. Rows from the call with argument 2 feed the
        // notify lists and mark the bill for responsibility-bill reversal.
        List<Map<String,Object>> incomeBills = financeconfirmMapper.queryIncomeBillByFinanceConfirm(financeConfirmIds);
        for(Map<String,Object> incomeBill : incomeBills){
            String incomeBillId = (String) incomeBill.get("id");
            disableBillIds.add(incomeBillId);
            List<Map<String,String>> recordaddBpmRuns = financeconfirmMapper.queryRecordaddByIncomeBill(incomeBillId,1);
            if(recordaddBpmRuns.size() > 0){
                for(Map<String,String> recordadd : recordaddBpmRuns){
                    String id = recordadd.get("id");
                    id2RecordMap.put(id, recordadd);
                    rejectRecordaddIds.add(id);
                }
                // The bill id is added once per non-empty query, so a bill with matches under both
                // arguments appears twice in the rule-disable list.
                disableRecordaddRuleByBillIds.add(incomeBillId);
            }
            List<Map<String,String>> recordSuppleBpmRuns = financeconfirmMapper.queryRecordSuppleByIncomeBill(incomeBillId,1);
            if(recordSuppleBpmRuns.size() > 0){
                for(Map<String,String> recordSupple : recordSuppleBpmRuns){
                    String id = recordSupple.get("id");
                    rejectRecordSuppleIds.add(id);
                    id2RecordMap.put(id,recordSupple);
                }
                disableRecordSuppleRuleByBillIds.add(incomeBillId);
            }
            List<Map<String,String>> recordaddBpmEnds = financeconfirmMapper.queryRecordaddByIncomeBill(incomeBillId,2);
            if(recordaddBpmEnds.size() > 0){
                for(Map<String,String> recordadd : recordaddBpmEnds){
                    String id = recordadd.get("id");
                    id2RecordMap.put(id, recordadd);
                    bpmEndRecordaddIds.add(id);
                }
                disableRecordaddRuleByBillIds.add(incomeBillId);
                reverseRspBillByBillIds.add(incomeBillId);
            }
            List<Map<String,String>> recordSuppleBpmEnds = financeconfirmMapper.queryRecordSuppleByIncomeBill(incomeBillId,2);
            if(recordSuppleBpmEnds.size() > 0) {
                for(Map<String,String> recordSupple : recordSuppleBpmEnds){
                    String id = recordSupple.get("id");
                    id2RecordMap.put(id, recordSupple);
                    bpmEndRecordSuppleIds.add(id);
                }
                disableRecordSuppleRuleByBillIds.add(incomeBillId);
                reverseRspBillByBillIds.add(incomeBillId);
            }
        }

        //终止备案新增流程-审批中
        if(rejectRecordaddIds.size() > 0 ){
            // Several running tasks can belong to one process instance. procInstIdSet lets each
            // instance be deleted, called back and reported only once.
            List<Map<String, String>> tasks = financeconfirmMapper.queryBpmRuTaskByRecordId(rejectRecordaddIds);
            Set<String> procInstIdSet = new HashSet<>(tasks.size()*2);
            for (Map<String, String> task : tasks) {
                String procInstId = task.get("procInstId");
                if(procInstIdSet.contains(procInstId)){
                    continue;
                }
                // A workflow failure is rethrown as a RuntimeException, which rolls back the whole
                // recall, including the result-set reversal done at the start.
                try {
                    String comment = "引用的收入单据错误";
                    bpmService.bpmRestServices(userId).getRuntimeService()
                            .deleteProcessInstanceWithDeleteReason(procInstId, "reject:" + comment, task.get("id"), comment);
                } catch (Exception e) {
                    throw new RuntimeException("备案单据驳回到发起人出错：" + e.getMessage());
                }
                // The historic instance is read after the deletion and passed to callbackProcess,
                // which posts the rejection to the business service that owns the form.
                HistoricProcessInstanceResponse historicProcessInstance = getHistoricProcessInstanceById(procInstId);
                callbackProcess("rejectToBillMaker", procInstId, historicProcessInstance, "/bpmcallback/doRejectMarkerBill", task.get("id"));
                String recordaddId = task.get("businessId");
                // The task's businessId is used as the key into id2RecordMap, so it must equal a
                // record id collected in the loop above; otherwise recordadd is null.
                Map<String, String> recordadd = id2RecordMap.get(recordaddId);
                String billCreator = recordadd.get("billCreator");
                String eventNo = recordadd.get("eventNo");
                String content = "点击消息会打开单据";
                String subject = "备案新增单据(事项编号：" + eventNo + ")，该单据引用收入单据已被财务收回，审批流程已终止，请处理";
                String sender = InvocationInfoProxy.getUserid();
                String receiver = billCreator;
                // The task message goes only to the record's creator. It carries the event number
                // and process instance id so that opening it leads to the record.
                sendTaskMessage(subject, content, "recordadd", sender, new String[]{receiver}, billCreator, eventNo, procInstId);
                procInstIdSet.add(procInstId);
            }
        }
        //终止备案追加流程-审批中
        if (rejectRecordSuppleIds.size() > 0) {
            // Same flow as the recordadd block, except the message uses the supplement number and
            // the recordsupple function code.
            List<Map<String, String>> tasks = financeconfirmMapper.queryBpmRuTaskByRecordId(rejectRecordSuppleIds);
            Set<String> procInstIdSet = new HashSet<>(tasks.size()*2);
            for (Map<String, String> task : tasks) {
                String procInstId = task.get("procInstId");
                if(procInstIdSet.contains(procInstId)){
                    continue;
                }
                try {
                    String comment = "引用的收入单据错误";
                    bpmService.bpmRestServices(userId).getRuntimeService()
                            .deleteProcessInstanceWithDeleteReason(procInstId, "reject:" + comment, task.get("id"), comment);
                } catch (Exception e) {
                    throw new RuntimeException("备案单据驳回到发起人出错：" + e.getMessage());
                }
                HistoricProcessInstanceResponse historicProcessInstance = getHistoricProcessInstanceById(procInstId);
                callbackProcess("rejectToBillMaker", procInstId, historicProcessInstance, "/bpmcallback/doRejectMarkerBill", task.get("id"));
                String recordSuppleId = task.get("businessId");
                Map<String, String> recordSupple = id2RecordMap.get(recordSuppleId);
                String billCreator = recordSupple.get("billCreator");
                String recordSuppleNo = recordSupple.get("recordSuppleNo");
                String content = "点击消息会打开单据";
                String subject = "备案追加单据(追加编号：" + recordSuppleNo + ")，该单据引用收入单据已被财务收回，审批流程已终止，请处理";
                String sender = InvocationInfoProxy.getUserid();
                String receiver = recordSupple.get("billCreator");
                sendTaskMessage(subject, content, "recordsupple", sender, new String[]{receiver}, billCreator, recordSuppleNo, procInstId);
                procInstIdSet.add(procInstId);
            }
        }
        //置收入单据无效
        if(disableBillIds.size() > 0){
            // Timestamp in "yyyy-MM-dd HH:mm:ss SSS" form, passed to the mapper together with the
            // ids.
            String ts = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
            financeconfirmMapper.disableIncomeBill(disableBillIds, ts);
        }
        //置备案新增规则及附件无效
        if(disableRecordaddRuleByBillIds.size() > 0){
            String ts = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
            //disableRecordaddRuleByBillIds 收回的财务确认单据推送的收入单据id
            financeconfirmMapper.disableRecordaddRule(disableRecordaddRuleByBillIds, ts);
            // The file rules are disabled with the same income-bill ids as the recordadd rules;
            // the recordsupple block below does the same with its own list.
            financeconfirmMapper.disableRecordfileRule(disableRecordaddRuleByBillIds, ts);
        }
        //置备案追加规则及附件无效
        if(disableRecordSuppleRuleByBillIds.size() > 0){
            String ts = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
            financeconfirmMapper.disableRecordSuppleRule(disableRecordSuppleRuleByBillIds, ts);
            financeconfirmMapper.disableRecordfileRule(disableRecordSuppleRuleByBillIds, ts);

        }

        //处理需要生成的分成责任单单号（置负数和备案单据新增的分成责任单将一起生成单号）
        if(reverseRspBillByBillIds.size() > 0){
            //处理单据
            responsBills.addAll(financeconfirmMapper.selectRecordPushRespBillByIncomeBillIds(reverseRspBillByBillIds));
        }

        // 设置责任单转负单，并生成新的分成责任单
        if (responsBills.size() > 0) {
            // One code per bill; codes are taken in order through the running index i.
            String[] respBillNos = FrmCodingUtil.inst().getBatchBillCodes("iseResponsBill", responsBills.size());
            int i = 0;
            for(IseResponsBill responsBill : responsBills){
                // Each fetched bill becomes a new negative copy: srcbillid points to the original
                // id, the id is cleared so saveBatch stores a new row, and a new code is set.
                // Example: a bill with id X and amount 150.00 yields a row with srcbillid X,
                // amount -150.00 and isReverse "Y". A null amount stays null.
                responsBill.setSrcbillid(responsBill.getId());
                BigDecimal reverseAmount= responsBill.getAmount();
                if(reverseAmount != null){
                    responsBill.setAmount(reverseAmount.negate());
                }
                responsBill.setIsReverse("Y");
                responsBill.setId(null);
                responsBill.setBillno(respBillNos[i++]);
            }
            iseResponsBillService.saveBatch(responsBills);
        }

        //发消息给已结束的下的备案新增单据经办人和下一操作人
        if(bpmEndRecordaddIds.size() > 0){
            for (String id : bpmEndRecordaddIds) {
                // The process instance id is the one on the last history task read, and it stays
                // "" when no task is found. Every task's assignee is collected as a receiver.
                List<Map<String, String>> taskList = financeconfirmMapper.queryBpmHiTaskByRecordId(id);
                String procInstId = "";
                List<String> assigneeList = new ArrayList<>(taskList.size() * 2);
                for (Map<String, String> task : taskList) {
                    procInstId = task.get("procInstId");
                    assigneeList.add(task.get("assignee"));
                }
                Map<String, String> recordSupple = id2RecordMap.get(id);
                String billCreator = recordSupple.get("billCreator");
                String eventNo = recordSupple.get("eventNo");

                // The creator is appended after the assignees. The list is not de-duplicated, so a
                // creator who was also an assignee is listed twice.
                assigneeList.add(billCreator);
                String content = "点击消息会打开单据";
                String subject = "备案新增单据(事项编号：" + eventNo + ")，该单据引用的收入单据已被财务收回，请知悉";
                String sender = InvocationInfoProxy.getUserid();
                String[] receivers = new String[assigneeList.size()];
                assigneeList.toArray(receivers);
                sendTaskMessage(subject,content,"recordadd", sender,receivers,billCreator,eventNo,procInstId);
            }
        }
        //发消息给已结束的下的备案追加单据经办人和下一操作人
        if(bpmEndRecordSuppleIds.size() > 0){
            for (String id : bpmEndRecordSuppleIds) {
                // Same notification flow for recordsupple records, using the supplement number as
                // the bill code.
                List<Map<String, String>> taskList = financeconfirmMapper.queryBpmHiTaskByRecordId(id);
                String procInstId = "";
                List<String> assigneeList = new ArrayList<>(taskList.size() * 2);
                for (Map<String, String> task : taskList) {
                    procInstId = task.get("procInstId");
                    assigneeList.add(task.get("assignee"));
                }
                Map<String, String> recordSupple = id2RecordMap.get(id);
                String billCreator = recordSupple.get("billCreator");
                String recordSuppleNo = recordSupple.get("recordSuppleNo");
                assigneeList.add(billCreator);
                String content = "点击消息会打开单据";
                String subject = "备案追加单据(追加编号：" + recordSupple.get("recordSuppleNo") + ")，该单据引用的收入单据已被财务收回，请知悉";
                String sender = InvocationInfoProxy.getUserid();
                String[] receivers = new String[assigneeList.size()];
                assigneeList.toArray(receivers);
                sendTaskMessage(subject,content,"recordsupple", sender,receivers,billCreator,recordSuppleNo,procInstId);
            }
        }
        //置财务确认单为无效，并修改是否推送管会标识字段
        for (Financeconfirm financeconfirm : list) {
            // Records already marked "1" are left as they are. Every other record, including one
            // whose disabled value is neither "0" nor "1", is set to disabled with ispushsecma
            // "N".
            if("1".equals(financeconfirm.getDisabled())){
                continue;
            }
            financeconfirm.setDisabled("1");
            financeconfirm.setIspushsecma("N");
        }
        // Saves the whole input list, including records skipped by the filter at the start of the
        // method.
        this.saveBatch(list);
    }


    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @LogConfig(busiCode = "financeconfirm_reverse", busiName = "红冲", operation = "红冲", templateId = "financeconfirm_reverse")
    public void reverse(List<Financeconfirm> list) {
        // Unlike recall, the ids here are taken from every record, whatever its disabled value.
        List<String> financeConfirmIds = list.stream().map(Financeconfirm::getId).collect(Collectors.toList());
        List<String> incomeBillIds = financeconfirmMapper.queryIncomeBillIdsByFinanceConfirm(financeConfirmIds);

        // With no income bills found, the method stops before any copy is made.
        if(incomeBillIds.size() < 1){
            throw new RuntimeException("没有可红冲的数据");
        }

        // Each copy's id is the original id plus this suffix. Example: the copy of record R1 gets
        // id "R1-a", and the update calls that follow target that new id.
        String idSuffix = "-a"; // 用于生成新id的后缀
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        // The record date has no milliseconds, unlike the "SSS" timestamps used in recall.
        String recordDate = now.format(dateTimeFormatter);

        String eventContent = "--系统自动生成红冲数据，原备案事项编号为";
        String memoPrefix = "系统生成红冲数据，原收入认定单为";
        String memoSuffix = "。请勿修改!";

        // Maps each original record id to the number given to its copy, for the messages sent at
        // the end.
        Map<String, String> id2No = new HashMap<>();
        //红冲备案新增
        List<Map<String,String>>  recordaddMapList = financeconfirmMapper.queryRecordaddByIncomeBills(incomeBillIds,2);
        if(recordaddMapList.size() > 0){
            List<String> recordaddIds = new ArrayList<>(recordaddMapList.size());
            for(Map<String,String> map : recordaddMapList){
                recordaddIds.add(map.get("id"));
            }
            // 复制备案单据
            financeconfirmMapper.copyRecordadd(recordaddIds, idSuffix);
            //更新新备案单据的数据
            String[] recordaddEventNos = FrmCodingUtil.inst().getBatchBillCodes("recordadd_no", recordaddIds.size());
            int i = 0;
            List<String> newRecordaddIds = new ArrayList<>(recordaddMapList.size());
            for(String id : recordaddIds){
                String newId = id + idSuffix;
                newRecordaddIds.add(newId);
                financeconfirmMapper.updateReverseRecordadd(newId, recordaddEventNos[i], recordDate, eventContent);
                id2No.put(id, recordaddEventNos[i]);
                i++;
            }
            //复制分摊规则
            financeconfirmMapper.copyRecordaddSub(recordaddIds, idSuffix, memoPrefix, memoSuffix);
            financeconfirmMapper.copyRecordfile(newRecordaddIds);
            financeconfirmMapper.copyRecordfileSub(newRecordaddIds);
            //置无效
            financeconfirmMapper.updateRecordadd(recordaddIds);
        }

        //红冲备案单追加
        eventContent = "--系统自动生成红冲数据，原备案追加编号为";
        List<Map<String,String>>  recordSuppleMapList = financeconfirmMapper.queryRecordSuppleByIncomeBills(incomeBillIds,2);
        if(recordSuppleMapList.size() > 0){
            List<String> recordSuppleIds = new ArrayList<>(recordaddMapList.size());

            // suppleId2No keeps each original supplement's eventNo, which feeds the code rule for
            // its new supplement number.
            Map<String, String> suppleId2No = new HashMap<>(recordSuppleIds.size() * 2);
            for(Map<String,String> map : recordSuppleMapList){
                recordSuppleIds.add(map.get("id"));
                suppleId2No.put(map.get("id"), map.get("eventNo"));
            }
            financeconfirmMapper.copyRecordSupple(recordSuppleIds, idSuffix);

            int i = 0;
            String tenantId = InvocationInfoProxy.getTenantid();
            List<String> newRecordSuppleIds = new ArrayList<>(recordaddMapList.size());

            for(String id : recordSuppleIds){
                String eventNo = suppleId2No.get(id);
                Map<String, Object> vo = new HashMap<>();
                vo.put("tenant_id", tenantId);
                vo.put("eventno", eventNo);
                // Unlike the batch codes for recordadd, each supplement number comes from a
                // separate call, with the tenant id and the original event number passed in the vo
                // map.
                String newSuppleNo = FrmCodingUtil.inst().getBillCode("recordsuppleno", vo);
                String newId = id+idSuffix;
                newRecordSuppleIds.add(newId);

                financeconfirmMapper.updateReverseRecordSupple(newId, newSuppleNo, recordDate, eventContent);
                id2No.put(id, newSuppleNo);
                i++;
            }

            financeconfirmMapper.copyRecordSuppleSub(recordSuppleIds, idSuffix, memoPrefix, memoSuffix);
            financeconfirmMapper.updateRecordSupple(recordSuppleIds);
        }

        //备案规则和追加数据均为空时，抛异常
        if(recordaddMapList.size() < 1 && recordSuppleMapList.size() < 1){
            throw new RuntimeException("没有可红冲的数据");
        }

        //给备案单据发消息
        String msgSubject = "收入认定红冲";
        // One notice is sent per original recordadd row, with the creator as both sender and
        // receiver. The text carries the old event number and the new one taken from id2No.
        for (Map<String,String> map : recordaddMapList){
            MsgParameter msgparameter = new MsgParameter();
            StringBuffer sb = new StringBuffer();
            sb.append("备案新增单据，事项编号为 ").append(map.get("eventNo"));
            sb.append(" 部分内容产生红冲， 系统自动生成新单据(事项编号"+id2No.get(map.get("id"))+" )，");
            sb.append("请提交新单据审批。");
            msgparameter.setSubject(msgSubject);
            msgparameter.setContent(sb.toString());
            msgparameter.setFunctionCode("recordadd");
            msgparameter.setMsgChannelArray(new String[]{"sys"});
            msgparameter.setMsgType("notice");
            msgparameter.setTenantId(InvocationInfoProxy.getTenantid());
            msgparameter.setSender(map.get("billCreator"));
            msgparameter.setReceiver(map.get("billCreator"));
            msgparameter.setReceiverArray(new String[]{map.get("billCreator")});

            MessageSendSdk.sendTextMessage(JSONUtil.toJsonPrettyStr(msgparameter));
        }
        // Same notice for each supplement, showing the old supplement number and the new number
        // taken from id2No.
        for (Map<String,String> map : recordSuppleMapList){
            MsgParameter msgparameter = new MsgParameter();
            StringBuffer sb = new StringBuffer();
            sb.append("备案追加单据，追加编号为 ").append(map.get("recordSuppleNo"));
            sb.append(" 部分内容产生红冲， 系统自动生成新单据(追加编号为"+id2No.get(map.get("id"))+" )，");
            sb.append("请提交新单据审批。");
            msgparameter.setSubject(msgSubject);
            msgparameter.setContent(sb.toString());
            msgparameter.setFunctionCode("recordsupple");
            msgparameter.setMsgChannelArray(new String[]{"sys"});
            msgparameter.setMsgType("notice");
            msgparameter.setTenantId(InvocationInfoProxy.getTenantid());
            msgparameter.setSender(map.get("billCreator"));
            msgparameter.setReceiver(map.get("billCreator"));
            msgparameter.setReceiverArray(new String[]{map.get("billCreator")});

            MessageSendSdk.sendTextMessage(JSONUtil.toJsonPrettyStr(msgparameter));
        }

        // Only ispushsecma is reset here; unlike recall, the disabled flag is left unchanged.
        for(Financeconfirm financeconfirm : list){
            financeconfirm.setIspushsecma("N");
        }
        this.saveBatch(list);
    }

    /**
     * Builds a "task"-type message on the "sys" channel. busiData and processData are each turned
     * into a JSON string inside the payload, and the whole parameter object is then pretty-printed
     * to JSON and sent. The createUser and billCode values travel under the keys task.creator and
     * task.billcode.
     */
    public void sendTaskMessage(String subject, String content, String functionCode, String sender, String[] receivers,
                                String createUser, String billCode, String procInstId){
        MsgParameter msgparameter = new MsgParameter();
        msgparameter.setSubject(subject);
        msgparameter.setContent(content);
        msgparameter.setFunctionCode(functionCode);
        msgparameter.setMsgChannelArray(new String[]{"sys"});
        msgparameter.setMsgType("task");
        msgparameter.setTenantId(InvocationInfoProxy.getTenantid());
        msgparameter.setSender(sender);
        msgparameter.setReceiverArray(receivers);

        Map<String,String> busiData = new HashMap<>();
        busiData.put("task.creator",createUser);
        busiData.put("task.billcode", billCode);
        msgparameter.setBusiData(JSONUtil.toJsonStr(busiData));

        Map<String,String> processData = new HashMap<>();
        processData.put("processInstanceId", procInstId);
        msgparameter.setProcessData(JSONUtil.toJsonStr(processData));
        MessageSendSdk.sendTextMessage(JSONUtil.toJsonPrettyStr(msgparameter));
    }

    /**
     * Queries workflow history for one instance, with its variables included, and converts the
     * first element of the response data into a HistoricProcessInstanceResponse. It returns null
     * when the data array is missing or empty. A RestException is rethrown as a RuntimeException.
     */
    public HistoricProcessInstanceResponse getHistoricProcessInstanceById(String processInstanceId){
        logger.info("查询流程实例 processInstanceId =[{}]", processInstanceId);
        HistoricProcessInstanceResponse historicProcessInstance = null;
        //查询历史流程
        HistoricProcessInstancesQueryParam queryParam = new HistoricProcessInstancesQueryParam();
        queryParam.setProcessInstanceId(processInstanceId);
        queryParam.setIncludeProcessVariables(true);
        try {
            JsonNode jsonNode = (JsonNode) bpmService.bpmRestServices(InvocationInfoProxy.getUserid()).getHistoryService().getHistoricProcessInstances(queryParam);
            //解析返回体
            ArrayNode arrayNode = BaseUtils.getData(jsonNode);
            if(arrayNode != null && arrayNode.size() > 0){
                historicProcessInstance = (HistoricProcessInstanceResponse) JsonConverter.toObject(arrayNode.get(0).toString(), HistoricProcessInstanceResponse.class);
            }
        }catch (RestException e){
            logger.error("查询历史流程异常 processInstanceId=[{}] ", processInstanceId, e.getMessage());
            throw new RuntimeException("备案单据驳回到发起人回调出错:" + e.getMessage() + "", e);
        }
        logger.info("查询流程实例返回结果 ", JsonConverter.toJson(historicProcessInstance));
        return historicProcessInstance;
    }

    /**
     * Builds the callback URL from the base.url property, the instance's serviceClass variable and
     * callUrl, in that order. For example, with base.url B, serviceClass S and callUrl
     * /bpmcallback/doRejectMarkerBill, it posts to B + S + /bpmcallback/doRejectMarkerBill. The
     * body carries the approve type, task, operator, instance and the business key as billId.
     */
    public void callbackProcess(String approvetype,
                                      String processInstanceId,
                                      HistoricProcessInstanceResponse historicProcessInstance, String callUrl , String taskId){
        Map varMap = getProcinstVaries(processInstanceId);
        String controlURL = (String) varMap.get("serviceClass");
        String funCode = (String) varMap.get("funCode");
        String url = controlURL + callUrl;
        url = PropertyUtil.getPropertyByKey("base.url") + url;

        JSONObject requestBody = new JSONObject();
        requestBody.put("approvetype", approvetype);
        requestBody.put("taskId", taskId);
        requestBody.put("operator", InvocationInfoProxy.getUserid());
        requestBody.put("processInstanceId", processInstanceId);
        requestBody.put("historicProcessInstanceNode", historicProcessInstance);
        String billId = historicProcessInstance.getBusinessKey();
        requestBody.put("billId", billId);
        Map requestHeaders = new HashMap();
        try {
            requestHeaders.put("openFrom", "bpm");
            String sessionId = InvocationInfoProxy.getParameter("sessionid");

            // A token for the instance's funCode variable is requested from the auth client and
            // sent together with the current session id in a Cookie header. Any failure while
            // building or sending the request is rethrown, which rolls back the calling recall.
            String tokenStr = AuthRbacClient.getInstance().setBpmTaskCenterOrMsgCenterToken(InvocationInfoProxy.getTenantid(), InvocationInfoProxy.getSysid(), "bpm", InvocationInfoProxy.getUserid(), sessionId, funCode, null);
            String cookie = "sessionid=" + sessionId + ";tokenStr=" + tokenStr + "";
            requestHeaders.put("Cookie", cookie);
            logger.debug("回调参数：{}", jsonResultService.toJson(requestBody));
            logger.info("回调URL：{}", url);
            RestUtils.getInstance().doPost(url, requestBody, requestHeaders, JsonResponse.class);
        } catch (Exception e) {
            logger.error("回调出错：{}", e);

            throw new RuntimeException("备案单据驳回到发起人回调出错:" + e.getMessage(), e);
        }
    }


    /**
     * Reads the historic variables of one process instance and flattens them into a name-to-value
     * map. Each element of the "data" array holds a "variable" node, and a repeated name keeps the
     * last value. It returns null when the response itself is null, and it rethrows query failures
     * as RuntimeException.
     */
    public Map<String, Object> getProcinstVaries(String processInstanceId) {
        //查询历史变量参数
        HistoricVariableQueryParam paramHistoricVariableQueryParam = new HistoricVariableQueryParam();
        paramHistoricVariableQueryParam.setProcessInstanceId(processInstanceId);
        String userId = InvocationInfoProxy.getUserid();
        JsonNode historicVariableInstances = null;
        try {
            historicVariableInstances = (JsonNode) bpmService.bpmRestServices(userId).getHistoryService().getHistoricVariableInstances(paramHistoricVariableQueryParam);
        } catch (Exception e) {
            logger.error("变量报错!", e);
            throw new RuntimeException("备案单据驳回到发起人回调出错:" + e.getMessage(), e);
        }
        Map varMap = null;
        if (historicVariableInstances != null) {
            ArrayNode varilist = (ArrayNode) historicVariableInstances.get("data");
            varMap = new HashMap(varilist.size());
            //解析返回体
            for (int i = 0; i < varilist.size(); i++) {
                JsonNode jn = varilist.get(i);
                //取每个节点下的variable
                RestVariableResponse var = (RestVariableResponse) jsonResultService.toObject(jn.get("variable").toString(), RestVariableResponse.class);
                varMap.put(var.getName(), var.getValue());
            }

        }
        return varMap;
    }

    /**
     * 查询校验逻辑-获取勾选
     * @return
     */
    public List<Map<String,String>> getCheckLogicConf() {
        // Delegates to the mapper query that returns the check-logic configuration rows.
        return financeconfirmMapper.getCheckLogicConf();
    }
}
