/*
 * Manages responsibility bills: it saves and deletes them through a mapper that it also hands to
 * the generic base service, fills defaults before writing, and checks cost-center authority,
 * business-type-to-factor pairs and settled periods before a save. For display it turns configured
 * external field codes into names, and on import it turns names back into codes. It builds an
 * Excel import template as three lists (sheet names, per-sheet headers, per-sheet data) in the
 * same order: the bill sheet, five reference sheets, the business-type/factor mapping sheet,
 * dimension sheets and external reference/enum sheets. The static dimension maps drive which
 * dimension sheets appear. For new rows, saveBatch runs preSetTs before getPrepared4Insert,
 * because the second copies each row's ts into its create and modify times.
 */
package com.galnovex.frm.secma.responsbill.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.ccurrency.service.CcurrencyService;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.pubserver.responsbillcset.entity.Responsbillcset_cEnum;
import com.yfbank.pubserver.srcsystem.entity.Srcsystem;
import com.yfbank.pubserver.srcsystem.service.SrcsystemService;
import com.yfbank.service.FrmGenericIntegrateService;
import com.yfbank.utils.DateTool;
import com.yfbank.utils.FrmCodingUtil;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.FrmPropertiesUtil;
import com.yfbank.utils.MybatisBatchUtils;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.RefUtils;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.fdip.pap.mdm.sdk.iuapr.IuaprModelSignUtil;
import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.frm.secma.SecmaConst;
import com.galnovex.frm.secma.busifactor.service.BusiFactorService;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService;
import com.galnovex.frm.secma.responsbill.dao.IseResponsBillMapper;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.ref.utils.RefIdToNameUtil;
import com.galnovex.iuap.pap.base.utils.http.RestRequestUtil;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 分成责任单(IseResponsBill) 服务实现类
 *
 */
@Service("com.galnovex.frm.secma.responsbill.service.IseResponsBillService")
public class IseResponsBillService extends FrmGenericIntegrateService<IseResponsBill> {

    private Logger logger = LoggerFactory.getLogger(IseResponsBillService.class);
    // 外部维护字段显示字段后缀,在查询完成后,自动将id跟name对应转化塞回entity中
    private static final String EXT_FIELD_SUFFIX = "Name";
    // 单据编码规则用 变量编码
    private static final String BUILD_BILL_CODE = "iseResponsBill";
    private static DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    // 校验字符串只包含字符和数字正则表达式
    private static final String NUMBER_CHAR_REG = "^[A-Za-z0-9]+$";
    private IseResponsBillMapper responsBillMapper;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;
    @Autowired
    private BusiFactorService busiFactorService;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SettleaccountsService settleaccountsService;
    @Autowired
    private ParamSetService paramSetService;
    @Autowired
    private CcurrencyService currencyService;
    @Autowired
    private SrcsystemService srcsystemService;
    @Autowired
    private BusinessService businessService;
    @Autowired
    private ProsharingrulesService prosharingrulesService;
    @Autowired
    private QueryWithAuthService queryWithAuthService;

    /**
     * Setter injection keeps the mapper for this class's own queries and also registers it with
     * the generic base, so inherited CRUD and paging (such as selectAllByPage) run against the
     * same mapper.
     */
    @Autowired
    public void setIseResponsBillMapper(IseResponsBillMapper eseResponsBillMapper) {
        this.responsBillMapper = eseResponsBillMapper;
        super.setGenericMapper(this.responsBillMapper);
    }

    /**
     * Maps dimension codes to Chinese labels used for sheet names and header captions; sized at
     * twice the dimension count so the nine entries fit without rehashing.
     */
    final static Map<String, String> DIM_CODE_TO_NAME = new HashMap<>(SecmaConst.ALL_DIM_SIZE * 2);

    static {
        DIM_CODE_TO_NAME.put("product", "产品");
        DIM_CODE_TO_NAME.put("project", "项目");
        DIM_CODE_TO_NAME.put("contract", "合约");
        DIM_CODE_TO_NAME.put("fundacc", "资金账户");
        DIM_CODE_TO_NAME.put("cust", "客户");
        DIM_CODE_TO_NAME.put("psn", "人员");
        DIM_CODE_TO_NAME.put("channel", "证券");
        DIM_CODE_TO_NAME.put("bline", "业务条线");
        DIM_CODE_TO_NAME.put("seat", "席位");
    }

    /**
     * Maps dimension codes to the reference codes whose data fills each dimension sheet; "fundacc"
     * has no entry, so it gets no data sheet, which matches getSheetNames and getImportEnCnHeaders
     * skipping a sheet for it.
     */
    final static Map<String, String> DIM_CODE_TO_REF = new HashMap<>(SecmaConst.ALL_DIM_SIZE * 2);

    static {
        DIM_CODE_TO_REF.put("product", "productRefWithEnable");
        DIM_CODE_TO_REF.put("project", "projectWithEnable");
        DIM_CODE_TO_REF.put("contract", "contractWithEnable");
        DIM_CODE_TO_REF.put("cust", "custBaseRefWithEnable");
        DIM_CODE_TO_REF.put("psn", "neworgdeptstaff_treegrid");
        DIM_CODE_TO_REF.put("channel", "channelRefWithEnabled");
        DIM_CODE_TO_REF.put("bline", "blineRef");
        DIM_CODE_TO_REF.put("seat", "seat_rev");
    }


    @LogConfig(busiCode = "iseResponsBill_insertSelective", busiName = "分成责任单", operation = "分成责任单保存", templateId = "iseResponsBill_insertSelective")
    @Override
    public IseResponsBill insertSelective(IseResponsBill entity) {
        // The source system is defaulted before the base insert so the stored row carries one even
        // when the caller left it blank.
        setDefaultSrcSystem(entity);
        return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "iseResponsBill_updateSelective", busiName = "分成责任单", operation = "分成责任单修改", templateId = "iseResponsBill_updateSelective")
    @Override
    public IseResponsBill updateSelective(IseResponsBill entity) {
        // Same defaulting as on insert, so an update cannot blank the source system out.
        setDefaultSrcSystem(entity);
        return super.updateSelective(entity);
    }

    @LogConfig(busiCode = "iseResponsBill_saveMultiple", busiName = "分成责任单", operation = "分成责任单批量保存", templateId = "iseResponsBill_saveMultiple")
    @Override
    public void saveBatch(List<IseResponsBill> listEntity) {
        // Rows are split: null rows and rows that already have an id go one by one through save,
        // and only id-less rows are collected for the batch insert.
        List<IseResponsBill> insertList = new ArrayList<>();
        for (int i = 0; i < listEntity.size(); i++) {
            if (listEntity.get(i) == null || null != listEntity.get(i).getId()) {
                save(listEntity.get(i));
            } else {
                insertList.add(listEntity.get(i));
            }
        }
        if (insertList.size() > 0) {
            // Timestamps must be set first because getPrepared4Insert copies each row's ts into
            // its create and last-modified times.
            this.preSetTs(insertList);
            // 为新增无主键数据生成主键和编码
            getPrepared4Insert(insertList);
            // The prepared rows, now carrying ids, bill numbers and audit fields, are written
            // through the mapper's insertBatch.
            MybatisBatchUtils.batchInsertList(insertList, IseResponsBillMapper.class, (list, mapper) -> mapper.insertBatch(list));
        }
    }

    @LogConfig(busiCode = "iseResponsBill_deleteBatch", busiName = "分成责任单", operation = "分成责任单删除", templateId = "iseResponsBill_deleteBatch")
    @Override
    public int deleteBatch(List<IseResponsBill> list) {
        return super.deleteBatch(list);
    }

    public void setDefaultSrcSystem(IseResponsBill entity) {
        // Only a blank source system is replaced; when no source system named "管理会计" exists the
        // field stays blank.
        if (StringUtils.isBlank(entity.getSrcsystem())) {
            Srcsystem srcsystem = srcsystemService.findByName("管理会计");
            if (srcsystem != null)
                entity.setSrcsystem(srcsystem.getId());
        }
    }

    /**
     * 处理外部报表字段
     */
    public void dealExternalField(List<Map> list) {
        // Null or empty input returns at once, which also protects the get(0) below.
        if (list == null || list.size() == 0) {
            return;
        }
        // The external-field configuration for the whole list is read from the first row's
        // busiType, so every row is translated with that one configuration.
        String busitype = (String) list.get(0).get("busiType");
        // Each config row supplies FIELDCODE, FIELDTYPE ("1" reference, "2" enum), REFCODE, REFURL
        // and ENUMCONTENT; with none configured the rows are left untouched.
        List<Map<String, Object>> extFields = responsBillMapper.getExtFieldByBusitype(busitype);
        if (extFields.isEmpty()) {
            return;
        }
        //外部字段返回值是枚举 则只有参数 不需要调接口
        //外部字段Map : key fieldcode, value map(key:showcode,value:name)
        Map<String, Map<String, String>> fieldEnumMap = new HashMap<>();
        //外部参照字段id集合 key:refcode, value:idlist(仅签约参照)
        Map<String, List<String>> refIdMap = new HashMap<>();
        // A set per reference code removes duplicate ids across rows before they are sent for
        // translation; a row with no value adds null to the set.
        Map<String, Set<String>> tmpRefIdMap = new HashMap<>();
        Set<String> mdmRefSet = new HashSet<>();
        for (Map<String, Object> configFieldMap : extFields) {
            String field = (String) configFieldMap.get("FIELDCODE");
            //取出参照的id集合
            //1-参照类型，2-枚举型
            if ("1".equals(configFieldMap.get("FIELDTYPE"))) {
                String refCode = (String) configFieldMap.get("REFCODE");
                String refUrl = (String) configFieldMap.get("REFURL");
                //签约参照
                if (refUrl.contains("common-ref")) {
                    // References whose URL contains "common-ref" collect the field's value from
                    // every row, since they are translated by id in one batch call.
                    if (!tmpRefIdMap.containsKey(refCode)) {
                        tmpRefIdMap.put(refCode, new HashSet<>());
                    }
                    Set<String> ids = tmpRefIdMap.get(refCode);
                    for (Map entity : list) {
                        String id = (String) entity.get(field);
                        ids.add(id);
                    }
                } else {//mdm 调用mdm接口
                    // Any other reference code is only noted here; its full data set is fetched
                    // once per code further down.
                    mdmRefSet.add(refCode);
                }
            }
            if ("2".equals(configFieldMap.get("FIELDTYPE"))) {
                // Enum fields are parsed into a code-to-label map, which the write-back loop below
                // reads.
                fieldEnumMap.put(field, this.getEnumdataFromString((String) configFieldMap.get("ENUMCONTENT"), false));
            }
        }
        // 用参照code得到它所对应的id_name,id_code
        Map<String, Map<String, String>> allIdRefNameMaps = new HashMap<>();
        Map<String, Map<String, String>> allIdRefCodeMaps = new HashMap<>();
        // 将id集合转换成列表后批量翻译
        for (String key : tmpRefIdMap.keySet()) {
            Set<String> ids = tmpRefIdMap.get(key);
            List<String> idList = new ArrayList<>(ids);
            refIdMap.put(key, idList);
        }
        // One call translates the ids of every collected reference code and returns, per code, the
        // rows found for those ids.
        Map<String, List<Map<String, Object>>> allIdRefDataMaps = RefIdToNameUtil.convertIdToName(refIdMap);
        if (allIdRefDataMaps != null && allIdRefDataMaps.size() > 0) {
            for (Map.Entry<String, List<Map<String, Object>>> entry : allIdRefDataMaps.entrySet()) {
                // 参照code
                String refCode = entry.getKey();
                // 参照config
                RefParamConfig refParamConfig = RefCommonUtil.getRefParamConfig(refCode);
                // 相同cod的参照解析结果
                Map<String, String> idRefNameMap = new HashMap<>();
                Map<String, String> idRefCodeMap = new HashMap<>();
                for (Map<String, Object> refData : entry.getValue()) {
                    // Each row is keyed by "refpk", and its name and code are read from the
                    // columns that the reference's own config names as refname and refcode.
                    idRefNameMap.put((String) refData.get("refpk"), (String) refData.get(refParamConfig.getRefname()));
                    idRefCodeMap.put((String) refData.get("refpk"), (String) refData.get(refParamConfig.getRefcode()));
                }
                allIdRefNameMaps.put(refCode, idRefNameMap);
                allIdRefCodeMaps.put(refCode, idRefCodeMap);
            }
        }
        // 用mdm参照code得到它所对应的code_name
        Map<String, Map<String, String>> mdmCode_mdmValue_NameMap = new HashMap<>();
        Map<String, Map<String, String>> mdmCode_mdmValue_CodeMap = new HashMap<>();
        if (mdmRefSet != null && mdmRefSet.size() > 0) {
            for (String mdmCode : mdmRefSet) {
                // Name and code maps are created per reference code up front, so a code whose
                // fetch fails still has an empty map and its rows get null names.
                Map<String, String> mdmMap = mdmCode_mdmValue_NameMap.get(mdmCode);
                Map<String, String> mdmcodeMap = mdmCode_mdmValue_CodeMap.get(mdmCode);
                if (mdmMap == null) {
                    mdmMap = new HashMap<>();
                    mdmCode_mdmValue_NameMap.put(mdmCode, mdmMap);
                }
                if (mdmcodeMap == null) {
                    mdmcodeMap = new HashMap<>();
                    mdmCode_mdmValue_CodeMap.put(mdmCode, mdmcodeMap);
                }
                String allDataString = IuaprModelSignUtil.getAllData(mdmCode);
                if (allDataString != null) {
                    JSONObject allData = JSON.parseObject(allDataString);
                    // The reply is used only when "code" is "200" and "status" is "success"; each
                    // data item then maps its "mdm_code" to its "name" and to its "code".
                    if (allData.getString("code") != null && allData.getString("status") != null && "200".equals(allData.getString("code")) && "success".equals(allData.getString("status"))) {
                        JSONArray data = allData.getJSONArray("data");
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                mdmMap.put(item.getString("mdm_code"), item.getString("name"));
                                mdmcodeMap.put(item.getString("mdm_code"), item.getString("code"));
                            }
                        }
                    }
                }
            }

        }
        //将外部报表字段转换后放入map
        for (Map<String, Object> configFieldMap : extFields) {
            String field = (String) configFieldMap.get("FIELDCODE");
            if ("1".equals(configFieldMap.get("FIELDTYPE"))) {
                String refCode = (String) configFieldMap.get("REFCODE");
                String refUrl = (String) configFieldMap.get("REFURL");
                Map<String, String> refIdNameMaps;
                // 签约参照
                if (refUrl.contains("common-ref")) {
                    // A missing translation map falls back to an empty map, so rows whose value
                    // cannot be found get a null name rather than an error.
                    refIdNameMaps = allIdRefNameMaps.getOrDefault(refCode, new HashMap<>());
                } else {// mdm参照
                    refIdNameMaps = mdmCode_mdmValue_NameMap.getOrDefault(refCode, new HashMap<>());
                }
                for (Map entity : list) {
                    // The display name is stored under the field code plus "Name", e.g. field
                    // "ext1" gets its name under "ext1Name", and the code stays in "ext1".
                    String key = field + EXT_FIELD_SUFFIX;
                    entity.put(key, refIdNameMaps.get(entity.get(field)));
                }
            }
            if ("2".equals(configFieldMap.get("FIELDTYPE"))) {
                for (Map entity : list) {
                    String key = field + EXT_FIELD_SUFFIX;
                    // Every type-2 field had its map put in the first loop, so this lookup finds
                    // one for each enum field.
                    Map<String, String> enumMap = fieldEnumMap.get(field);
                    entity.put(key, enumMap.get(entity.get(field)));
                }
            }
        }
    }

    public List<Map<String, Object>> getExtFieldByBusitype(String busiType) {
        // Returns the external-field configuration rows for the business type straight from the
        // mapper.
        List<Map<String, Object>> extFields = responsBillMapper.getExtFieldByBusitype(busiType);
        return extFields;
    }

    /**
     * enumcontent to Map
     *
     * @param enumContent
     * @return
     */
    private Map<String, String> getEnumdataFromString(String enumContent, boolean isImport) {
        Map<String, String> enumMap = new HashMap<>();
        // Empty or null content yields an empty map, so callers get no translations instead of an
        // exception.
        if (org.apache.commons.lang.StringUtils.isEmpty(enumContent)) {
            return enumMap;
        }
        String[] optionArr = null;
        // One separator kind is chosen per string: ASCII ';' if present, otherwise the full-width
        // '；', otherwise the whole text is one option; a string mixing both is split on ';' only.
        if (enumContent.contains(";")) {
            optionArr = enumContent.split(";");
        } else if (enumContent.contains("；")) {
            optionArr = enumContent.split("；");
        } else {
            optionArr = new String[]{enumContent};
        }
        if (optionArr != null) {
            for (int i = 0; i < optionArr.length; i++) {
                String[] keyValueArr = null;
                // Inside each option the ASCII comma is tried before the full-width one; an option
                // with neither is skipped.
                if (optionArr[i].contains(",")) {
                    keyValueArr = optionArr[i].split(",");
                } else if (optionArr[i].contains("，")) {
                    keyValueArr = optionArr[i].split("，");
                }
                // Only the first two parts are used, so "A,Yes,extra" still maps A to Yes and a
                // one-part option is dropped.
                if (keyValueArr != null && keyValueArr.length >= 2) {
                    // Display mode maps code to label, e.g. "A,Yes;B,No" gives A→Yes, B→No; import
                    // mode reverses it to Yes→A, No→B so imported labels can be turned back into
                    // codes.
                    if (!isImport) {
                        enumMap.put(keyValueArr[0], keyValueArr[1]);
                    } else {
                        enumMap.put(keyValueArr[1], keyValueArr[0]);
                    }
                }
            }
        }
        return enumMap;
    }

    /**
     * 通过参照信息拿到参照id与name对应关系
     *
     * @param refParam
     * @return
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, String> getRefData(Map<String, Object> refParam) {
        String cacheKey = "responseBill::" + refParam.get("REFCODE");
        Map<String, String> cachedRefData = (Map<String, String>) cacheManager.get(cacheKey);
        if (cachedRefData != null) {
            return cachedRefData;
        }
        Map<String, String> idNameMap = new HashMap<>();
        try {
            //设置参照查询接口url
            String newRefUrl = FrmPropertiesUtil.getPropertyCascade("workbench.newref.url");
            StringBuilder url = new StringBuilder(newRefUrl);
            url.append(refParam.get("REFURL"));
            if ("1".equals(String.valueOf(refParam.get("REFTYPE")))) {
                url.append("/blobRefTree");
            } else {
                url.append("/blobRefTreeGrid");
            }
            //传输参数
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("refCode", (String) refParam.get("REFCODE"));
            queryParams.put("refClientPageInfo.currPageIndex", "0");
            queryParams.put("refClientPageInfo.pageSize", String.valueOf(Integer.MAX_VALUE - 1));

            JSONObject jsonObject = RestRequestUtil.doGetRequest(url.toString(), queryParams);
            //返回结果转Map
            Integer status = jsonObject.getInteger("status");
            if (status == 1) {
                JSONArray refArr = jsonObject.getJSONArray("data");
                if ("1".equals(refParam.get("REFTYPE"))) {//树形参照处理
                    resolveTreeData(refArr, idNameMap);
                } else {
                    resolveTableData(refArr, idNameMap);
                }
            }
        } catch (Exception e) {
            Logger logger = LoggerFactory.getLogger(this.getClass());
            logger.error("获取参照数据失败:refcode=" + refParam.get("REFCODE"), e);
        }
        if (idNameMap.size() > 0) {
            cacheManager.setex(cacheKey, (HashMap<String, String>) idNameMap, 12 * 60 * 60);
        }
        return idNameMap;
    }

    /**
     * 树形参照result处理
     *
     * @param refArr   result
     * @param idNameMap 参照id:name Map
     */
    @SuppressWarnings("unchecked")
    private void resolveTreeData(JSONArray refArr, Map<String, String> idNameMap) {
        for (int i = 0; i < refArr.size(); i++) {
            JSONObject ref = refArr.getJSONObject(i);
            idNameMap.put(ref.getString("refpk"), ref.getString("refname"));
            if (ref.getJSONArray("children") != null && ref.getJSONArray("children").size() != 0) {
                resolveTreeData(ref.getJSONArray("children"), idNameMap);
            }
        }

    }

    /**
     * 表格参照result处理
     *
     * @param refArr    result
     * @param idNameMap 参照id:name Map
     */
    private void resolveTableData(JSONArray refArr, Map<String, String> idNameMap) {
        for (int i = 0; i < refArr.size(); i++) {
            JSONObject ref = refArr.getJSONObject(i);
            idNameMap.put(ref.getString("refpk"), ref.getString("refname"));
        }
    }

    public boolean checkSettleAccount(String period) {
        // Returns true when the period is not yet settled, that is, when bills may still be
        // written to it.
        return !businessService.checkPeriodIsSettled(period);
    }

    public void batchInsert(List<IseResponsBill> listData) {
        // One bill number is taken per row, and row i gets batchBillCodes[i], so the array length
        // must equal the list size.
        String[] batchBillCodes = FrmCodingUtil.inst().getBatchBillCodes(IseResponsBill.class, listData.size());
        // The forty placeholders are filled in column order by setValues below; adding a column
        // means changing this list and the parameter indexes together.
        String sql = "INSERT INTO ISE_RESPONSBILL (ID, YEAR, MONTH, PERIOD, BILLDATE, BILLNO, PROFIT, COSTCENTER, FACTOR, PRODUCT, BLINE, PROJECT, CHANNEL, CUST, PSN, CURRENCY, AMOUNT, SRCBILL, BILLSTATUS, SRCSYSTEM, BUSITYPE, IS_DOUBLE_COUNT, ASSESSMENT, CONTRACT, FUNDACC, SRCBILLID, IS_ATOMIC, DR, TS, LAST_MODIFIED, LAST_MODIFY_USER, CREATE_TIME, CREATE_USER,TRANSFER_OUT,TRANSFER_IN,SEAT, PK_RECORD, RECORD_CODE, RECORDTYPE,SALARY_REWARD_AMOUNT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ? ,?,?)";
        // The user id is read once on the calling thread and shared by every row as creator and
        // last modifier.
        String user = InvocationInfoProxy.getUserid();
        jdbcTemplate.batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public int getBatchSize() {
                return listData.size();
            }

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                // A new id is generated for every row, whatever id the entity already carries.
                ps.setString(1, GeneratorManager.generateID(listData.get(i)).toString());
                ps.setString(2, listData.get(i).getYear());
                ps.setString(3, listData.get(i).getMonth());
                ps.setString(4, listData.get(i).getPeriod());
                ps.setString(5, listData.get(i).getBillDate());
                ps.setString(6, batchBillCodes[i]);
                ps.setString(7, listData.get(i).getProfit());
                ps.setString(8, listData.get(i).getCostCenter());
                ps.setString(9, listData.get(i).getFactor());
                ps.setString(10, listData.get(i).getProduct());
                ps.setString(11, listData.get(i).getBline());
                ps.setString(12, listData.get(i).getProject());
                ps.setString(13, listData.get(i).getChannel());
                ps.setString(14, listData.get(i).getCust());
                ps.setString(15, listData.get(i).getPsn());
                ps.setString(16, listData.get(i).getCurrency());
                ps.setBigDecimal(17, listData.get(i).getAmount());
                ps.setString(18, listData.get(i).getSrcbill());
                ps.setString(19, listData.get(i).getBillStatus());
                ps.setString(20, listData.get(i).getSrcsystem());
                ps.setString(21, listData.get(i).getBusiType());
                ps.setString(22, listData.get(i).getIsDoubleCount());
                ps.setString(23, listData.get(i).getAssessment());
                ps.setString(24, listData.get(i).getContract());
                ps.setString(25, listData.get(i).getFundacc());
                ps.setString(26, listData.get(i).getSrcbillid());
                ps.setString(27, listData.get(i).getIsAtomic());
                // DR is written as 0 for every row.
                ps.setInt(28, 0);
                // TS, LAST_MODIFIED and CREATE_TIME are each formatted from a separate new Date,
                // so they can differ by a millisecond or so within the same row.
                ps.setString(29, DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(30, DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(31, user);
                ps.setString(32, DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS"));
                ps.setString(33, user);
                ps.setString(34, listData.get(i).getTransferOut());
                ps.setString(35, listData.get(i).getTransferIn());
                ps.setString(36, listData.get(i).getSeat());
                ps.setString(37, listData.get(i).getPkrecord());
                ps.setString(38, listData.get(i).getRecordcode());
                ps.setString(39, listData.get(i).getRecordtype());
                ps.setBigDecimal(40, listData.get(i).getSalaryRewardAmount());
            }
        });
    }

    @Transactional
    public void batchUpdateBillStatusByIdList(String billStatus, Collection<String> idList) {
        // A null or empty id collection returns before the mapper is called.
        if(CollectionUtil.isEmpty(idList)){
            return;
        }
        responsBillMapper.batchUpdateBillStatusByIdList(billStatus, idList);
    }

    public Map<String, String> getDividedimByBusitype(String busiType) {
        List<Map<String, String>> list = responsBillMapper.getDividedimByBusitype(busiType);
        // The configured dimensions come from the first row only; with no row an empty map is
        // returned.
        if (list.size() == 0)
            return new HashMap<>();
        return list.get(0);
    }

    /**
     * 期间替换
     *
     * @param rb
     * @return
     */
    public IseResponsBill dealPeriod(IseResponsBill rb) {
        // Expects a date shaped yyyy-MM-dd: chars 0–3 become the year, chars 5–6 the month and
        // chars 0–6 the yyyy-MM period; a null or shorter string throws.
        String billDate = rb.getBillDate();
        String year = billDate.substring(0, 4);
        String month = billDate.substring(5, 7);
        String period = billDate.substring(0, 7);
        rb.setPeriod(period);
        rb.setYear(year);
        rb.setMonth(month);
        return rb;
    }

    protected ServiceFeature[] getFeats() {
        // Turns on i18n enum translation, union reference handling and logical deletion in the
        // base service.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 清空记录已分成明细表
     *
     * @param billId
     */
    public void deleteRecordIseBill(String billId) {
        // Deletes the division-detail records kept for the given bill id.
        responsBillMapper.deleteRecordIseBill(billId);
    }

    public boolean isDivided(String billId) {
        // A null or empty id is rejected with IllegalArgumentException rather than running a count
        // for nothing.
        if (org.apache.commons.lang.StringUtils.isEmpty(billId)) {
            throw new IllegalArgumentException("参数billId不能为空");
        }
        // The bill counts as divided when at least one division result row references it.
        int count = responsBillMapper.countDivRstByRspBill(billId);
        if (count > 0) {
            return true;
        }
        return false;
    }

    public List<IseResponsBill> getBillBySrcBillIds(List<String> otherRuleIds, String billStatus) {
        // Bills whose source bill id is in the given list and whose status matches.
        return responsBillMapper.getBillBySrcBillIds(otherRuleIds, billStatus);
    }

    public int getAllCount() {
        // Returns the mapper's count of all bills.
        return responsBillMapper.countAllBill();
    }

    public List<IseResponsBill> getBillsByIds(Set<String> ids) {
        // Null or empty input returns an immutable empty list without a query.
        if (ids == null || ids.size() == 0) {
            return Collections.emptyList();
        }
        return responsBillMapper.getBillByIds(ids);
    }

    public List<IseResponsBill> getBillMapByIds(Set<String> billIds) {
        // Unlike getBillsByIds, empty or null input returns null here, so callers must check for
        // null.
        if (billIds == null || billIds.size() == 0)
            return null;
        // 根据id集合
        SearchParams searchParams = new SearchParams();
        searchParams.addCondition("ids", billIds);
        // One page sized to the number of ids fetches every match in a single call through the
        // inherited paged query with an "ids" condition.
        PageRequest pr = new PageRequest(0, billIds.size(), null);
        Page<IseResponsBill> temp = selectAllByPage(pr, searchParams);
        return temp.getContent();
    }

    public void fillRefParam(Map<String, Object> searchMap) {
        // Creates the whereParams list when it is missing, so the status filter can always be
        // appended.
        List<LinkedHashMap> whereParams = (List<LinkedHashMap>) searchMap.get("whereParams");
        if (whereParams == null) {
            whereParams = new ArrayList<>();
            searchMap.put("whereParams", whereParams);
        }
        // Restricts reference queries to bills whose status equals BILLSTATUS_1; each call appends
        // another copy of this condition.
        LinkedHashMap condition = new LinkedHashMap();
        condition.put("key", "billStatus");
        condition.put("condition", "EQ");
        condition.put("value", IseResponsBillEnum.BILLSTATUS_1.getCode());
        whereParams.add(condition);
    }

    public void fillCurrency(List<IseResponsBill> data) {
        String currencyName = "人民币";
        // The CNY id is fetched once for the whole list.
        String currencyId = currencyService.getCNYId();
        for (IseResponsBill responsBill : data) {
            // The check is on the currency name, not the id: a row with a name keeps its currency,
            // and a row without one gets both the CNY id and the name.
            if (StrUtil.isEmpty(responsBill.getCurrencyName())) {
                responsBill.setCurrency(currencyId);
                responsBill.setCurrencyName(currencyName);
            }
        }
    }

    public void fillEnum(List<IseResponsBill> data) {
        // Each flag left empty is set to code "N" with display text "否"; flags that already hold a
        // value stay as they are.
        String enumName = "否";
        String enumCode = "N";
        for (IseResponsBill responsBill : data) {
            if (StrUtil.isEmpty(responsBill.getIsAtomic())) {
                responsBill.setIsAtomicEnumValue(enumName);
                responsBill.setIsAtomic(enumCode);
            }

            if (StrUtil.isEmpty(responsBill.getIsDoubleCount())) {
                responsBill.setIsDoubleCountEnumValue(enumName);
                responsBill.setIsDoubleCount(enumCode);
            }

            if (StrUtil.isEmpty(responsBill.getAssessment())) {
                responsBill.setAssessmentEnumValue(enumName);
                responsBill.setAssessment(enumCode);
            }
        }
    }

    public List<Map> getExternalField(Map<String, Object> context) {
        // A missing "externalFields" entry gives a new empty list, so callers can iterate without
        // a null check.
        List<Map> externalFields = (List<Map>) context.get("externalFields");
        if (externalFields == null) {
            return new ArrayList<>();
        }
        return externalFields;
    }

    public void translateExternalFieldsForImp(List<IseResponsBill> content, List<Map> externalFields, BeanListValidateException exception) {
        //枚举类型的字段名称和枚举文本
        Map<String, String> enumFieldInfo = new HashMap<>();
        //参照类型的字段名称和参照code
        Map<String, String> refFieldInfo = new HashMap<>();
        // Splits the configuration into enum fields (field→enum text) and reference fields
        // (field→reference code).
        getExtEnumAndRefInfo(externalFields, enumFieldInfo, refFieldInfo);
        //已经获取过数据的参照，同一次操作中直接从这里获取，无需重复调用
        Map<String, Map<String, String[]>> refCache = new HashMap<>(refFieldInfo.size() * 2);
        //为对应的name字段补充id数据
        int idx = 0;
        for (IseResponsBill bill : content) {
            // A missing period is derived from billDate, turning yyyy-MM-dd into yyyy-MM.
            if (bill.getPeriod() == null) {
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM");
                try {
                    if (org.apache.commons.lang.StringUtils.isEmpty(bill.getBillDate())) {
                        // An empty bill date is caught by the catch below as well, so the user
                        // sees "期间赋值失败:" followed by this message.
                        throw new UserEndException("导入数据的单据日期不能为空");
                    }
                    Date date = inputDateFormat.parse(bill.getBillDate());
                    String period = outputDateFormat.format(date);
                    bill.setPeriod(period);
                } catch (Exception e) {
                    logger.error("期间赋值失败:" + e.getMessage(), e);
                    throw new UserEndException("期间赋值失败:" + e.getMessage());
                }
            }
            //赋值年月
            String period = bill.getPeriod();
            // Year and month are always recomputed from the period, even when the import supplied
            // one.
            bill.setYear(PeriodUtil.yearOfPeriod(period));
            bill.setMonth(PeriodUtil.monthOfPeriod(period));
            for (String fieldName : enumFieldInfo.keySet()) {
                String enumContent = enumFieldInfo.get(fieldName);
                // Import mode gives a label-to-code map; it is rebuilt for each field on each row.
                Map<String, String> enumMap = getEnumdataFromString(enumContent, true);
                try {
                    // The imported text is read from the field plus "Name"; if that property is
                    // null, toString throws, the catch logs it and that field is skipped for the
                    // row.
                    String dimName = BeanUtil.getFieldValue(bill, fieldName + EXT_FIELD_SUFFIX).toString();
                    if (StrUtil.isEmpty(dimName)) {
                        continue;
                    }
                    String dimValue = enumMap.get(dimName);
                    // A label that is not in the enum adds a row error and moves on, so all
                    // failures are collected instead of stopping at the first.
                    if (StrUtil.isEmpty(dimValue)) {
                        exception.addError(idx, dimName + "翻译失败，请检查后重新导入");
                        continue;
                    }
                    // The code goes into the field itself, and the label is written back to its
                    // Name companion.
                    BeanUtil.setFieldValue(bill, fieldName, dimValue);
                    BeanUtil.setFieldValue(bill, fieldName + EXT_FIELD_SUFFIX, dimName);
                } catch (Exception e) {
                    logger.error("反射读取/写入字段" + fieldName + "失败,原因:", e);
                }
            }
            for (String fieldName : refFieldInfo.keySet()) {
                String refCode = refFieldInfo.get(fieldName);
                Map<String, String[]> refData = refCache.get(refCode);
                if (refData == null) {
                    // The reference's full data is turned into a name-to-values map the first time
                    // the code is seen.
                    List<Map<String, Object>> allRefData = businessService.getAllRefData(refCode);
                    refData = RefUtils.processRefDataForImportCode(allRefData);
                    refCache.put(refCode, refData);
                }
                try {
                    String refName = BeanUtil.getFieldValue(bill, fieldName + EXT_FIELD_SUFFIX).toString();
                    if (StrUtil.isEmpty(refName)) {
                        continue;
                    }
                    // The first element of the matched array is used as the primary key.
                    String[] refPk = refData.get(refName);
                    if (refPk != null) {
                        BeanUtil.setFieldValue(bill, fieldName, refPk[0]);
                        BeanUtil.setFieldValue(bill, fieldName + EXT_FIELD_SUFFIX, refName);
                    } else {
                        // A name not found in the reference data is recorded as a row error for
                        // this row.
                        exception.addError(idx, refName + "翻译失败，请检查后重新导入");
                    }
                } catch (Exception e) {
                    logger.error("反射读取/写入字段" + fieldName + "失败,原因:", e);
                }
            }
            idx++;
        }
    }

    /**
     * 获取外部数据集中的枚举和参照类型的字段名称和枚举/参照code
     *
     * @param externalFields
     * @param enumMap
     * @param refMap
     */
    private void getExtEnumAndRefInfo(List<Map> externalFields, Map<String, String> enumMap, Map<String, String> refMap) {
        for (Map extField : externalFields) {
            // Missing keys default to "", and rows with no type or field code are ignored.
            String fieldType = extField.getOrDefault("FIELDTYPE", "").toString();
            String fieldCode = extField.getOrDefault("FIELDCODE", "").toString();
            if (StrUtil.isEmpty(fieldType) || StrUtil.isEmpty(fieldCode)) {
                continue;
            }
            // Enum fields are kept only when they have enum text and reference fields only when
            // they have a reference code; a field code seen twice keeps the last entry.
            if (Responsbillcset_cEnum.FIELDTYPE_2.getCode().equals(fieldType)) {//枚举类型
                String enumContent = extField.getOrDefault("ENUMCONTENT", "").toString();
                if (StrUtil.isNotEmpty(enumContent)) {
                    enumMap.put(fieldCode, enumContent);
                }
            } else if (Responsbillcset_cEnum.FIELDTYPE_1.getCode().equals(fieldType)) {//参照类型的
                String refCode = extField.getOrDefault("REFCODE", "").toString();
                if (StrUtil.isNotEmpty(refCode)) {
                    refMap.put(fieldCode, refCode);
                }
            }
        }
    }


    public List<List<Map>> getExtData(List<Map> externalField) {
        // Insertion order sets the sheet order; a repeated display name replaces the earlier data
        // but keeps its first position.
        Map<String, List<Map>> dataInfo = new LinkedHashMap<>();
        Map<String, List<Map<String, Object>>> refCache = new HashMap<>();
        for (Map extField : externalField) {
            String fieldType = extField.getOrDefault("FIELDTYPE", "").toString();
            String displayName = extField.getOrDefault("DISPLAYNAME", "").toString();
            // Rows without a type or display name yield no sheet; this skip differs from
            // getImportEnCnHeaders, which also skips empty FIELDCODE.
            if (StrUtil.isEmpty(fieldType) || StrUtil.isEmpty(displayName)) {
                continue;
            }
            if (Responsbillcset_cEnum.FIELDTYPE_2.getCode().equals(fieldType)) {
                String enumContent = extField.getOrDefault("ENUMCONTENT", "").toString();
                if (StrUtil.isNotEmpty(enumContent)) {
                    // Enum options become code/name rows in the iteration order of the parsed
                    // HashMap, not the order written in the configuration.
                    Map<String, String> enumdata = getEnumdataFromString(enumContent, false);
                    List<Map> data = new ArrayList<>();
                    for (String key : enumdata.keySet()) {
                        Map item = new LinkedHashMap<>();
                        String value = enumdata.get(key);
                        item.put("code", key);
                        item.put("name", value);
                        data.add(item);
                    }
                    dataInfo.put(displayName, data);
                } else {
                    // An enum field with no options still gets an empty sheet, so the sheet count
                    // does not change.
                    dataInfo.put(displayName, new ArrayList<>());
                }

            }
            if (Responsbillcset_cEnum.FIELDTYPE_1.getCode().equals(fieldType)) {
                String refCode = extField.getOrDefault("REFCODE", "").toString();
                // Reference rows are prepared once per reference code and copied into a new list
                // for each field using it.
                List<Map<String, Object>> temp = refCache.get(refCode);
                if (temp == null) {
                    List<Map<String, Object>> allRefData = businessService.getAllRefData(refCode);
                    temp = RefUtils.processRefDataForTemplate(allRefData);
                    refCache.put(refCode, temp);
                }
                List<Map> data = new ArrayList<>();
                data.addAll(temp);
                dataInfo.put(displayName, data);
            }
        }
        // One data list per external sheet, in the order the sheets were first added.
        return new ArrayList<>(dataInfo.values());
    }

    public IseResponsBill selectBillno(String billno) {
        // 组装查询字段
        IseResponsBill iseResponsBill = responsBillMapper.selectBillno("ise_responsbill", "billno", billno);
        if (iseResponsBill != null) {
            return iseResponsBill;
        }
        return null;
    }

    /**
     * 保存前校验：责任中心权限、业务类型与要素对照关系、期间是否已结账
     *
     * @param listData
     */
    public void checkBeanList(List<IseResponsBill> listData) {
        // Checks the costCenter property of each row against the user's cost-center authority; any
        // failing rows are joined into one message, e.g. rows 2 and 5 give "无第2,5行数据的责任中心权限".
        Map<Integer, String> illegalRow2Cc = businessService.checkCcAuth(listData, new HashSet<>(Arrays.asList("costCenter")));
        if (CollectionUtil.isNotEmpty(illegalRow2Cc)) {
            Set<Integer> rows = illegalRow2Cc.keySet();
            List<String> rowsStr = new ArrayList<>();
            for(Integer row:rows){
                rowsStr.add(row.toString());
            }
            throw new UserEndException("保存失败：无第"+String.join(",",rowsStr)+"行数据的责任中心权限");
        }
        //校验单据是否可以保存
        Map<String, Set<String>> busiType2Factors = businessService.getBusiFactorMap();
        Set<String> periods = new HashSet<>();
        for (IseResponsBill item : listData) {
            periods.add(item.getPeriod());
            String busiType = item.getBusiType();
            String factor = item.getFactor();
            Set<String> trueFactors = FrmMapUtil.getOrDefault(busiType2Factors, busiType, new HashSet<>());
            // Saving stops at the first row whose factor is not allowed for its business type.
            if (!trueFactors.contains(factor)) {
                throw new UserEndException("业务类型" + item.getBusiTypeName() + "与要素" + item.getFactorName() + "没有对照关系,请修改后保存");
            }
        }
        //判断期间是否已结账
        Set<String> iseSettledPeriod = businessService.getSettledPeriod(periods);
        if (iseSettledPeriod.size() > 0) {
            throw new UserEndException("期间" + String.join(",", iseSettledPeriod) + "已结账，无法再新增或修改该期间内的单据");
        }
    }

    /**
     * 获取导入模板中分成责任单sheet与其他多余sheet的表头
     *
     * @param dims
     * @param extFields
     * @return
     */
    public List<Map<String, String>> getImportEnCnHeaders(List<String> dims, List<Map> extFields) {
        // The amount header caption comes from the external-field configuration and is always
        // starred as required.
        String cnAmountName = getAmountName(extFields);
        List<Map<String, String>> allEnCnHeaders = new ArrayList<>();
        //其他sheet表头信息
        Map<String, String> commonHeader = new LinkedHashMap<>();
        // The code/name header used by most reference sheets; each sheet gets its own copy so
        // later edits to one do not touch the others.
        commonHeader.put("code", "编码");
        commonHeader.put("name", "名称");
        Map<String, String> ccHeader = new LinkedHashMap<>();
        ccHeader.put("cccode", "编码");
        ccHeader.put("ccname", "名称");
        Map<String, String> busiFactorHeader = new LinkedHashMap<>();
        busiFactorHeader.put("BUSITYPECODE", "业务类型编码");
        busiFactorHeader.put("BUSITYPENAME", "业务类型名称");
        busiFactorHeader.put("FACTORCODE", "要素编码");
        busiFactorHeader.put("FACTORNAME", "要素名称");
        Map<String, String> seatHeader = new LinkedHashMap<>();
        // The seat sheet has a single column, keyed "code" and captioned 名称.
        seatHeader.put("code", "名称");
        // Six headers for the fixed sheets in sheet order: business type, factor, cost center
        // (cccode/ccname), currency, source system, and the business-type/factor mapping.
        allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
        allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
        allEnCnHeaders.add(new LinkedHashMap<>(ccHeader));
        allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
        allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
        allEnCnHeaders.add(new LinkedHashMap<>(busiFactorHeader));

        //分成责任单sheet表头信息
        Map<String, String> mainHeader = new LinkedHashMap<>();
        // Keys are the entity's property names used when reading the import; a leading "*" marks a
        // required column.
        mainHeader.put("busiTypeName", "*业务类型名称");
        mainHeader.put("factorName", "*要素名称");
        mainHeader.put("costCenterName", "*责任中心名称");
        mainHeader.put("transferOutName", "转出方名称");
        mainHeader.put("transferInName", "转入方名称");
        mainHeader.put("amount", cnAmountName);
        mainHeader.put("amountWithtax", "含税金额");
        mainHeader.put("amountTax", "税额");
        mainHeader.put("currencyName", "*币种名称");
        mainHeader.put("billDate", "*单据日期");
        //多维字段,拼装Excel字段的表头名称
        //多维字段名称(sheet,如产品,人员)
        for (String dimCode : dims) {

            // Every dimension except fundacc gets a "<dim>Name" column and its own header sheet;
            // fundacc gets a plain code column and no sheet, matching getSheetNames.
            if (!"fundacc".equals(dimCode)) {
                mainHeader.put(dimCode + "Name", DIM_CODE_TO_NAME.get(dimCode) + "名称");
                if ("seat".equals(dimCode)) {
                    allEnCnHeaders.add(seatHeader);
                } else {
                    allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
                }
            } else {
                mainHeader.put(dimCode, DIM_CODE_TO_NAME.get(dimCode));
            }
        }
        //外部字段
        //字段名称
        for (Map ext : extFields) {
            String isRequire = (String) ext.get("ISREQUIRED");
            String enName = (String) ext.get("FIELDCODE");
            String cnName = (String) ext.get("DISPLAYNAME");
            String type = (String) ext.get("FIELDTYPE");
            if (StrUtil.isEmpty(enName) || StrUtil.isEmpty(cnName) || StrUtil.isEmpty(type)) {
                continue;
            }
            // Required external fields get the "*" prefix as well.
            if (Responsbillcset_cEnum.ISREQUIRED_Y.getCode().equals(isRequire)) {
                cnName = "*" + cnName;
            }
            //参照/枚举
            if (Responsbillcset_cEnum.FIELDTYPE_1.getCode().equals(type) || Responsbillcset_cEnum.FIELDTYPE_2.getCode().equals(type)) {
                mainHeader.put(enName + "Name", cnName + "名称");
                allEnCnHeaders.add(new LinkedHashMap<>(commonHeader));
            } else {//其他字段
                mainHeader.put(enName, cnName);
            }
        }
        mainHeader.put("srcsystemName", "来源系统");
        mainHeader.put("isDoubleCountEnumValue", "是否双计(填写是/否)");
        mainHeader.put("assessmentEnumValue", "是否计入考核(填写是/否)");
        mainHeader.put("isAtomicEnumValue", "是否原子单据(填写是/否)");
        // The bill sheet's header is added last at index 0, so it comes first and lines up with
        // the first sheet name.
        allEnCnHeaders.add(0, mainHeader);
        return allEnCnHeaders;
    }

    /**
     * 获取金额的名称
     *
     * @param extFields
     * @return
     */
    private String getAmountName(List<Map> extFields) {
        // Only the first configuration row's AMOUNTNAME is used, e.g. "收入" gives "*收入"; if it is
        // missing or the list is empty or null, "*金额" is used.
        if (CollectionUtil.isNotEmpty(extFields)) {
            Map map = extFields.get(0);
            Object amountName = map.get("AMOUNTNAME");
            if (amountName == null) {
                return "*金额";
            } else {
                return "*" + amountName.toString();
            }
        } else {
            return "*金额";
        }
    }

    /**
     * 获取模板中多sheet的默认展示内容
     *
     * @param dims
     * @param extFields
     * @return
     */
    public List<List<Map>> getTemplateData(List<String> dims, List<Map> extFields) {
        List<List<Map>> data = new ArrayList<>();
        // The bill sheet itself starts with no rows, holding position 0 to line up with the
        // headers and sheet names.
        data.add(new ArrayList<>());
        List<Map<String, Object>> busiType = businessService.getAllRefData("busitypeRefWithEnabledExport");
        List<Map<String, Object>> factor = businessService.getAllRefData("factorRefWithEnable");
        List<Map<String, Object>> costcenter = businessService.getAllRefData("costcenterRefWithEnabled");
        List<Map<String, Object>> currency = businessService.getAllRefData("CcurrencyWithEnabled");
        List<Map<String, Object>> srcSys = businessService.getAllRefData("srcsystemRef");
        //这里的busiFactor的key有可能是大写也可能是小写
        List<Map<String, Object>> busiFactor = businessService.getCompletedBusiFactor();
        // Upper-casing the keys makes them match the BUSITYPECODE/FACTORCODE style header keys.
        busiFactor = FrmMapUtil.upperKeys(busiFactor);
        // Added in the same order as the fixed sheet names: business type, factor, cost center,
        // currency, source system, then the mapping sheet.
        data.add(BusinessService.convertMapCollections(busiType));
        data.add(BusinessService.convertMapCollections(factor));
        data.add(BusinessService.convertMapCollections(costcenter));
        data.add(BusinessService.convertMapCollections(currency));
        data.add(BusinessService.convertMapCollections(srcSys));
        data.add(BusinessService.convertMapCollections(busiFactor));
        for (String dim : dims) {
            String dimRef = DIM_CODE_TO_REF.get(dim);
            // Only dimensions with a reference code get data, so fundacc gets none, in line with
            // its having no sheet name.
            if (StrUtil.isNotEmpty(dimRef)) {
                List<Map<String, Object>> dimData = businessService.getAllRefData(dimRef);
                data.add(BusinessService.convertMapCollections(dimData));
            }
        }
        // External reference and enum data sheets come last, after the dimension sheets.
        List<List<Map>> extData = getExtData(extFields);
        data.addAll(extData);
        return data;
    }

    /**
     * 获取模板中sheet名称集合
     *
     * @param dims
     * @param extFields
     * @return
     */
    public List<String> getSheetNames(List<String> dims, List<Map> extFields) {
        List<String> sheetNames = new ArrayList<>();
        // The first seven names are fixed and match the first seven headers and data lists.
        sheetNames.add("分成责任单");
        sheetNames.add("业务类型");
        sheetNames.add("要素");
        sheetNames.add("责任中心");
        sheetNames.add("币种");
        sheetNames.add("来源系统");
        sheetNames.add("业务类型-要素映射");
        //多维字段,资金账户不单独生成sheet
        for (String dim : dims) {
            if (!"fundacc".equals(dim))
                sheetNames.add(DIM_CODE_TO_NAME.get(dim));
        }
        //外部字段
        for (Map ext : extFields) {
            String cnName = (String) ext.get("DISPLAYNAME");
            String type = (String) ext.get("FIELDTYPE");
            if (StrUtil.isEmpty(cnName) || StrUtil.isEmpty(type)) {
                continue;
            }
            // Only reference and enum external fields get a sheet, named by their display name.
            if (Responsbillcset_cEnum.FIELDTYPE_1.getCode().equals(type) || Responsbillcset_cEnum.FIELDTYPE_2.getCode().equals(type)) {
                sheetNames.add(cnName);
            }
        }
        return sheetNames;
    }


    /**
     * 为保存集合中每条数据设置毫秒级时间戳
     *
     * @param listEntity
     */
    private void preSetTs(List<IseResponsBill> listEntity) {
        // Timestamps count up from the current time, formatted down to the millisecond.
        Date dt = DateTool.getNow();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        //每次循环时间戳增1毫秒
        for (int i = listEntity.size() - 1; i >= 0; i--) {
            Calendar newTime = Calendar.getInstance();
            newTime.setTime(dt);
            newTime.add(Calendar.MILLISECOND, 1);
            dt = newTime.getTime();
            String ts = sdf.format(newTime.getTime());
            listEntity.get(i).setTs(ts);
        }
    }

    /**
     * 为insert获取主键
     *
     * @param listEntity
     * @return
     */
    protected List<IseResponsBill> getPrepared4Insert(List<IseResponsBill> listEntity) {
        // One bill number is requested per entity under the "iseResponsBill" coding rule, and
        // entity i gets billCodes[i].
        String[] billCodes = FrmCodingUtil.inst().getBatchBillCodes(BUILD_BILL_CODE, listEntity.size());
        for (int i = listEntity.size() - 1; i >= 0; i--) {
            IseResponsBill entity = listEntity.get(i);
            // An id is generated only when it is null or a blank string; existing ids are kept.
            if (null == entity.getId() || StrUtil.isBlankIfStr(entity.getId())) {
                Serializable id = GeneratorManager.generateID(entity);
                entity.setId(id);
            }
            String ts = entity.getTs();
            // Create and last-modified times both copy the row's ts, so ts must already be set;
            // the current user becomes creator and modifier.
            entity.setCreateTime(ts);
            entity.setCreateUser(InvocationInfoProxy.getUserid());
            entity.setLastModified(ts);
            entity.setLastModifyUser(InvocationInfoProxy.getUserid());
            entity.setBillno(billCodes[i]);
        }
        return listEntity;
    }

    public int deleteBatchBySrcId(Set<String> srcIds) {
        // Null or empty source ids return 0 without calling the mapper; otherwise the mapper's
        // delete count is returned.
        if (srcIds != null && srcIds.size() > 0) {
            return responsBillMapper.deleteBatchBySrcIds(srcIds);
        } else {
            return 0;
        }
    }

}
