/*
 * Matches income-claim (Incomeaffirm) records to bank transaction rows and fills claim fields from
 * configured rules. autoRuleBaseToIncome groups claims by transaction id and runs one
 * AutoRuleBaseThread per group against the ordered smart-claim rules, then adds up the count each
 * thread reports. fileRuleToIncome walks the ordered file rules and picks candidate rows for each.
 * When a transaction value contains a reference name or code, it copies that reference id into the
 * claim field, saves the claim, and tags each touched transaction with the codes of the rules that
 * filled it. The String-returning methods build SELECT text that joins transaction rows to their
 * active claim rows.
 */
package com.galnovex.frm.secma.income.incomeaffirm.service;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.bline.entity.Bline;
import com.yfbank.pubserver.bline.service.BlineService;
import com.yfbank.pubserver.custbase.entity.CustBase;
import com.yfbank.pubserver.custbase.service.CustBaseService;
import com.yfbank.pubserver.product.entity.Product;
import com.yfbank.pubserver.product.service.ProductService;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.frm.secma.contract.service.ConstractService;
import com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase;
import com.galnovex.frm.secma.income.autorulebase.service.AutorulebaseService;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.frm.secma.income.fileRule.entity.FileRuleEnum;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRuleEnum;
import com.galnovex.frm.secma.income.fileRule.service.FileRuleService;
import com.galnovex.frm.secma.income.fileRule.service.SubFileRuleService;
import com.galnovex.frm.secma.income.incomeaffirm.dao.IncomeaffirmMapper;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.IncomeaffirmEnum;
import com.galnovex.frm.secma.income.incometype.entity.Incometype;
import com.galnovex.frm.secma.income.incometype.service.IncometypeService;
import com.galnovex.frm.secma.income.thread.AutoRuleBaseThread;
import com.galnovex.frm.secma.income.threadpool.ThreadPoolUtil;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.project.service.ProjectService;
import com.galnovex.frm.secma.seat.entity.Seat;
import com.galnovex.frm.secma.seat.service.SeatService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.Column;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Spring opens a transaction around each public method called through the bean proxy. Calls
 * between methods of this same object don't pass through the proxy, so they open no new
 * transaction of their own.
 */
@Transactional
@Service("com.galnovex.frm.secma.income.incomeaffirm.service.AutoRuleToIncomeService")
public class AutoRuleToIncomeService extends GenericIntegrateService<Incomeaffirm>{

    private IncomeaffirmMapper incomeaffirmMapper;

    @Autowired
    private AutorulebaseService autorulebaseService;

    @Autowired
    private IncomeaffirmService incomeaffirmService;

    @Autowired
    private TransactionDetailService transactionDetailService;

    @Autowired
    private FileRuleService fileRuleService;

    @Autowired
    private SubFileRuleService subFileRuleService;

    /**
     * Separator used in two places: between a reference row's name or code and its id in the lists
     * from initRefToMap, and between a transaction id and a target field name in the keys of
     * fileRuleToIncome's rule-code map. None of its characters is special in a Java regular
     * expression, so String.split matches it literally. A name or code that itself contains this
     * sequence splits into more than two pieces and is skipped by the length check in
     * getIncomeaffirmsByFileRule.
     */
    public final String splitRefStr = "&&~~%%#splitRef@&&##@@";

    /**
     * Spring calls this with the mapper bean. Passing it to setGenericMapper is what lets the
     * operations inherited from GenericIntegrateService work through this mapper.
     */
    @Autowired
    public void setIncomeaffirmMapper(IncomeaffirmMapper incomeaffirmMapper) {
        this.incomeaffirmMapper = incomeaffirmMapper;
        super.setGenericMapper(this.incomeaffirmMapper);
    }

    /**
     * Feature switches handed to the GenericIntegrateService base. Their effect is implemented in
     * the base class, so changing this array changes inherited behavior.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL
        };
    }

    /**
     * 收入认领智能认领table【autoRuleBase】原数据的基础上
     *
     * @param listData 选择的收入认领记录
     * @param paramMap 参数map
     * @throws Exception
     */
    public AtomicInteger autoRuleBaseToIncome(List<Incomeaffirm> listData, Map<String, Object> paramMap) throws Exception {
        // sum collects the per-thread counts and stays 0 when no candidate rows are found.
        // Candidates come from one of two queries: by the flowdetailId values of the selected
        // records when any are given, otherwise by the filters in paramMap.
        List<Incomeaffirm> incomeaffirmList = new ArrayList<>();
        AtomicInteger sum=new AtomicInteger(0);
        if (listData != null && listData.size() > 0) {
            incomeaffirmList = incomeaffirmMapper.getIncomeaffirmsByTranIds(listData);
        } else {
            incomeaffirmList = incomeaffirmMapper.getIncomeaffirmListByParamMap(paramMap);
        }
        // Rules are fetched once, already ordered by the rule service, and serve as the template
        // list that each thread copies.
        LinkedList<Autorulebase> autorulebaseList = autorulebaseService.getAutorulebaseListToOrder(null);
        // Grouping by transaction id keeps every claim of one transaction in a single thread, so
        // no two threads ever work on claims of the same transaction.
        Map<String, List<Incomeaffirm>> transacId2IncomeaffirmMap = getTransacId2IncomeaffirmMap(incomeaffirmList);
        List<Runnable> runlist = new ArrayList<>();
        for (String transacId : transacId2IncomeaffirmMap.keySet()) {
            List<Incomeaffirm> incomeaffirms = transacId2IncomeaffirmMap.get(transacId);
            //一个流水-一个线程处理每一对数据（一对多）(一份流水关联多个收入认领记录)
            // Each thread gets its own copy of the rules: a thread empties its list when it ends.
            AutoRuleBaseThread autoRuleBaseThread = new AutoRuleBaseThread(transacId, incomeaffirms, new LinkedList<>(autorulebaseList),incomeaffirmService,transactionDetailService);
            // Stored as Runnable for ThreadPoolUtil and cast back below so each thread's count can
            // be read.
            runlist.add(autoRuleBaseThread);
        }
        // Skipped when there are no groups, so ThreadPoolUtil is never called with an empty list.
        if (runlist.size() > 0){
            //使用线程辅助方法执行处理任务
            ThreadPoolUtil.executeThreadMethod(runlist);
        }
        // Totals getNum over all threads after executeThreadMethod returns. For example, three
        // groups reporting 2, 0 and 5 give 7.
        for (int i = 0; i < runlist.size(); i++) {
            AutoRuleBaseThread autoRuleBaseThread =(AutoRuleBaseThread) runlist.get(i);
            AtomicInteger num=autoRuleBaseThread.getNum();
            sum.addAndGet(num.get());
        }
        return sum;
    }
    /**
     * 根据档案规则匹配【收入认领】的字段
     *
     * @param listData 选择的收入认领记录
     * @param paramMap 参数map
     * @throws Exception
     */
    public int fileRuleToIncome(List<Incomeaffirm> listData, Map<String, Object> paramMap) throws Exception {
        // queryIncomeaffirmList holds the current candidate rows, and needSaveIncomeaffirmList
        // holds the rows the current rule matched.
        List<Incomeaffirm> queryIncomeaffirmList = null;
        List<Incomeaffirm> needSaveIncomeaffirmList = null;

        // Reference-data cache shared by all rules in this call, keyed by target field code plus
        // match-rule code. getIncomeaffirmsByFileRule fills it on first need, so a reference table
        // with rows is read once per call rather than once per rule.
        Map<String, List<String>> initRefMap = new HashMap<>();
        // A later rule that fills the same field of the same transaction replaces the earlier rule
        // code, because it produces the same key.
        Map<String, String> filedName2RuleCodeMap = new HashMap<>();//流水id+影响的字段 -> 规则编码
        // Distinct transaction ids of every saved claim. Its size is the method's result.
        Set<String> transacIdSet = new HashSet<>();//flowdetailId

        // Rules are applied in the order this service returns them. This order matters because
        // candidates are re-read after each save, so every rule sees the rows as the rules before
        // it left them.
        LinkedList<FileRule> fileRuleList = fileRuleService.getAllFileRulesToOrder();
        // With a selection, candidates are read once up front by transaction id and then refreshed
        // after saves. Without one, they are read per rule further down.
        if (listData != null && listData.size() > 0) {
            queryIncomeaffirmList = incomeaffirmMapper.getIncomeaffirmsByTranIds(listData);
        }
        // Each rule's active sub-rules (dr = 0) supply the transaction filters for that rule's own
        // query.
        for (FileRule fileRule : fileRuleList) {
            Map<String, Object> subParamMap = new HashMap<>();
            subParamMap.put("fileRuleId", fileRule.getId());
            subParamMap.put("dr", 0);
            List<SubFileRule> subFileRules = subFileRuleService.queryList(subParamMap);
            // Without a selection, each rule gets its own candidate set, filtered by its sub-rules
            // and by paramMap. Any failure in that query is reported to the user as a
            // configuration problem for this rule code, and the original exception is not passed
            // on.
            if (listData == null || listData.size() == 0) {
                try {
                    queryIncomeaffirmList = incomeaffirmMapper.getIncomeaffirmsBySubFileRules(subFileRules, fileRule, paramMap);
                } catch (Exception e) {
                    throw new UserEndException("请检查档案规则编码【" + fileRule.getRuleCode() + "】的配置是否正确");
                }
            }
            // Returns the candidates whose source field contains a reference name or code, with
            // the target field already set to the reference id. The shared initRefMap is filled as
            // a side effect.
            needSaveIncomeaffirmList = getIncomeaffirmsByFileRule(queryIncomeaffirmList, fileRule, initRefMap);
            if (needSaveIncomeaffirmList != null && needSaveIncomeaffirmList.size() > 0) {
                for (Incomeaffirm incomeaffirm : needSaveIncomeaffirmList) {
                    // The transaction id is kept for the second phase. Every claim a file rule
                    // fills gets the DISCERNTYPE_0 code before it is written.
                    transacIdSet.add(incomeaffirm.getFlowdetailId());
                    incomeaffirm.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_0.getCode());
                    //影响的字段、所属的规则
                    filedName2RuleCodeMap.put(incomeaffirm.getFlowdetailId() + splitRefStr + fileRule.getToFirmField(), fileRule.getRuleCode());
                    // A candidate without an id is inserted as a new claim, and one with an id is
                    // updated in place.
                    if (StringUtils.isEmpty(incomeaffirm.getId())) {
                        incomeaffirmService.save(incomeaffirm);
                    } else {
                        incomeaffirmService.update(incomeaffirm);
                    }
                    // Candidates are re-read after every save, so the next rule works on the rows
                    // as just written rather than on the list read before the save. The loop
                    // itself walks needSaveIncomeaffirmList, so the re-read doesn't change which
                    // rows are still being saved for the current rule.
                    if (listData != null && listData.size() > 0) {
                        queryIncomeaffirmList = incomeaffirmMapper.getIncomeaffirmsByTranIds(listData);
                    } else {
                        try {
                            queryIncomeaffirmList = incomeaffirmMapper.getIncomeaffirmsBySubFileRules(subFileRules, fileRule, paramMap);
                        } catch (Exception e) {
                            throw new UserEndException("请检查档案规则编码【" + fileRule.getRuleCode() + "】的配置是否正确");
                        }
                    }
                }
            }
        }
        // Second phase. Each touched transaction is loaded and updated once, after all rules have
        // run, so its rule-code list covers every rule that filled any of its claims. Null or
        // empty ids are skipped.
        for (String transacId : transacIdSet) {
            if (!StringUtils.isEmpty(transacId)) {
                // An id that findById can't resolve returns null and is passed over without an
                // update.
                TransactionDetail transactionDetail = (TransactionDetail) transactionDetailService.findById(transacId);
                if (transactionDetail != null) {
                    transactionDetail.setIsRuleFlag("2");// 0 未设置档案规则   1单规则匹配   2多规则匹配
                    List<String> newRuleCodeList = new ArrayList<>();
                    if (filedName2RuleCodeMap != null && filedName2RuleCodeMap.size() > 0) {
                        // Keys are picked by substring, so every key of the form transacId +
                        // splitRefStr + field matches here. Codes come out in HashMap iteration
                        // order, which is not fixed. Example: transaction T1, filled on two fields
                        // by rules R1 and R2, yields both keys, and fileRuleCode becomes R1,R2 or
                        // R2,R1.
                        for (String key : filedName2RuleCodeMap.keySet()) {
                            if (key.contains(transacId)) {
                                newRuleCodeList.add(filedName2RuleCodeMap.get(key));
                            }
                        }
                        transactionDetail.setFileRuleCode(String.join(",", newRuleCodeList));
                    }
                    transactionDetailService.updateSelective(transactionDetail);
                }
            }
        }
        filedName2RuleCodeMap.clear();
        // Counts distinct transactions, not claims: three claims saved for one transaction count
        // once.
        return transacIdSet.size();
    }

    //===================================================    第一条功能分割线     ====================================================

    /**
     * 查询主子表数据(实际执行的sql)
     *
     * @param paramMap
     * @return
     */
    public String getIncomeaffirmsByTranId(Map<String, Object> paramMap) {
        // Builds the SELECT only when paramMap holds a non-empty id; a missing or empty id returns
        // an empty string. The id is quoted, and any single quotes in it are doubled, before it
        // goes into the text.
        String id = (String) paramMap.get("id");
        StringBuffer sql = new StringBuffer();
        if (!StringUtils.isEmpty(id)) {
            String idSql = "and incomeaffirm.id = ";
            idSql = idSql + "'" + escapeSqlValue(id) + "'";
            // The outer select exposes the inner aliases as result columns. Unlike the two
            // builders below, it leaves out disabled.
            sql.append("SELECT ");
            sql.append("id, financestatus, billstatus, discerntype, ispushsecma, ispushfinance, financecc, incometype, busytype, factor, ccid, ");
            sql.append("project, product, contract, fundacc, cust, userid, channel, bline, seatid, memo, startincomedate, endincomedate, incomeamount, ");
            sql.append("billno, dr, createTime, createUser, lastModified, lastModifyUser, ts, flowdetailId, bankName, bankAcct, pairCompany, pairBank, ");
            sql.append("pairBankAcct, receiptDate, receiptTime, summary, currency, amount, remark, transactionNo, transactionSort, transactionType, currencyName ");
            sql.append("FROM ");
            sql.append("( ");
            sql.append("SELECT ");
            // discerntype, billstatus, ispushsecma and ispushfinance are passed through the
            // database function frmNvl with the literals '4', '0', 'N' and 'N' as second
            // arguments.
            sql.append("incomeaffirm.financecc AS financecc, incomeaffirm.startincomedate AS startincomedate, incomeaffirm.incomeamount AS incomeamount, ");
            sql.append("incomeaffirm.project AS project, frmNvl(incomeaffirm.discerntype, '4') AS discerntype, incomeaffirm.incometype AS incometype, ");
            sql.append("incomeaffirm.product AS product, incomeaffirm.last_modify_user AS lastModifyUser, incomeaffirm.ID AS id, incomeaffirm.memo AS memo, ");
            sql.append("frmNvl(incomeaffirm.billstatus, '0') AS billstatus, incomeaffirm.billno AS billno, incomeaffirm.cust AS cust, incomeaffirm.channel AS channel, ");
            sql.append("incomeaffirm.endincomedate AS endincomedate, incomeaffirm.ccid AS ccid, incomeaffirm.seatid AS seatid, frmNvl(incomeaffirm.ispushsecma, 'N') AS ispushsecma, ");
            sql.append("incomeaffirm.create_time AS createTime, incomeaffirm.factor AS factor, frmNvl(incomeaffirm.ispushfinance, 'N') AS ispushfinance, incomeaffirm.busytype AS busytype, ");
            sql.append("incomeaffirm.contract AS contract, incomeaffirm.create_user AS createUser, incomeaffirm.bline AS bline, incomeaffirm.financestatus AS financestatus, ");
            sql.append("incomeaffirm.ts AS ts, incomeaffirm.fundacc AS fundacc, incomeaffirm.last_modified AS lastModified, incomeaffirm.dr AS dr, incomeaffirm.userid AS userid, ");
            sql.append("transactiondetail.transaction_no AS transactionNo, transactiondetail.receipt_date AS receiptDate, transactiondetail.transaction_type AS transactionType, ");
            sql.append("transactiondetail.bank_name AS bankName, transactiondetail.pair_bank_acct AS pairBankAcct, transactiondetail.bank_acct AS bankAcct, ");
            sql.append("transactiondetail.pair_company AS pairCompany, transactiondetail.summary AS summary, transactiondetail.remark AS remark, ");
            // transactiondetail.ts is aliased ts_td so it doesn't clash with the claim's ts alias
            // inside the subquery, and the outer list doesn't select it.
            sql.append("transactiondetail.receipt_time AS receiptTime, transactiondetail.ts AS ts_td, transactiondetail.currency AS currency, ");
            sql.append("transactiondetail.transaction_sort AS transactionSort, transactiondetail.pair_bank AS pairBank, transactiondetail.ID AS flowdetailId, ");
            sql.append("transactiondetail.amount AS amount, currency.name AS currencyName ");
            // The transaction table drives the LEFT JOIN, so each non-deleted transaction appears
            // even without a claim row; in that case every incomeaffirm column, including id,
            // comes back null. Only claims with dr = 0 take part in the join.
            sql.append("FROM ise_transaction_detail transactiondetail LEFT JOIN ise_incomeaffirm incomeaffirm ");
            sql.append("ON transactiondetail.id = incomeaffirm.flowdetail_id AND incomeaffirm.dr = 0 ");
            sql.append("LEFT JOIN mspub_ccurrency currency ON transactiondetail.currency = currency.id ");
            sql.append("WHERE transactiondetail.dr = 0 ");
            if (!StringUtils.isEmpty(idSql)) {
                sql.append(idSql);
            }
            sql.append(") t ");
            // The outer where 1=1 gives a WHERE clause that further and-conditions can be appended
            // to. getIncomeaffirmsBySubFileRules appends its date filter this way.
            sql.append("where 1=1");
        }
        return sql.toString();
    }

    /**
     * 根据收入认领记录的流水ids查询数据(实际执行的sql)
     *
     * @param paramMap
     * @return
     */
    public String getIncomeaffirmsByTranIds(Map<String, Object> paramMap) {
        // The map must carry a listData list. Only each record's flowdetailId is used.
        List<Incomeaffirm> listData = (List<Incomeaffirm>) paramMap.get("listData");

        // Builds the IN list with commas only between items. For example, flowdetailIds x, y and z
        // give: and transactiondetail.id in ( 'x','y','z' ) . A quote inside an id is doubled by
        // escapeSqlValue.
        String idSql = "and transactiondetail.id in ( ";
        for (int i = 0; i < listData.size(); i++) {
            if (i == listData.size() - 1) {
                idSql = idSql + "'" + escapeSqlValue(listData.get(i).getFlowdetailId()) + "'";
            } else {
                idSql = idSql + "'" + escapeSqlValue(listData.get(i).getFlowdetailId()) + "',";
            }
        }
        idSql = idSql + " ) ";
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("id, financestatus, billstatus, discerntype, ispushsecma, ispushfinance, financecc, incometype, busytype, factor, ccid, ");
        sql.append("project, product, contract, fundacc, cust, userid, channel, bline, seatid, memo, startincomedate, endincomedate, incomeamount, ");
        sql.append("billno, disabled, dr, createTime, createUser, lastModified, lastModifyUser, ts, flowdetailId, bankName, bankAcct, pairCompany, pairBank, ");
        sql.append("pairBankAcct, receiptDate, receiptTime, summary, currency, amount, remark, transactionNo, transactionSort, transactionType, currencyName ");
        sql.append("FROM ");
        sql.append("( ");
        sql.append("SELECT ");
        sql.append("incomeaffirm.financecc AS financecc, incomeaffirm.startincomedate AS startincomedate, incomeaffirm.incomeamount AS incomeamount, ");
        sql.append("incomeaffirm.project AS project, frmNvl(incomeaffirm.discerntype, '4') AS discerntype, incomeaffirm.incometype AS incometype, ");
        sql.append("incomeaffirm.product AS product, incomeaffirm.last_modify_user AS lastModifyUser, incomeaffirm.ID AS id, incomeaffirm.memo AS memo, ");
        sql.append("frmNvl(incomeaffirm.billstatus, '0') AS billstatus, incomeaffirm.billno AS billno, incomeaffirm.cust AS cust, incomeaffirm.channel AS channel, ");
        sql.append("incomeaffirm.endincomedate AS endincomedate, incomeaffirm.ccid AS ccid, incomeaffirm.seatid AS seatid, frmNvl(incomeaffirm.ispushsecma, 'N') AS ispushsecma, ");
        sql.append("incomeaffirm.create_time AS createTime, incomeaffirm.factor AS factor, frmNvl(incomeaffirm.ispushfinance, 'N') AS ispushfinance, incomeaffirm.busytype AS busytype, ");
        sql.append("incomeaffirm.contract AS contract, incomeaffirm.create_user AS createUser, incomeaffirm.bline AS bline, incomeaffirm.financestatus AS financestatus, ");
        sql.append("incomeaffirm.ts AS ts, incomeaffirm.fundacc AS fundacc, incomeaffirm.last_modified AS lastModified, incomeaffirm.dr AS dr, incomeaffirm.userid AS userid, incomeaffirm.disabled AS disabled, ");
        sql.append("transactiondetail.transaction_no AS transactionNo, transactiondetail.receipt_date AS receiptDate, transactiondetail.transaction_type AS transactionType, ");
        sql.append("transactiondetail.bank_name AS bankName, transactiondetail.pair_bank_acct AS pairBankAcct, transactiondetail.bank_acct AS bankAcct, ");
        sql.append("transactiondetail.pair_company AS pairCompany, transactiondetail.summary AS summary, transactiondetail.remark AS remark, ");
        sql.append("transactiondetail.receipt_time AS receiptTime, transactiondetail.ts AS ts_td, transactiondetail.currency AS currency, ");
        sql.append("transactiondetail.transaction_sort AS transactionSort, transactiondetail.pair_bank AS pairBank, transactiondetail.ID AS flowdetailId, ");
        sql.append("transactiondetail.amount AS amount, currency.name AS currencyName ");
        // Same join as getIncomeaffirmsByTranId. A listed transaction yields one row per active
        // claim, or one row with null claim columns when it has none; this builder also selects
        // disabled.
        sql.append("FROM ise_transaction_detail transactiondetail LEFT JOIN ise_incomeaffirm incomeaffirm ");
        sql.append("ON transactiondetail.id = incomeaffirm.flowdetail_id AND incomeaffirm.dr = 0 ");
        sql.append("LEFT JOIN mspub_ccurrency currency ON transactiondetail.currency = currency.id ");
        sql.append("WHERE transactiondetail.dr = 0 ");
        if (!StringUtils.isEmpty(idSql)) {
            sql.append(idSql);
        }
        sql.append(") t ");
        sql.append("where 1=1");
        return sql.toString();
    }

    /**
     * 根据档案规则表的配置查询数据(实际执行的sql)
     *
     * @param map
     * @return
     */
    public String getIncomeaffirmsBySubFileRules(Map<String, Object> map) throws Exception {
        // Arguments arrive in one map under the keys subFileRules, fileRule and paramMap. An entry
        // that is missing or of the wrong type leaves the default set here, giving no sub-rule
        // filters, no target-column filter or no date filter.
        List<SubFileRule> subFileRules = new ArrayList<>();
        FileRule fileRule = null;
        Map<String, Object> paramMap = new HashMap<>();

        Object subFileRulesObj = map.get("subFileRules");
        Object fileRuleObj = map.get("fileRule");
        Object paramMapObj = map.get("paramMap");
        if (subFileRulesObj != null && subFileRulesObj instanceof List) {
            subFileRules = (List<SubFileRule>) subFileRulesObj;
        }
        if (fileRuleObj != null && fileRuleObj instanceof FileRule) {
            fileRule = (FileRule) fileRuleObj;
        }
        if (paramMapObj != null && paramMapObj instanceof Map) {
            paramMap = (Map<String, Object>) paramMapObj;
        }
        String firmColumnName = "";
        // The target column is the @Column name on the Incomeaffirm field named by toFirmField. A
        // field without @Column leaves the name empty, which drops the is-null filter below. A
        // name that isn't a declared field makes getDeclaredField throw NoSuchFieldException out
        // of this method.
        if(fileRule!=null && !StringUtils.isEmpty(fileRule.getToFirmField())){
            //获取收入认领目标字段对应的列名
            String toFirmField = fileRule.getToFirmField();
            Field declaredField_income = Incomeaffirm.class.getDeclaredField(toFirmField);
            if(declaredField_income.isAnnotationPresent(Column.class)){
                firmColumnName = declaredField_income.getAnnotation(Column.class).name();
            }
        }
        //======   配置的子表数据处理 start   ======================
        /*
         交易流水附加条件语句
         1、eq：多个字段值使用 in( ) 匹配
         2、like：多个字段值之间使用 or
         3、notlike：多个字段值之间使用 and
         4、gt、lt、ge、le：使用第一个字段值比较
         */
        String tranSql = "";
        // Each sub-rule adds one parenthesised and-condition, so all sub-rules must hold at once.
        // A sub-rule with an empty match rule, empty content or an unrecognised match-rule code
        // adds nothing.
        for (SubFileRule subFileRule : subFileRules) {
            String matchField = subFileRule.getMatchField();
            String matchContent = subFileRule.getMatchContent();
            String matchRule = subFileRule.getMatchRule();
            // matchContent is split on commas, full-width commas, slashes and line breaks, as
            // getSplitStrList shows.
            List<String> splitStrList = getSplitStrList(matchContent);

            String tranColumnName = "";
            // Same @Column lookup for the transaction side, prefixed with the transactiondetail
            // alias used in the subquery. matchField must name a declared TransactionDetail field,
            // or NoSuchFieldException is thrown.
            Field declaredField_tran = TransactionDetail.class.getDeclaredField(matchField);
            if (declaredField_tran.isAnnotationPresent(Column.class)) {
                tranColumnName = "transactiondetail." + declaredField_tran.getAnnotation(Column.class).name();
            }
            if (!StringUtils.isEmpty(matchRule) && splitStrList!=null && splitStrList.size()>0 ) {
                // Example: eq with content A,B gives: and (transactiondetail.column in( 'A','B' )
                // ) .
                if (matchRule.equals(SubFileRuleEnum.MATCHRULE_EQ.getCode())) {//相等
                    tranSql = tranSql + "and (" + tranColumnName + " in( ";
                    for (int i = 0; i < splitStrList.size(); i++) {
                        if (i == splitStrList.size() - 1) {
                            tranSql = tranSql + "'" + escapeSqlValue(splitStrList.get(i)) + "'";
                        } else {
                            tranSql = tranSql + "'" + escapeSqlValue(splitStrList.get(i)) + "',";
                        }
                    }
                    tranSql = tranSql + " )  ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_LIKE.getCode())) {//like
                    tranSql = tranSql + "and ( ";
                    for (int i = 0; i < splitStrList.size(); i++) {
                        if (i == splitStrList.size() - 1) {
                            // Only single quotes are escaped, so % or _ inside a configured value
                            // still act as LIKE wildcards.
                            tranSql = tranSql + tranColumnName + " like '%" + escapeSqlValue(splitStrList.get(i)) + "%' ";
                        } else {
                            tranSql = tranSql + tranColumnName + " like '%" + escapeSqlValue(splitStrList.get(i)) + "%' or ";
                        }
                    }
                    tranSql = tranSql + " ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_NLIKE.getCode())) {//notlike
                    tranSql = tranSql + "and ( ";
                    for (int i = 0; i < splitStrList.size(); i++) {
                        if (i == splitStrList.size() - 1) {
                            tranSql = tranSql + tranColumnName + " not like '%" + escapeSqlValue(splitStrList.get(i)) + "%' ";
                        } else {
                            tranSql = tranSql + tranColumnName + " not like '%" + escapeSqlValue(splitStrList.get(i)) + "%' and ";
                        }
                    }
                    tranSql = tranSql + " ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_GT.getCode())) {//大于
                    tranSql = tranSql + "and ( ";
                    tranSql = tranSql + tranColumnName + " > " + toSqlComparable(splitStrList.get(0));
                    tranSql = tranSql + " ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_LT.getCode())) {//小于
                    tranSql = tranSql + "and ( ";
                    tranSql = tranSql + tranColumnName + " < " + toSqlComparable(splitStrList.get(0));
                    tranSql = tranSql + " ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_GE.getCode())) {//大于等于
                    tranSql = tranSql + "and ( ";
                    tranSql = tranSql + tranColumnName + " >= " + toSqlComparable(splitStrList.get(0));
                    tranSql = tranSql + " ) ";
                } else if (matchRule.equals(SubFileRuleEnum.MATCHRULE_LE.getCode())) {//小于等于
                    tranSql = tranSql + "and ( ";
                    tranSql = tranSql + tranColumnName + " <= " + toSqlComparable(splitStrList.get(0));
                    tranSql = tranSql + " ) ";
                }
            }
        }
        //======   配置的子表数据处理 end   ======================


        //======   执行的sql   ======================
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("id, financestatus, billstatus, discerntype, ispushsecma, ispushfinance, financecc, incometype, busytype, factor, ccid, ");
        sql.append("project, product, contract, fundacc, cust, userid, channel, bline, seatid, memo, startincomedate, endincomedate, incomeamount, ");
        sql.append("billno, disabled, dr, createTime, createUser, lastModified, lastModifyUser, ts, flowdetailId, bankName, bankAcct, pairCompany, pairBank, ");
        sql.append("pairBankAcct, receiptDate, receiptTime, summary, currency, amount, remark, transactionNo, transactionSort, transactionType, currencyName ");
        sql.append("FROM ");
        sql.append("( ");
        sql.append("SELECT ");
        sql.append("incomeaffirm.financecc AS financecc, incomeaffirm.startincomedate AS startincomedate, incomeaffirm.incomeamount AS incomeamount, ");
        sql.append("incomeaffirm.project AS project, frmNvl(incomeaffirm.discerntype, '4') AS discerntype, incomeaffirm.incometype AS incometype, ");
        sql.append("incomeaffirm.product AS product, incomeaffirm.last_modify_user AS lastModifyUser, incomeaffirm.ID AS id, incomeaffirm.memo AS memo, ");
        sql.append("frmNvl(incomeaffirm.billstatus, '0') AS billstatus, incomeaffirm.billno AS billno, incomeaffirm.cust AS cust, incomeaffirm.channel AS channel, ");
        sql.append("incomeaffirm.endincomedate AS endincomedate, incomeaffirm.ccid AS ccid, incomeaffirm.seatid AS seatid, frmNvl(incomeaffirm.ispushsecma, 'N') AS ispushsecma, ");
        sql.append("incomeaffirm.create_time AS createTime, incomeaffirm.factor AS factor, frmNvl(incomeaffirm.ispushfinance, 'N') AS ispushfinance, incomeaffirm.busytype AS busytype, ");
        sql.append("incomeaffirm.contract AS contract, incomeaffirm.create_user AS createUser, incomeaffirm.bline AS bline, incomeaffirm.financestatus AS financestatus, ");
        sql.append("incomeaffirm.ts AS ts, incomeaffirm.fundacc AS fundacc, incomeaffirm.last_modified AS lastModified, incomeaffirm.dr AS dr, incomeaffirm.userid AS userid, incomeaffirm.disabled AS disabled, ");
        sql.append("transactiondetail.transaction_no AS transactionNo, transactiondetail.receipt_date AS receiptDate, transactiondetail.transaction_type AS transactionType, ");
        sql.append("transactiondetail.bank_name AS bankName, transactiondetail.pair_bank_acct AS pairBankAcct, transactiondetail.bank_acct AS bankAcct, ");
        sql.append("transactiondetail.pair_company AS pairCompany, transactiondetail.summary AS summary, transactiondetail.remark AS remark, ");
        sql.append("transactiondetail.receipt_time AS receiptTime, transactiondetail.ts AS ts_td, transactiondetail.currency AS currency, ");
        sql.append("transactiondetail.transaction_sort AS transactionSort, transactiondetail.pair_bank AS pairBank, transactiondetail.ID AS flowdetailId, ");
        sql.append("transactiondetail.amount AS amount, currency.name AS currencyName ");
        sql.append("FROM ise_transaction_detail transactiondetail LEFT JOIN ise_incomeaffirm incomeaffirm ");
        sql.append("ON transactiondetail.id = incomeaffirm.flowdetail_id AND incomeaffirm.dr = 0 ");
        sql.append("LEFT JOIN mspub_ccurrency currency ON transactiondetail.currency = currency.id ");
        sql.append("WHERE transactiondetail.dr = 0 ");

        // Only transactions whose target column is still null are selected. Because the LEFT JOIN
        // leaves those columns null, this includes transactions with no claim row at all, while
        // rows already filled for this field are not picked again.
        if(!StringUtils.isEmpty(firmColumnName)){
            sql.append("and incomeaffirm." + firmColumnName + " is null ");
        }
        // Sub-rule conditions go inside the subquery, where the transactiondetail alias is in
        // scope.
        if (!StringUtils.isEmpty(tranSql)) {
            sql.append(tranSql);
        }
        sql.append(") t ");
        sql.append("where 1=1");
        // The date filter is placed on the outer alias t.receiptDate and compares against the text
        // form of the value. A null or empty date adds no filter.
        if (paramMap != null) {
            Object date = paramMap.get("date");
            if (!StringUtils.isEmpty(date)) {
                sql.append(" and t.receiptDate = '" + escapeSqlValue(String.valueOf(date)) + "'");
            }
        }
        return sql.toString();
    }

    /**
     * 根据档案规则表的配置获取新的数据
     * @param paramIncomeaffirmList
     * @return
     */
    public List<Incomeaffirm> getIncomeaffirmsByFileRule(List<Incomeaffirm> paramIncomeaffirmList, FileRule fileRule, Map<String, List<String>> initRefMap) {
        // Holds only the candidates that matched. They are the same objects as in
        // paramIncomeaffirmList, changed in place, not copies.
        List<Incomeaffirm> newIncomeaffirmList = new ArrayList<>();

        String matchRule = fileRule.getMatchRule();
        String fromTranField = fileRule.getFromTranField();
        String toFirmField = fileRule.getToFirmField();
        List<String> refDataList = new ArrayList<>();
        // The cache key is the target field code followed by the match-rule code, the same shape
        // initRefToMap uses, so the match rule selects the code list, the name list or the
        // combined list.
        if(!StringUtils.isEmpty(toFirmField+matchRule)){
            refDataList = initRefMap.get(toFirmField+matchRule);//获取该字段的参照数据
        }
        // On a miss or an empty list, reference data for the whole field is loaded and merged into
        // the shared cache, which adds all three lists at once. A field that initRefToMap doesn't
        // handle leaves refDataList as it was.
        if(refDataList==null || refDataList.size()==0){
            Map<String, List<String>> stringListMap = initRefToMap(toFirmField);
            if (stringListMap != null) {
                initRefMap.putAll(stringListMap);
                if(!StringUtils.isEmpty(toFirmField+matchRule)){
                    refDataList = initRefMap.get(toFirmField+matchRule);
                }
            }
        }
        try {
            if (paramIncomeaffirmList != null && paramIncomeaffirmList.size() > 0) {
                for (Incomeaffirm incomeaffirm : paramIncomeaffirmList) {
                    // The source value is read by property name through BeanUtils as a string,
                    // then split into parts the same way sub-rule content is. A null or empty
                    // value gives no parts, and the record is skipped.
                    String tranFieldVal = BeanUtils.getProperty(incomeaffirm, fromTranField);
                    List<String> splitTranFieldValList = getSplitStrList(tranFieldVal);
                    if(splitTranFieldValList!=null && splitTranFieldValList.size()>0){
                        for(String splitTranFieldVal :splitTranFieldValList){
                            // The first reference entry found in a part wins for that part. In the
                            // combined list all names come before all codes, so name matches are
                            // tried before code matches.
                            for (String refData : refDataList) {
                                String[] split = refData.split(splitRefStr);
                                // Entries that don't split into exactly text and id are skipped.
                                if (split.length == 2) {
                                    String refCheckStr = dealWithStrData(split[0]);
                                    String refIdStr = split[1];
                                    // Matching tests containment, not equality, against the
                                    // reference text with tabs and line breaks removed and the
                                    // ends trimmed. For example, a summary part pay for Alpha
                                    // matches the reference name Alpha.
                                    if (splitTranFieldVal.contains(refCheckStr)) {
                                        // break leaves only the reference loop. A record whose
                                        // value splits into two parts that both match is therefore
                                        // added twice and keeps the id found for the later part.
                                        BeanUtils.setProperty(incomeaffirm, toFirmField, refIdStr);
                                        newIncomeaffirmList.add(incomeaffirm);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return newIncomeaffirmList;
    }

    /**
     * Loads every active row (dr = 0) of the reference table behind the given target field and
     * returns three lists keyed by field code plus match-rule code: codes, names, and names
     * followed by codes. Each entry is the text, then splitRefStr, then the row id. Ten target
     * fields are handled; any other value, including null or empty, returns an empty map.
     */
    public Map<String, List<String>> initRefToMap(String toFirmField) {
        Map<String, List<String>> initRefMap = new HashMap<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dr", 0);
        if (!StringUtils.isEmpty(toFirmField)) {
            if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_financecc.getCode())) {
                // Services are looked up in the Spring context at call time rather than injected.
                // Cost centers use getCcname and getCccode. For example, name Sales, code C01 and
                // id 7 give Sales + splitRefStr + 7 in the name list and C01 + splitRefStr + 7 in
                // the code list.
                CostCenterService costCenterService = SpringUtil.getBean(CostCenterService.class);
                List<CostCenter> costCenterList = costCenterService.queryList(paramMap);
                List<String> costNameList = new ArrayList<>();
                List<String> costCodeList = new ArrayList<>();
                List<String> costNameAndCodeList = new ArrayList<>();
                // Each row adds one entry to the name list and one to the code list, in query
                // order.
                costCenterList.forEach(costCenter -> {
                    costNameList.add(costCenter.getCcname() + splitRefStr + costCenter.getId());
                    costCodeList.add(costCenter.getCccode() + splitRefStr + costCenter.getId());
                });
                // The combined list takes all names first and then all codes, which sets the order
                // getIncomeaffirmsByFileRule searches in.
                if (costNameList.size() > 0) {
                    costNameAndCodeList.addAll(costNameList);
                }
                if (costCodeList.size() > 0) {
                    costNameAndCodeList.addAll(costCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_financecc.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), costCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_financecc.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), costNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_financecc.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), costNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_incometype.getCode())) {
                // Income types follow the same pattern, pairing getName and getCode with the row
                // id.
                IncometypeService incometypeService = SpringUtil.getBean(IncometypeService.class);
                List<Incometype> incometypeList = incometypeService.queryList(paramMap);
                List<String> incometypeNameList = new ArrayList<>();
                List<String> incometypeCodeList = new ArrayList<>();
                List<String> incometypeNameAndCodeList = new ArrayList<>();
                incometypeList.forEach(incometype -> {
                    incometypeNameList.add(incometype.getName() + splitRefStr + incometype.getId());
                    incometypeCodeList.add(incometype.getCode() + splitRefStr + incometype.getId());
                });
                if (incometypeNameList.size() > 0) {
                    incometypeNameAndCodeList.addAll(incometypeNameList);
                }
                if (incometypeCodeList.size() > 0) {
                    incometypeNameAndCodeList.addAll(incometypeCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_incometype.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), incometypeCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_incometype.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), incometypeNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_incometype.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), incometypeNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_busytype.getCode())) {
                // Business types build the same three lists from the BusiTypeService rows.
                BusiTypeService busitypeService = SpringUtil.getBean(BusiTypeService.class);
                List<BusiType> busitypeList = busitypeService.queryList(paramMap);
                List<String> busitypeNameList = new ArrayList<>();
                List<String> busitypeCodeList = new ArrayList<>();
                List<String> busitypeNameAndCodeList = new ArrayList<>();
                busitypeList.forEach(busitype -> {
                    busitypeNameList.add(busitype.getName() + splitRefStr + busitype.getId());
                    busitypeCodeList.add(busitype.getCode() + splitRefStr + busitype.getId());
                });
                if (busitypeNameList.size() > 0) {
                    busitypeNameAndCodeList.addAll(busitypeNameList);
                }
                if (busitypeCodeList.size() > 0) {
                    busitypeNameAndCodeList.addAll(busitypeCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_busytype.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), busitypeCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_busytype.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), busitypeNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_busytype.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), busitypeNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_factor.getCode())) {
                // Factors come from FactorasoaService rows, again name and code each paired with
                // the id.
                FactorasoaService factorasoaService = SpringUtil.getBean(FactorasoaService.class);
                List<Factorasoa> factorList = factorasoaService.queryList(paramMap);
                List<String> factorNameList = new ArrayList<>();
                List<String> factorCodeList = new ArrayList<>();
                List<String> factorNameAndCodeList = new ArrayList<>();
                factorList.forEach(factor -> {
                    factorNameList.add(factor.getName() + splitRefStr + factor.getId());
                    factorCodeList.add(factor.getCode() + splitRefStr + factor.getId());
                });
                if (factorNameList.size() > 0) {
                    factorNameAndCodeList.addAll(factorNameList);
                }
                if (factorCodeList.size() > 0) {
                    factorNameAndCodeList.addAll(factorCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_factor.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), factorCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_factor.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), factorNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_factor.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), factorNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_project.getCode())) {
                // Projects build the same three lists from ProjectService rows.
                ProjectService projectService = SpringUtil.getBean(ProjectService.class);
                List<Project> projectList = projectService.queryList(paramMap);
                List<String> projectNameList = new ArrayList<>();
                List<String> projectCodeList = new ArrayList<>();
                List<String> projectNameAndCodeList = new ArrayList<>();
                projectList.forEach(project -> {
                    projectNameList.add(project.getName() + splitRefStr + project.getId());
                    projectCodeList.add(project.getCode() + splitRefStr + project.getId());
                });
                if (projectNameList.size() > 0) {
                    projectNameAndCodeList.addAll(projectNameList);
                }
                if (projectCodeList.size() > 0) {
                    projectNameAndCodeList.addAll(projectCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_project.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), projectCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_project.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), projectNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_project.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), projectNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_product.getCode())) {
                // Products build the same three lists from ProductService rows.
                ProductService productService = SpringUtil.getBean(ProductService.class);
                List<Product> productList = productService.queryList(paramMap);
                List<String> productNameList = new ArrayList<>();
                List<String> productCodeList = new ArrayList<>();
                List<String> productNameAndCodeList = new ArrayList<>();
                productList.forEach(product -> {
                    productNameList.add(product.getName() + splitRefStr + product.getId());
                    productCodeList.add(product.getCode() + splitRefStr + product.getId());
                });
                if (productNameList.size() > 0) {
                    productNameAndCodeList.addAll(productNameList);
                }
                if (productCodeList.size() > 0) {
                    productNameAndCodeList.addAll(productCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_product.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), productCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_product.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), productNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_product.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), productNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_contract.getCode())) {
                // Contracts build the same three lists from ConstractService rows.
                ConstractService constractService = SpringUtil.getBean(ConstractService.class);
                List<Constract> constractList = constractService.queryList(paramMap);
                List<String> constractNameList = new ArrayList<>();
                List<String> constractCodeList = new ArrayList<>();
                List<String> constractNameAndCodeList = new ArrayList<>();
                constractList.forEach(constract -> {
                    constractNameList.add(constract.getName() + splitRefStr + constract.getId());
                    constractCodeList.add(constract.getCode() + splitRefStr + constract.getId());
                });
                if (constractNameList.size() > 0) {
                    constractNameAndCodeList.addAll(constractNameList);
                }
                if (constractCodeList.size() > 0) {
                    constractNameAndCodeList.addAll(constractCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_contract.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), constractCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_contract.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), constractNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_contract.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), constractNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_cust.getCode())) {
                // Customers build the same three lists from CustBaseService rows.
                CustBaseService custBaseService = SpringUtil.getBean(CustBaseService.class);
                List<CustBase> custBaseList = custBaseService.queryList(paramMap);
                List<String> custBaseNameList = new ArrayList<>();
                List<String> custBaseCodeList = new ArrayList<>();
                List<String> custBaseNameAndCodeList = new ArrayList<>();
                custBaseList.forEach(custBase -> {
                    custBaseNameList.add(custBase.getName() + splitRefStr + custBase.getId());
                    custBaseCodeList.add(custBase.getCode() + splitRefStr + custBase.getId());
                });
                if (custBaseNameList.size() > 0) {
                    custBaseNameAndCodeList.addAll(custBaseNameList);
                }
                if (custBaseCodeList.size() > 0) {
                    custBaseNameAndCodeList.addAll(custBaseCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_cust.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), custBaseCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_cust.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), custBaseNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_cust.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), custBaseNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_bline.getCode())) {
                // Blines build the same three lists from BlineService rows.
                BlineService blineService = SpringUtil.getBean(BlineService.class);
                List<Bline> blineList = blineService.queryList(paramMap);
                List<String> blineNameList = new ArrayList<>();
                List<String> blineCodeList = new ArrayList<>();
                List<String> blineNameAndCodeList = new ArrayList<>();
                blineList.forEach(bline -> {
                    blineNameList.add(bline.getName() + splitRefStr + bline.getId());
                    blineCodeList.add(bline.getCode() + splitRefStr + bline.getId());
                });
                if (blineNameList.size() > 0) {
                    blineNameAndCodeList.addAll(blineNameList);
                }
                if (blineCodeList.size() > 0) {
                    blineNameAndCodeList.addAll(blineCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_bline.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), blineCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_bline.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), blineNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_bline.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), blineNameAndCodeList);
            } else if (toFirmField.equals(FileRuleEnum.TOFIRMFIELD_seatid.getCode())) {
                // Seats build the same three lists from SeatService rows.
                SeatService seatService = SpringUtil.getBean(SeatService.class);
                List<Seat> seatList = seatService.queryList(paramMap);
                List<String> seatNameList = new ArrayList<>();
                List<String> seatCodeList = new ArrayList<>();
                List<String> seatNameAndCodeList = new ArrayList<>();
                seatList.forEach(seat -> {
                    seatNameList.add(seat.getName() + splitRefStr + seat.getId());
                    seatCodeList.add(seat.getCode() + splitRefStr + seat.getId());
                });
                if (seatNameList.size() > 0) {
                    seatNameAndCodeList.addAll(seatNameList);
                }
                if (seatCodeList.size() > 0) {
                    seatNameAndCodeList.addAll(seatCodeList);
                }
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_seatid.getCode() + FileRuleEnum.MATCHRULE_codematch.getCode(), seatCodeList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_seatid.getCode() + FileRuleEnum.MATCHRULE_namematch.getCode(), seatNameList);
                initRefMap.put(FileRuleEnum.TOFIRMFIELD_seatid.getCode() + FileRuleEnum.MATCHRULE_codeornamematch.getCode(), seatNameAndCodeList);
            }
        }
        // Only the branch for the given field runs, so the map holds either no keys or exactly
        // three.
        return initRefMap;
    }

    /**
     * 处理单个对像值
     *
     * @param data
     * @return
     */
    public String dealWithStrData(String data) {
        // Removes line feeds, carriage returns and tabs anywhere in the text, not only at the
        // ends, then trims. For example, Al, tab, pha followed by a newline becomes Alpha. Null
        // and empty input come back unchanged.
        if (!StringUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            data = data.replace("\r", "");
            data = data.replace("\t", "");
            data = data.replace("\r\n", "");
            data = data.trim();
        }
        return data;
    }

    /**
     * 转义sql字符串中的单引号
     *
     * @param value
     * @return
     */
    private static String escapeSqlValue(String value) {
        // Doubles each single quote so the value stays one SQL string literal; for example, a'b
        // becomes a''b. Null is returned as null.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * 比较值：数值原样输出，其他值作为字符串输出
     *
     * @param value
     * @return
     */
    private static String toSqlComparable(String value) {
        // Text that BigDecimal accepts, such as 100, -3.5 or 1e3, goes into the SQL unquoted for a
        // numeric comparison. Anything else, such as abc, becomes the quoted literal 'abc' with
        // its quotes doubled.
        try {
            new BigDecimal(value);
            return value;
        } catch (NumberFormatException e) {
            return "'" + escapeSqlValue(value) + "'";
        }
    }

    /**
     * 根据一个流水去分割成多个Map<String,List<Incomeaffirm>>  transacId2IncomeaffirmMap
     * 目的：在一个线程中完成必须在一个线程中处理的数据
     *
     * @param incomeaffirmList
     * @return
     */
    Map<String, List<Incomeaffirm>> getTransacId2IncomeaffirmMap(List<Incomeaffirm> incomeaffirmList) {
        // Groups claims by flowdetailId and keeps input order inside each group. Claims with a
        // null flowdetailId share one group under the null key, which HashMap permits.
        Map<String, List<Incomeaffirm>> transacId2IncomeaffirmMap = new HashMap<>();
        for (Incomeaffirm incomeaffirm : incomeaffirmList) {
            // An existing group is extended. The first claim seen for an id starts a new list and
            // stores it under that id.
            List<Incomeaffirm> incomeaffirms = transacId2IncomeaffirmMap.get(incomeaffirm.getFlowdetailId());
            if (incomeaffirms != null && incomeaffirms.size() > 0) {
                incomeaffirms.add(incomeaffirm);
            } else {
                incomeaffirms = new ArrayList<>();
                incomeaffirms.add(incomeaffirm);
                transacId2IncomeaffirmMap.put(incomeaffirm.getFlowdetailId(), incomeaffirms);
            }
        }
        return transacId2IncomeaffirmMap;
    }

    /**
     * 将拼接的字符串分割成list
     *
     * @param content
     * @return
     */
    public List<String> getSplitStrList(String content) {
        // Returns null, not an empty list, for null or empty content, so callers check for null
        // before iterating.
        List<String> splitStrList = null;
        if (!StringUtils.isEmpty(content)) {
            splitStrList = new ArrayList<>();
            // Full-width commas, slashes, line feeds and carriage returns all become plain commas
            // before the split. For example, A，B/C followed by a line break becomes A,B,C, and
            // yields A, B and C. Blank pieces, such as the space in A, ,B, are dropped, and each
            // kept piece is trimmed.
            content = content.replace("，", ",");
            content = content.replace("/", ",");
            content = content.replace("\n", ",");
            content = content.replace("\r", ",");
            String[] contents = content.split(",");
            for (String s : contents) {
                if (!s.trim().isEmpty()) {
                    splitStrList.add(s.trim());
                }
            }
        }
        return splitStrList;
    }
}
