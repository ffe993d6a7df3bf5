/*
 * Converts income bills and their detail lines from the NC-named entities into local Incomebill
 * and Incomebilldetail records, and saves, updates, rejects or deletes them, each public operation
 * in one transaction. Save and update follow the same path: convert, copy bill numbers and some
 * fields between bills and details, replace archive codes with ids through table lookups, and
 * record per-bill failures in a SyncVO keyed by bill number. Bills with any recorded failure, and
 * their details, are then dropped before the batch write. The static field-to-table and
 * field-to-column maps drive every code lookup. The gk2Nc methods map local records back to the
 * NC-named entities, reading the code getters rather than the stored ids.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.frm.ese.mapfcdcc.entity.MappingFcdCc;
import com.yfbank.frm.ese.mapfcdcc.service.MappingFcdCcService;
import com.galnovex.frm.secma.icm.incomebill.dao.IncomebillMapper;
import com.galnovex.frm.secma.icm.incomebill.dao.IncomebilldetailMapper;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.IncomebillEnum;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBill;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBillDetail;
import com.galnovex.frm.secma.icm.incomebill.entity.SyncVO;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.persistence.utils.DateUtil;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.persistence.bs.dao.BaseDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Stateless apart from its injected mappers and services and the two static lookup maps, so one
 * instance can serve concurrent calls. Each operation reports its results through the SyncVO it
 * returns rather than by throwing.
 */
@Service("com.galnovex.frm.secma.icm.incomebill.service.NCIncomebillService")
public class NCIncomebillService {
    private Logger logger = LoggerFactory.getLogger(NCIncomeBillDetail.class);

    @Autowired
    private IncomebillMapper incomebillMapper;
    @Autowired
    private IncomebillService incomebillService;
    @Autowired
    private IncomebilldetailService incomebilldetailService;
    @Autowired
    private IncomebilldetailMapper incomebilldetailMapper;
    @Autowired
    private MappingFcdCcService mappingFcdCcService;
    @Autowired
    private BaseDAO baseDAO;

    /**
     * Logical field name to the archive table searched by getArchiveCode2IdMap. A field name
     * missing here makes that lookup return an empty map.
     */
    private static final Map<String, String> FIELD_2_TABLE_NAME = new HashMap<>();
    /**
     * Logical field name to the column that holds the code in the matching table. Every entry
     * currently uses "code".
     */
    private static final Map<String, String> FIELD_2_COLUMN = new HashMap<>();

    static {
        FIELD_2_TABLE_NAME.put("incomeType", "ise_incometype");
        FIELD_2_TABLE_NAME.put("currency", "mspub_ccurrency");
        FIELD_2_TABLE_NAME.put("cust", "mspub_custbase");
        FIELD_2_TABLE_NAME.put("costcenter", "fdip_etl.t_etl_nc65_org_dept");
        // The organization table name comes from the reference configuration and is read once,
        // when the class is initialised, not fixed here.
        FIELD_2_TABLE_NAME.put("org", RefCommonUtil.getRefParamConfig("icmOrganizationRef").getTableName());
        FIELD_2_TABLE_NAME.put("project", "mspub_project");
        FIELD_2_TABLE_NAME.put("product", "mspub_product");

        FIELD_2_COLUMN.put("incomeType", "code");
        FIELD_2_COLUMN.put("currency", "code");
        FIELD_2_COLUMN.put("cust", "code");
        FIELD_2_COLUMN.put("costcenter", "code");
        FIELD_2_COLUMN.put("org", "code");
        FIELD_2_COLUMN.put("project", "code");
        FIELD_2_COLUMN.put("product", "code");
    }

    /**
     * The steps must keep this order. fillDetailBillNo gives details the bill number that failures
     * are keyed on. The cost-center mapping reads the raw org and dept codes, and
     * translateSyncBill then overwrites those codes with ids. Only bills with no recorded failure,
     * and details carrying their numbers, are inserted.
     */
    @Transactional
    public SyncVO saveNcBill(List<NCIncomeBill> ncIncomeBillList, List<NCIncomeBillDetail> ncIncomeBillDetailList) {
        SyncVO context = new SyncVO();
        List<Incomebill> incomebillList = this.nc2GkIncomeBill(ncIncomeBillList);
        List<Incomebilldetail> incomebilldetails = this.nc2GkIncomeBillDetail(ncIncomeBillDetailList);
        // Also copies bank account, customer and project from details onto their parent bills, so
        // those values are translated along with the bill's own fields below.
        this.fillDetailBillNo(incomebillList, incomebilldetails);

        // Must run before translation. It builds its key from the untranslated accountancy org and
        // cost center codes, which translateSyncBill later replaces with ids.
        this.checkAndFillMapingFcdCc(incomebillList, context);

        this.translateSyncBill(incomebillList, incomebilldetails, context);

        Map<String, String> failedMessage = context.getFailedMessage();
        // Every key in the failure map counts as a failed bill number. Without a failure map the
        // set is empty and nothing is filtered.
        Set<String> failedBillNoSet = failedMessage != null ? failedMessage.keySet() : new HashSet<>();
        context.setFailedBillNo(failedBillNoSet);
        if(failedBillNoSet.size() > 0) {
            incomebillList = incomebillList.stream().filter(item->!failedBillNoSet.contains(item.getBillNo())).collect(Collectors.toList());
            // Details are filtered by the bill number copied onto them from their parent. A detail
            // whose pid matched no bill carries no bill number, so it is never removed here.
            incomebilldetails = incomebilldetails.stream().filter(item->!failedBillNoSet.contains(item.getBillNo())).collect(Collectors.toList());
        }
        // Empty batches are skipped so the mapper is never called with an empty list.
        if (incomebillList.size() > 0) {
            this.incomebillMapper.insertBatch(incomebillList);
        }

        if  (incomebilldetails.size() > 0) {
            this.incomebilldetailMapper.insertBatch(incomebilldetails);
        }

        return context;
    }

    /**
     * Loads the whole mapping table on every call and builds a lookup from "org#dept" to a
     * cost-center id. When two rows share a key, the later row wins. Each bill whose pair has no
     * mapping gets a failure message and keeps its belongCostcenter unset.
     */
    private void checkAndFillMapingFcdCc(List<Incomebill> incomebillList, SyncVO context) {
        List<MappingFcdCc> all = mappingFcdCcService.queryAll();
        Map<String, String> orgDept2Cc = new HashMap<>();
        for (MappingFcdCc mappingFcdCc : all) {
            // For example, org code "A01" and dept code "D02" give the key "A01#D02". A bill with
            // a null org produces "null#D02", which no mapping row supplies.
            String key = mappingFcdCc.getFcoCode() + "#" + mappingFcdCc.getFcdCode();
            String value = mappingFcdCc.getCcId();
            orgDept2Cc.put(key, value);
        }
        for (Incomebill incomebill : incomebillList) {
            String billNo = incomebill.getBillNo();
            String org = incomebill.getAccountancyOrg();
            String dept = incomebill.getCostcenter();
            String key = org + "#" + dept;
            String ccId = orgDept2Cc.get(key);
            if (StrUtil.isEmpty(ccId)) {
                context.putFailedMessage(billNo, "找不到单据的组织" + org + "与部门" + dept + "对应的责任中心");
                // The loop goes on after a miss, so one call reports every unmapped bill rather
                // than only the first.
                continue;
            }
            incomebill.setBelongCostcenter(ccId);
        }
    }

    /**
     * Converts and translates as on save, takes stored ts values, then saves every bill except
     * ones already submitted or with a recorded failure. The returned context carries the messages.
     */
    @Transactional
    public SyncVO updateNcBill(List<NCIncomeBill> ncIncomeBillList, List<NCIncomeBillDetail> ncIncomeBillDetailList) {
        // Unlike saveNcBill, no cost-center mapping step runs here, so belongCostcenter is not set
        // from the mapping table.
        SyncVO context = new SyncVO();
        List<Incomebill> incomebillList = this.nc2GkIncomeBill(ncIncomeBillList);
        List<Incomebilldetail> incomebilldetails = this.nc2GkIncomeBillDetail(ncIncomeBillDetailList);

        this.fillDetailBillNo(incomebillList, incomebilldetails);
        this.translateSyncBill(incomebillList, incomebilldetails, context);

        // Bill ids are gathered after translation, which changes codes but not ids, for the
        // submitted-state query further down.
        Set<String> ids = new HashSet<>();
        incomebillList.forEach(item->ids.add(item.getId()));

        // resetTs picks its branch from the runtime type of the list's first element, so bills and
        // details must be passed as separate lists. A ts miss is recorded as a failure under the
        // bill number.
        this.resetTs((List) incomebillList, context);
        this.resetTs(incomebilldetails, context);

        // Bills already submitted, and details whose pid points at them, are dropped from saving
        // below, as are bills with any recorded failure and details carrying their billNo.
        List<Map<String, String>> submittedBillMap = incomebillMapper.querySubmittedBillIds(ids);
        // For example, if bills "b1" and "b2" come in and only "b1" is submitted, "b1" gets a
        // message and is dropped here, along with every detail whose pid is "b1".
        Set<String> submittedBillIds = new HashSet<>();
        if (submittedBillMap.size() > 0) {
            for (Map<String, String> bill : submittedBillMap) {
                String id = bill.get("id");
                submittedBillIds.add(id);
            }
            for (Incomebill incomebill : incomebillList) {
                String id = incomebill.getId();
                String billNo = incomebill.getBillNo();
                if (submittedBillIds.contains(id)) {
                    context.putFailedMessage(billNo, "单据" + billNo + "已提交，无法进行修改");
                }
            }
            // Set at this point so the failed bill numbers are present even if the general failure
            // filter below finds nothing more to add.
            context.setFailedBillNo(context.getFailedMessage().keySet());
            incomebillList = incomebillList.stream().filter(item->!submittedBillIds.contains(item.getId())).collect(Collectors.toList());
            incomebilldetails = incomebilldetails.stream().filter(item->!submittedBillIds.contains(item.getPid())).collect(Collectors.toList());
        }

        // Covers failures from translation and from resetTs. Submitted bills already have
        // messages, so this filter would also remove them.
        Map<String, String> failedMessage = context.getFailedMessage();
        if (failedMessage != null && failedMessage.size() > 0) {
            Set<String> failedBillNoSet = failedMessage.keySet();
            context.setFailedBillNo(failedBillNoSet);
            incomebillList = incomebillList.stream().filter(item->!failedBillNoSet.contains(item.getBillNo())).collect(Collectors.toList());
            incomebilldetails = incomebilldetails.stream().filter(item->!failedBillNoSet.contains(item.getBillNo())).collect(Collectors.toList());
        }

        // Goes through the services' saveBatch rather than the mappers' insertBatch used by
        // saveNcBill, because these records already exist.
        if (CollectionUtil.isNotEmpty(incomebillList)) {
            incomebillService.saveBatch(incomebillList);
        }
        if (CollectionUtil.isNotEmpty(incomebilldetails)) {
            incomebilldetailService.saveBatch(incomebilldetails);
        }

        return context;
    }

    private void resetTs(List<? extends AbsDrModel> billList, SyncVO context) {
        // Replace each record's ts with the one stored in the system; records not found are reported as failed
        if (billList.isEmpty()) {
            return;
        }
        // Ids are read through AbsDrModel and cast to String, so both entity kinds must use String
        // ids.
        Set<String> ids = new HashSet<>();
        billList.forEach(item -> ids.add((String) item.getId()));

        // Only the first element decides the branch, so a list that mixes bills and details would
        // be read as all one type. A list of neither type is left unchanged.
        AbsDrModel example = billList.get(0);
        List<Map<String, String>> idTsList = null;
        Map<String, String> id2Ts = new HashMap<>();
        // Taking the ts stored in the database replaces the "now" that conversion wrote. For
        // example, with ids {"b1","b2"} where only "b1" is found, "b1" takes its stored ts and
        // "b2" is reported as not existing and keeps its conversion-time ts.
        if ((Object) example instanceof Incomebill) {
            idTsList = incomebillMapper.queryTsByIds(ids);
            for (Map<String, String> item : idTsList) {
                String id = item.get("id");
                String ts = item.get("ts");
                id2Ts.put(id, ts);
            }
            for (Object bill : billList) {
                String id = ((Incomebill) bill).getId();
                String billNo = ((Incomebill) bill).getBillNo();
                String ts = id2Ts.get(id);
                if (StrUtil.isEmpty(ts)) {
                    context.putFailedMessage(billNo, "单据" + billNo + "在管会系统中不存在");
                    continue;
                }
                ((Incomebill) bill).setTs(ts);
            }
        }
        // A detail miss is reported under its parent's bill number, which fillDetailBillNo copied
        // earlier, so the whole bill fails rather than one line.
        if (example instanceof Incomebilldetail) {
            idTsList = incomebilldetailMapper.queryTsByIds(ids);
            for (Map<String, String> item : idTsList) {
                String id = item.get("id");
                String ts = item.get("ts");
                id2Ts.put(id, ts);
            }
            for (Object bill : billList) {
                String id = ((Incomebilldetail) bill).getId();
                String billNo = ((Incomebilldetail) bill).getBillNo();
                String ts = id2Ts.get(id);
                if (StrUtil.isEmpty(ts)) {
                    context.putFailedMessage(billNo, "单据明细所属单据" + billNo + "在管会系统中不存在");
                    continue;
                }
                ((Incomebilldetail) bill).setTs(ts);
            }
        }
    }

    @Transactional
    public SyncVO rejectNcBill(Map<String, String> id2BpmOpinion) {
        SyncVO context = new SyncVO();

        // The key set is a live view of the caller's map. Removing entries below changes both the
        // set and the map the caller passed in.
        Set<String> ids = id2BpmOpinion.keySet();
        // Returns id and billno rows for the bills among these ids that the query treats as not
        // passed. Those bills cannot be rejected.
        List<Map<String, String>> failedBill = this.incomebillMapper.queryUnPassedBillIds(ids);
        if (CollectionUtil.isNotEmpty(failedBill)) {
            for (Map<String, String> idAndBillNo : failedBill) {
                String id =  idAndBillNo.get("id");
                String billno = idAndBillNo.get("billno");
                context.putFailedMessage(billno, "单据" + billno + "未审批通过，无法驳回");
                // Dropping the entry keeps its opinion out of the update below. The caller's map
                // ends up holding only the ids that were actually updated.
                id2BpmOpinion.remove(id);
            }
            context.setFailedBillNo(context.getFailedMessage().keySet());
        }
        // Skipped when every bill failed, so the update never receives an empty map.
        if (id2BpmOpinion.size() > 0) {
            this.incomebillMapper.updateBpmOpinion(id2BpmOpinion);
        }
        return context;
    }

    @Transactional
    public SyncVO deleteNcBill(Set<String> ids) {
        SyncVO context = new SyncVO();
        List<Map<String, String>> submittedBills = incomebillMapper.querySubmittedBillIds(ids);
        if (CollectionUtil.isNotEmpty(submittedBills)) {
            for (Map<String, String> item : submittedBills) {
                String billno = item.get("billno");
                String id = item.get("id");
                ids.remove(id);
                context.putFailedMessage(billno, "单据" + billno + "已提交，无法进行删除");
            }
            context.setFailedBillNo(context.getFailedMessage().keySet());
        }

        if (CollectionUtil.isNotEmpty(ids)) {
            // Details are deleted by their pid using the same surviving bill ids, so a submitted
            // bill keeps its details.
            this.incomebillMapper.deleteByIds(ids);
            this.incomebilldetailMapper.deleteByPids(ids);
        }
        return context;
    }

    /**
     * Joins each detail to its parent through pid = bill id. Details with no matching parent are
     * left untouched.
     */
    private void fillDetailBillNo(List<Incomebill> incomebillList, List<Incomebilldetail> incomebilldetails) {
        Map<String, Incomebill> map = new HashMap<>();
        for (Incomebill incomebill : incomebillList) {
            String id = incomebill.getId();
            map.put(id, incomebill);
        }
        for (Incomebilldetail incomebilldetail : incomebilldetails) {
            String billId = incomebilldetail.getPid();
            Incomebill parentBill = map.get(billId);
            if (parentBill != null) {
                incomebilldetail.setBillNo(parentBill.getBillNo());
                // Each matched detail overwrites the parent's bank account, so the last detail in
                // list order wins.
                parentBill.setBankAccount(incomebilldetail.getBankAccount());
                // Customer and project are filled only while the parent's value is blank. The
                // first detail with a non-blank value therefore wins; for example, details with
                // customers "", "C1", "C2" leave the parent with "C1".
                if (!StringUtils.hasText(parentBill.getCust())) {
                    parentBill.setCust(incomebilldetail.getCust());
                }
                if (!StringUtils.hasText(parentBill.getProject())) {
                    parentBill.setProject(incomebilldetail.getProject());
                }
            }
        }
    }

    /**
     * Replaces code values with ids in place, running one archive query per kind of code. A code
     * with no id is recorded as a failure under the bill number. Customer is the exception: an
     * unknown customer is blanked instead. Currency is read only from bills and product only from
     * details.
     */
    public void translateSyncBill(List<Incomebill> incomebillList, List<Incomebilldetail> incomebilldetailList, SyncVO context) {
        Set<String> incomeTypeCodes = new HashSet<>();
        Set<String> currencyCodes = new HashSet<>();
        Set<String> custCodes = new HashSet<>();
        Set<String> departCodes = new HashSet<>();
        Set<String> orgCodes = new HashSet<>();
        Set<String> projectCodes = new HashSet<>();
        Set<String> productCodes = new HashSet<>();

        // Codes from bills and details go into one set per kind, so each distinct code is queried
        // once.
        for (Incomebill incomebill : incomebillList) {
            String incomeType = incomebill.getIncomeType();
            if (StrUtil.isNotEmpty(incomeType)) {
                incomeTypeCodes.add(incomeType);
            }
            String currency = incomebill.getCurrency();
            if (StrUtil.isNotEmpty(currency)) {
                currencyCodes.add(currency);
            }
            String cust = incomebill.getCust();
            if (StrUtil.isNotEmpty(cust)) {
                custCodes.add(cust);
            }
            String costcenter = incomebill.getCostcenter();
            if (StrUtil.isNotEmpty(costcenter)) {
                departCodes.add(costcenter);
            }
            String accountancyOrg = incomebill.getAccountancyOrg();
            if (StrUtil.isNotEmpty(accountancyOrg)) {
                orgCodes.add(accountancyOrg);
            }
            String project = incomebill.getProject();
            if (StrUtil.isNotEmpty(project)) {
                projectCodes.add(project);
            }
        }
        for (Incomebilldetail incomebill : incomebilldetailList) {
            String incomeType = incomebill.getIncomeType();
            if (StrUtil.isNotEmpty(incomeType)) {
                incomeTypeCodes.add(incomeType);
            }
            String cust = incomebill.getCust();
            if (StrUtil.isNotEmpty(cust)) {
                custCodes.add(cust);
            }
            String costcenter = incomebill.getCostcenter();
            if (StrUtil.isNotEmpty(costcenter)) {
                departCodes.add(costcenter);
            }
            String project = incomebill.getProject();
            if (StrUtil.isNotEmpty(project)) {
                projectCodes.add(project);
            }
            String product = incomebill.getProduct();
            if (StrUtil.isNotEmpty(product)) {
                productCodes.add(product);
            }
            String accountancyOrg = incomebill.getAccountancyOrg();
            if (StrUtil.isNotEmpty(accountancyOrg)) {
                orgCodes.add(accountancyOrg);
            }
        }
        // A map stays null when its code set is empty. In that case no record has the field, so
        // the null map is never consulted for it.
        Map<String, String> incomeTypeCode2Id = null;
        Map<String, String> currencyCode2Id = null;
        Map<String, String> custCode2Id = null;
        Map<String, String> deptCode2Id = null;
        Map<String, String> orgCode2Id = null;
        Map<String, String> projectCode2Id = null;
        Map<String, String> productCode2Id = null;

        if (incomeTypeCodes.size() > 0) {
            incomeTypeCode2Id = getArchiveCode2IdMap("incomeType", incomeTypeCodes);
        }
        if (currencyCodes.size() > 0) {
            currencyCode2Id = getArchiveCode2IdMap("currency", currencyCodes);
        }
        if (custCodes.size() > 0) {
            custCode2Id = getArchiveCode2IdMap("cust", custCodes);
        }
        if (departCodes.size() > 0) {
            deptCode2Id = getArchiveCode2IdMap("costcenter", departCodes);
        }
        if (orgCodes.size() > 0 ) {
            orgCode2Id = getArchiveCode2IdMap("org", orgCodes);
        }
        if (projectCodes.size() > 0 ) {
            projectCode2Id = getArchiveCode2IdMap("project", projectCodes);
        }
        if  (productCodes.size() > 0) {
            productCode2Id = getArchiveCode2IdMap("product", productCodes);
        }
        // Accountancy org must be translated before cost center in this loop. The department
        // lookup key joins the already-translated org value with the department code.
        for (Incomebill incomebill : incomebillList) {
            String billNo = incomebill.getBillNo();
            String incomeType = incomebill.getIncomeType();
            if (StrUtil.isNotEmpty(incomeType)) {
                // A null or empty map means nothing was found at all, so it gets the same message
                // as a single missing code.
                if (CollectionUtil.isNotEmpty(incomeTypeCode2Id)) {
                    String id = incomeTypeCode2Id.get(incomeType);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + incomeType + "的收入类型");
                    } else {
                        incomebill.setIncomeType(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + incomeType + "的收入类型");
                }
            }

            String currency = incomebill.getCurrency();
            if (StrUtil.isNotEmpty(currency)) {
                if (CollectionUtil.isNotEmpty(currencyCode2Id)) {
                    String id = currencyCode2Id.get(currency);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + currency + "的币种");
                    } else {
                        incomebill.setCurrency(id);
                    }

                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + currency + "的币种");
                }
            }
            // An unknown customer does not fail the bill. The field is set to an empty string, and
            // the bill is still saved.
            String cust = incomebill.getCust();
            if (StrUtil.isNotEmpty(cust)) {
                if (CollectionUtil.isNotEmpty(custCode2Id)) {
                    String id = custCode2Id.get(cust);
                    if (StrUtil.isEmpty(id)) {
                        incomebill.setCust("");
                    } else {
                        incomebill.setCust(id);
                    }
                } else {
                    incomebill.setCust("");
                }
            }
            String accountancyOrg = incomebill.getAccountancyOrg();
            if (StrUtil.isNotEmpty(accountancyOrg)) {
                if (CollectionUtil.isNotEmpty(orgCode2Id)) {
                    String id = orgCode2Id.get(accountancyOrg);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + accountancyOrg + "组织");
                    } else {
                        incomebill.setAccountancyOrg(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + accountancyOrg + "的组织");
                }
            }

            // The key joins the org value and the department code with no separator. For example,
            // org "01" translated to "ORG9" plus department "D1" gives "ORG9D1". If the org lookup
            // failed, its original code is used instead. The department map must carry keys in
            // this joined form.
            String costcenter = incomebill.getCostcenter();
            if (StrUtil.isNotEmpty(costcenter)) {
                if (CollectionUtil.isNotEmpty(deptCode2Id)) {
                    String id = deptCode2Id.get(incomebill.getAccountancyOrg() + costcenter);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + costcenter + "的部门");
                    } else {
                        incomebill.setCostcenter(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + costcenter + "的部门");
                }
            }
            String project = incomebill.getProject();
            if (StrUtil.isNotEmpty(project)) {
                if (CollectionUtil.isNotEmpty(projectCode2Id)) {
                    String id = projectCode2Id.get(project);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + project + "的项目");
                    } else {
                        incomebill.setProject(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + project + "的项目");
                }
            }
        }
        // Runs the same rules as the bill loop, using each detail's own org to build its
        // department key. Failures are recorded under the detail's parent bill number.
        for (Incomebilldetail incomebilldetail : incomebilldetailList) {
            String billNo = incomebilldetail.getBillNo();
            String incomeType = incomebilldetail.getIncomeType();
            if (StrUtil.isNotEmpty(incomeType)) {
                if (CollectionUtil.isNotEmpty(incomeTypeCode2Id)) {
                    String id = incomeTypeCode2Id.get(incomeType);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + incomeType + "的收入类型");
                    } else {
                        incomebilldetail.setIncomeType(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + incomeType + "的收入类型");
                }
            }
            String cust = incomebilldetail.getCust();
            if (StrUtil.isNotEmpty(cust)) {
                if (CollectionUtil.isNotEmpty(custCode2Id)) {
                    String id = custCode2Id.get(cust);
                    if (StrUtil.isEmpty(id)) {
                        incomebilldetail.setCust("");
                    } else {
                        incomebilldetail.setCust(id);
                    }
                } else {
                    incomebilldetail.setCust("");
                }
            }
            // Translated before the cost center below for the same key-building reason as in the
            // bill loop.
            String accountancyOrg = incomebilldetail.getAccountancyOrg();
            if (StrUtil.isNotEmpty(accountancyOrg)) {
                if (CollectionUtil.isNotEmpty(orgCode2Id)) {
                    String id = orgCode2Id.get(accountancyOrg);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + accountancyOrg + "组织");
                    } else {
                        incomebilldetail.setAccountancyOrg(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + accountancyOrg + "的组织");
                }
            }

            String costcenter = incomebilldetail.getCostcenter();
            if (StrUtil.isNotEmpty(costcenter)) {
                if (CollectionUtil.isNotEmpty(deptCode2Id)) {
                    String id = deptCode2Id.get(incomebilldetail.getAccountancyOrg() + costcenter);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + costcenter + "的部门");
                    } else {
                        incomebilldetail.setCostcenter(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + costcenter + "的部门");
                }
            }
            String project = incomebilldetail.getProject();
            if (StrUtil.isNotEmpty(project)) {
                if (CollectionUtil.isNotEmpty(projectCode2Id)) {
                    String id = projectCode2Id.get(project);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + project + "的项目");
                    } else {
                        incomebilldetail.setProject(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + project + "的项目");
                }
            }
            String product = incomebilldetail.getProduct();
            if (StrUtil.isNotEmpty(product)) {
                if (CollectionUtil.isNotEmpty(productCode2Id)) {
                    String id = productCode2Id.get(product);
                    if (StrUtil.isEmpty(id)) {
                        context.putFailedMessage(billNo, "管会系统中不存在编码为" + product + "的产品");
                    } else {
                        incomebilldetail.setProduct(id);
                    }
                } else {
                    context.putFailedMessage(billNo, "管会系统中不存在编码为" + product + "的产品");
                }
            }
        }
    }

    /**
     * Looks up the ids for a set of codes in the table and column registered for fieldName. Both
     * the table and the column names come from the static maps, never from callers.
     */
    public Map<String, String> getArchiveCode2IdMap(String fieldName, Set<String> codes) {
        String tableName = FIELD_2_TABLE_NAME.get(fieldName);
        String codeColName = FIELD_2_COLUMN.get(fieldName);
        // An unregistered field is logged and yields an empty map. Callers then treat every code
        // of that kind as missing, or blank it for customers.
        if (StrUtil.isEmpty(tableName) || StrUtil.isEmpty(codeColName)) {
            logger.error("未找到字段{}对应的数据库表名或编码列名", fieldName);
            return new HashMap<>();
        }
        // Each returned row must expose "id" and "code" keys. With duplicate codes, the row read
        // last overwrites the earlier one.
        List<Map<String, String>> codeAndId = incomebillMapper.queryArchiveCodeId(tableName, codeColName, codes);
        Map<String, String> code2Id = new HashMap<>();
        for (Map<String,String> archive : codeAndId) {
            String id = archive.get("id");
            String code = archive.get("code");
            code2Id.put(code, id);
        }
        return code2Id;
    }
    /**
     * Keeps the input order and converts each bill separately. The result is a new list.
     */
    public List<Incomebill> nc2GkIncomeBill(List<NCIncomeBill> ncIncomeBillList) {
        List<Incomebill> incomebillList = new ArrayList<>();
        for (NCIncomeBill ncBill : ncIncomeBillList) {
            Incomebill incomebill = this.nc2GkIncomeBill(ncBill);
            incomebillList.add(incomebill);
        }
        return incomebillList;
    }

    /**
     * The bill id is taken directly from pk_recbill, which lets update, delete and reject find the
     * same bill by the external key. Code fields are copied as codes here; translateSyncBill later
     * turns them into ids.
     */
    public Incomebill nc2GkIncomeBill(NCIncomeBill ncIncomeBill) {
        Incomebill gkBill = new Incomebill();
        gkBill.setReceiveDate(ncIncomeBill.getBill_date());
        gkBill.setBillNo(ncIncomeBill.getBill_no());
        gkBill.setIncomeType(ncIncomeBill.getDef2());
        gkBill.setInterest(ncIncomeBill.getDef3());
        gkBill.setPrincipal(ncIncomeBill.getDef4());
        gkBill.setFinancingAmount(ncIncomeBill.getDef10());
        gkBill.setSecurityAmount(ncIncomeBill.getDef11());
        gkBill.setOpponentAccount(ncIncomeBill.getDef13());
        gkBill.setOpponentOrg(ncIncomeBill.getDef14());
        // A blank or missing currency type defaults to "CNY", so every bill goes into currency
        // translation with a code.
        gkBill.setCurrency(StringUtils.hasText(ncIncomeBill.getPk_currtype()) ?  ncIncomeBill.getPk_currtype() : "CNY");
        gkBill.setCurrencyAmount(ncIncomeBill.getLocal_money());
        gkBill.setSummary(ncIncomeBill.getMemo());
        gkBill.setCust(ncIncomeBill.getPk_customer());
        gkBill.setCostcenter(ncIncomeBill.getPk_dept());
        gkBill.setProject(ncIncomeBill.getPk_jobid());
        gkBill.setAccountancyOrg(ncIncomeBill.getPk_org());
        gkBill.setId(ncIncomeBill.getPk_recbill());
        gkBill.setTotalAmount(ncIncomeBill.getPrimal_money());
        gkBill.setTradeSort(ncIncomeBill.getTrade_type());
        gkBill.setNcBpmOpinion(ncIncomeBill.getBpm_opinion());
        // A new bill starts with BPM state 0, marked as pushed and related, with both push
        // statuses set to the initial code.
        gkBill.setBpmState(0);
        gkBill.setPushedSecma(IncomebillEnum.PUSHEDSECMA_Y.getCode());
        gkBill.setIsRelateNc(IncomebillEnum.ISRELATENC_Y.getCode());
        gkBill.setNcBillStatus(ncIncomeBill.getBill_status());
        gkBill.setPushNcFileStatus(IncomebillEnum.PUSHNCSTATUS_0.getCode());
        gkBill.setPushNcStatus(IncomebillEnum.PUSHNCSTATUS_0.getCode());
        // createTime and ts receive the same formatted current time. On update, resetTs later
        // replaces ts with the stored value.
        String now = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss");
        gkBill.setCreateTime(now);
        gkBill.setCreateUser(InvocationInfoProxy.getUserid());
        gkBill.setTs(now);
        gkBill.setDr(0);
        gkBill.setFileRequired(ncIncomeBill.getHdef1());
        return gkBill;
    }

    public List<NCIncomeBill> gk2NcIncomeBill(List<Incomebill> gkBillList) {
        List<NCIncomeBill> ncIncomeBillList = new ArrayList<>();
        for (Incomebill gkBill : gkBillList) {
            NCIncomeBill ncIncomeBill = this.gk2NcIncomeBill(gkBill);
            ncIncomeBillList.add(ncIncomeBill);
        }
        return ncIncomeBillList;
    }

    /**
     * Reads the code getters, not the stored id fields, so the NC-named bill carries codes. Fields
     * such as hdef1 and the local status flags are not mapped back.
     */
    public NCIncomeBill gk2NcIncomeBill(Incomebill gkBIll) {
        NCIncomeBill ncBill = new NCIncomeBill();

        ncBill.setBill_date(gkBIll.getReceiveDate());
        ncBill.setBill_no(gkBIll.getBillNo());
        ncBill.setDef2(gkBIll.getIncomeTypeCode());
        ncBill.setDef3(gkBIll.getInterest());
        ncBill.setDef4(gkBIll.getPrincipal());
        ncBill.setDef10(gkBIll.getFinancingAmount());
        ncBill.setDef11(gkBIll.getSecurityAmount());
        ncBill.setDef13(gkBIll.getOpponentAccount());
        ncBill.setDef14(gkBIll.getOpponentOrg());
        ncBill.setPk_currtype(gkBIll.getCurrencyCode());
        ncBill.setLocal_money(gkBIll.getCurrencyAmount());
        ncBill.setMemo(gkBIll.getSummary());
        ncBill.setPk_customer(gkBIll.getCustCode());
        ncBill.setPk_dept(gkBIll.getCostcenterCode());
        ncBill.setPk_jobid(gkBIll.getProjectCode());
        ncBill.setPk_org(gkBIll.getAccountancyOrgCode());
        ncBill.setPk_recbill(gkBIll.getId());
        ncBill.setPrimal_money(gkBIll.getTotalAmount());
        ncBill.setTrade_type(gkBIll.getTradeSort());
        ncBill.setBpm_opinion(gkBIll.getNcBpmOpinion());
        ncBill.setBill_status(gkBIll.getNcBillStatus());

        return ncBill;
    }


    public List<Incomebilldetail> nc2GkIncomeBillDetail(List<NCIncomeBillDetail> ncIncomeBillDetails) {
        List<Incomebilldetail> gkIncomeBillDetailList = new ArrayList<>();
        for (NCIncomeBillDetail billDetail : ncIncomeBillDetails) {
            Incomebilldetail incomebilldetail = nc2GkIncomeBillDetail(billDetail);
            gkIncomeBillDetailList.add(incomebilldetail);
        }
        return gkIncomeBillDetailList;
    }

    /**
     * pid comes from pk_recbill, and it alone links the detail to its parent bill. No bill number
     * is set here; fillDetailBillNo supplies it later.
     */
    public Incomebilldetail nc2GkIncomeBillDetail(NCIncomeBillDetail ncIncomeBillDetail ) {
        Incomebilldetail gkBillDetail = new Incomebilldetail();

        gkBillDetail.setIncomeType(ncIncomeBillDetail.getDef2());
        gkBillDetail.setInterest(ncIncomeBillDetail.getDef3());
        gkBillDetail.setPrincipal(ncIncomeBillDetail.getDef4());
        gkBillDetail.setFinancingAmount(ncIncomeBillDetail.getDef10());
        gkBillDetail.setSecurityAmount(ncIncomeBillDetail.getDef11());
        // For details, the opponent account comes from def14 and its name from def15. For bills,
        // the opponent account comes from def13.
        gkBillDetail.setOpponentAccount(ncIncomeBillDetail.getDef14());
        gkBillDetail.setOpponentAccountName(ncIncomeBillDetail.getDef15());
        gkBillDetail.setCust(ncIncomeBillDetail.getPk_customer());
        gkBillDetail.setCostcenter(ncIncomeBillDetail.getPk_dept());
        gkBillDetail.setProject(ncIncomeBillDetail.getPk_jobid());
        gkBillDetail.setProduct(ncIncomeBillDetail.getPk_product());
        gkBillDetail.setPid(ncIncomeBillDetail.getPk_recbill());
        gkBillDetail.setId(ncIncomeBillDetail.getPk_recbill_detail());
        gkBillDetail.setAffirmAmount(ncIncomeBillDetail.getRec_primal());
        gkBillDetail.setAffirmCurrencyAmount(ncIncomeBillDetail.getRec_local());
        gkBillDetail.setReceiptType(ncIncomeBillDetail.getDef18());
        gkBillDetail.setBankAccount(ncIncomeBillDetail.getPk_account());
        gkBillDetail.setSummary(ncIncomeBillDetail.getMemo());
        gkBillDetail.setAccountancyOrg(ncIncomeBillDetail.getPk_org());
        // The same current-time string feeds both createTime and ts. On update, resetTs later
        // replaces ts with the stored value.
        String now = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss");
        gkBillDetail.setCreateTime(now);
        gkBillDetail.setCreateUser(InvocationInfoProxy.getUserid());
        gkBillDetail.setTs(now);
        gkBillDetail.setDr(0);
        gkBillDetail.setReceiptSituation(ncIncomeBillDetail.getReceipt_situation());
        gkBillDetail.setContractFinish(ncIncomeBillDetail.getContract_finish());

        return gkBillDetail;
    }

    public List<NCIncomeBillDetail> gk2NcIncomeBillDetail(List<Incomebilldetail> incomebilldetails) {
        List<NCIncomeBillDetail> res = new ArrayList<>();
        for (Incomebilldetail incomebilldetail : incomebilldetails) {
            NCIncomeBillDetail ncDetail = this.gk2NcIncomeBillDetail(incomebilldetail);
            res.add(ncDetail);
        }
        return res;
    }

    /**
     * Like gk2NcIncomeBill, this sends codes through the code getters. pid and id go back into
     * pk_recbill and pk_recbill_detail.
     */
    public NCIncomeBillDetail gk2NcIncomeBillDetail(Incomebilldetail incomebilldetail) {
        NCIncomeBillDetail ncIncomeBillDetail = new NCIncomeBillDetail();

        ncIncomeBillDetail.setDef2(incomebilldetail.getIncomeTypeCode());
        ncIncomeBillDetail.setDef3(incomebilldetail.getInterest());
        ncIncomeBillDetail.setDef4(incomebilldetail.getPrincipal());
        // def7 is always sent as an empty string. No local field feeds it.
        ncIncomeBillDetail.setDef7("");
        ncIncomeBillDetail.setPk_org(incomebilldetail.getAccountancyOrgCode());
        ncIncomeBillDetail.setDef10(incomebilldetail.getFinancingAmount());
        ncIncomeBillDetail.setDef11(incomebilldetail.getSecurityAmount());
        ncIncomeBillDetail.setDef14(incomebilldetail.getOpponentAccount());
        ncIncomeBillDetail.setDef15(incomebilldetail.getOpponentAccountName());
        ncIncomeBillDetail.setPk_customer(incomebilldetail.getCustCode());
        ncIncomeBillDetail.setPk_dept(incomebilldetail.getCostcenterCode());
        ncIncomeBillDetail.setPk_jobid(incomebilldetail.getProjectCode());
        ncIncomeBillDetail.setPk_recbill(incomebilldetail.getPid());
        ncIncomeBillDetail.setPk_recbill_detail(incomebilldetail.getId());
        ncIncomeBillDetail.setRec_local(incomebilldetail.getAffirmCurrencyAmount());
        ncIncomeBillDetail.setRec_primal(incomebilldetail.getAffirmAmount());
        ncIncomeBillDetail.setDef18(incomebilldetail.getReceiptType());
        ncIncomeBillDetail.setPk_account(incomebilldetail.getBankAccount());
        ncIncomeBillDetail.setMemo(incomebilldetail.getMemo());
        ncIncomeBillDetail.setReceipt_situation(incomebilldetail.getReceiptSituation());
        ncIncomeBillDetail.setContract_finish(incomebilldetail.getContractFinish());

        return ncIncomeBillDetail;
    }
}
