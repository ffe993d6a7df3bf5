/*
 * Serves the REST endpoints for ratio-sharing rules under /prosharingrules/prosharingrules: paged
 * and grouped queries, distinct values, single and batch writes, submit, recall and disable status
 * changes, and Excel import and export. Entity reads and writes go through ProsharingrulesService.
 * The dynamic list, grouping, distinct and export queries instead pass the Prosharingrules class
 * name to StatCommonService and get rows back as maps. Those maps then have their enum codes
 * translated by EnumValueUtils. The dynamic list rewrites a pk_interestedparty filter into an id
 * IN filter built from PartitionrelationshipService. Excel output comes either from a classpath
 * template with a temporary file, or from FrmExcelService by template id.
 */
package com.galnovex.frm.secma.prosharingrules.controller;

import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.csubject.entity.Csubject;
import com.yfbank.pubserver.custbase.entity.CustBase;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.yfbank.utils.excel.FrmExcelService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.frm.secma.prosharingrules.service.PartitionrelationshipService;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * <b>比例分成规则基础controller提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口</b>
 */
@Api(value = "比例分成规则接口", description = "比例分成规则基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.prosharingrules.controller.ProsharingrulesController")
@RequestMapping(value = "/prosharingrules/prosharingrules")
public class ProsharingrulesController extends BaseController {
    /**
     * Used only by exportData and exportTemplate, to log the exception they catch before turning
     * it into a failure response.
     */
    private Logger logger = LoggerFactory.getLogger(ProsharingrulesController.class);
    /**
     * Maps a numeric bpmState to its display label; it is filled once by init and read only by
     * excelDataDownload, where an unmapped state yields a null label.
     */
    private Map<Integer, String> bpmStateEnum = new HashMap<Integer, String>(10);

    // 注入service层实例
    private ProsharingrulesService prosharingrulesService;

    /**
     * Resolves which rule headers have a given pk_interestedparty, so the POST list can filter
     * headers by that party.
     */
    @Autowired
    private PartitionrelationshipService partitionrelationshipService;

    /**
     * Adds factor long names to the rows returned by the POST list.
     */
    @Autowired
    private FactorasoaService factorasoaService;

    /**
     * Generic query service: it takes the entity class name and returns rows as maps, with paging,
     * grouping or distinct selection.
     */
    @Autowired
    private StatCommonService statCommonService;

    /**
     * Source of the code/name reference data that getArchivesSheetData puts into the import head
     * sheets.
     */
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    /**
     * Template-driven Excel service: the import endpoints parse an uploaded file into
     * Prosharingrules beans, and the export endpoints produce a file id from a template id.
     */
    @Autowired
    FrmExcelService excelService;

    /**
     * Setter injection for the main service; every CRUD and status endpoint goes through it.
     */
    @Autowired
    public void setProsharingrulesService(ProsharingrulesService prosharingrulesService) {
        this.prosharingrulesService = prosharingrulesService;
    }

    /**
     * Runs after injection, so the bpmState labels 0 to 4 are in place before any request reaches
     * excelDataDownload.
     */
    @PostConstruct
    void init() {
        bpmStateEnum.put(0, "未提交");
        bpmStateEnum.put(1, "已提交");
        bpmStateEnum.put(2, "审批中");
        bpmStateEnum.put(3, "已办结");
        bpmStateEnum.put(4, "终止");
    }

    @ApiOperation(value = "获取业务类型参照数据", tags = { "READ" }, response= Map.class)
    @RequestMapping(value = "/getBusiTypeRef", method = RequestMethod.GET)
    @ResponseBody
    public Object getBusiTypeRef(String busitypeId) {
        // busitypeId is bound from a plain query parameter, so a request without it passes null to
        // the service; the result is wrapped under "data".
        Map<String, Object> map = new HashMap<>();
        map.put("data", prosharingrulesService.getBusiTypeRef(busitypeId));
        return buildMapSuccess(map);
    }

    /**
     * 分页查询
     *
     * @param pageRequest
     * @param searchParams
     * @return
     */
    @ApiOperation(value = "分页查询", tags = { "READ" }, response = Prosharingrules.class)
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public Object list(PageRequest pageRequest, SearchParams searchParams) {
        // A page size of 1 is treated as "all rows": for example, pageNumber 0 with size 1 becomes
        // page 0 with size 2147483646, so one page holds every match.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // This GET variant returns typed entities straight from the service, with no enum
        // translation or factor names.
        Page<Prosharingrules> page = prosharingrulesService.selectAllByPage(pageRequest, searchParams);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * 分页查询
     *
     * @param pageRequest
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {
            "READ" }, response = Prosharingrules.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "prosharingrules_list", busiName = "比例分成规则", operation = "比例分成规则查询", templateId = "prosharingrules_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        // whereParams is the same list object held by searchMap, so the edits below reach the
        // query through setSearchMap at line 172 without copying.
        ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
        // Remembers the pk_interestedparty entry so it can be taken out after the loop; the query
        // layer never sees that key directly.
        LinkedHashMap removeItem = null;
        if (whereParams != null)
        for (LinkedHashMap whereParam : whereParams) {
            // Only the first pk_interestedparty entry is rewritten, because the loop breaks after
            // handling it.
            if ("pk_interestedparty".equals(whereParam.get("key"))) {
                removeItem = whereParam;
                Map<String, Object> queryMap = new HashMap<String, Object>();
                queryMap.put("pk_interestedparty", whereParam.get("value"));
                List<Partitionrelationship> partitionrelationships = partitionrelationshipService.queryList(queryMap);
                List<String> masterIds = new ArrayList<String>();
                // Several relationship rows can point to the same header, so distinct keeps each
                // header id once in the IN list.
                if (partitionrelationships.size() > 0) {
                    masterIds = partitionrelationships.stream().map(t -> t.getPk_prosharingrules_h()).distinct()
                            .collect(Collectors.toList());
                } else {
                    // With no matching relationships, a single placeholder value keeps the IN list
                    // non-empty, so the query matches only an id equal to that placeholder and not
                    // every row.
                    masterIds.add("not match");
                }
                // Uses the same key/condition/value shape as the incoming whereParams entries, so
                // the query builder reads it like a client filter.
                LinkedHashMap newParam = new LinkedHashMap();
                newParam.put("key", "id");
                newParam.put("condition", "IN");
                newParam.put("value", masterIds);
                // The list is changed inside the for-each loop, and the break right after stops
                // the iterator from advancing over the modified list.
                whereParams.add(newParam);
                break;
            }
        }
        // The removal happens after the loop, so the original filter is dropped while the new id
        // IN filter remains.
        if (removeItem != null) {
            whereParams.remove(removeItem);
        }
        searchParams.setSearchMap(searchMap);
        // Same page-size-1 rule as the GET list, applied after the filter rewrite.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // The selectFieldsByPage result rows are maps, so the enum and factor steps below edit
        // them in place before they are serialised.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
                "com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Prosharingrules.class);
        // The id and target arrays are parallel: each row's pk_factor value is the id used, and
        // factorLongName is the field to be written in that row.
        String[] idElements = {"pk_factor"};
        String[] targetElements = {"factorLongName"};
        factorasoaService.processListFactorByIdName(page.getContent(), idElements, targetElements);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * 分组动态查询
     *
     * @param pageRequest
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {
            "READ" }, response = Prosharingrules.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Unlike the POST list, no pk_interestedparty rewrite and no factor names are applied
        // here; grouping comes from the searchMap given to selectAllByPage.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,
                "com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Prosharingrules.class);
        // The page is returned directly as the response data, not wrapped under a "data" key as in
        // the list endpoints.
        return buildSuccess(page);
    }

    /**
     * 动态枚举
     *
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {
            "READ" }, response = Prosharingrules.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        // Which columns are made distinct is defined entirely by the searchMap that the client
        // sends.
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams,
                "com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Prosharingrules.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    /**
     * 单条添加
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条添加", tags = { "CREATE" }, response = Prosharingrules.class)
    @RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody Prosharingrules entity) {
        // The same request object is returned after the insert, so the response shows whatever
        // state the service left on it.
        prosharingrulesService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = Prosharingrules.class)
    @RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object updateSelective(@RequestBody Prosharingrules entity) {
        // Echoes the request entity after the selective update, in the same way as
        // insertSelective.
        prosharingrulesService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 批量添加
     *
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = Prosharingrules.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Prosharingrules> listData) {
        // Every element of the list goes to saveBatch in one call.
        this.prosharingrulesService.saveBatch(listData);
        // 调用默认的返回数据结构 若有必要，请使用buildMapSuccess()
        return buildSuccess();
    }

    /**
     * 批量标准JsonResponse结构修改
     *
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {
            "UPDATE" }, response = Prosharingrules.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Prosharingrules> listData) throws Exception {
        // Uses the same saveBatch call as saveMultiple; only the endpoint differs.
        this.prosharingrulesService.saveBatch(listData);
        // 调用BaseController中buildSuccess方法，返回json结构，data中封装返回前台的数据
        return super.buildSuccess();
    }

    /**
     * 批量删除
     *
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Prosharingrules.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Prosharingrules> listData) throws Exception {
        // Passes the whole list of entities to the service for deletion.
        this.prosharingrulesService.deleteBatch(listData);
        // 调用BaseController中buildSuccess方法，返回json结构，data中封装返回前台的数据
        return super.buildSuccess();
    }

    /**
     * Excel导入
     * 
     * @param file
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "Excel导入", tags = "READ", response = Prosharingrules.class)
    @RequestMapping(value = "/excelImport", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelImport(@RequestParam("file") MultipartFile file, HttpServletRequest request) throws Exception {
        return buildSuccess();
    }

    /**
     * 禁用
     *
     * @param map
     * @return
     */
    @ApiOperation(value = "禁用", httpMethod = "POST", tags = { "ENABLED" }, response = Prosharingrules.class)
    @RequestMapping(value = "/enabled")
    @ResponseBody
    public Object enabled(@RequestBody Map map) throws Exception {
        // The body must carry an "id" key; without it, the toString call throws a
        // NullPointerException. The stored entity is loaded, and only its enabled state is changed
        // to "N".
        Prosharingrules prosharingrules = (Prosharingrules) this.prosharingrulesService.findById(map.get("id").toString());
        prosharingrules.setEnabledstate("N");
        this.prosharingrulesService.updateSelective(prosharingrules);
        return super.buildSuccess();
    }

    /**
     * 提交
     * 
     * @param entity
     * @return
     */
    @ApiOperation(value = "提交", httpMethod = "POST", tags = { "SUBMIT" }, response = Prosharingrules.class)
    @RequestMapping(value = "/submitWithoutBpm")
    @ResponseBody
    public Object submitWithoutBpm(@RequestBody Prosharingrules entity) {
        // 调用BaseController中buildSuccess方法，返回json结构，data中封装返回前台的数据
        Prosharingrules prosharingrules = (com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules) this.prosharingrulesService.findById(entity.getId());
        // Submitting loads the stored rule and sets only its rule status, to the RULESTATUS_2
        // code; the other fields in the request body are ignored.
        prosharingrules.setRulestatus(ProsharingrulesEnum.RULESTATUS_2.getCode());
        this.prosharingrulesService.updateSelective(prosharingrules);
        return super.buildSuccess();
    }

    /**
     * 收回
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "收回", httpMethod = "POST", tags = { "RECALL" }, response = Prosharingrules.class)
    @RequestMapping(value = "/recallWithoutBpm")
    @ResponseBody
    public Object recallWithoutBpm(@RequestBody Prosharingrules entity) {
        // 检验是否能够收回
        if (!this.prosharingrulesService.recallCheck(entity.getId())) {
            // When recallCheck refuses, the failure response also carries a data map with the
            // FAIL_FIELD status and the same message, saying the rule has already been used in a
            // calculation.
            JsonResponse jsonResponse = buildFaild("该规则已经参加计算，不能收回");
            Map<String, String> result = new HashMap<String, String>(8);
            result.put("success", RequestStatusEnum.FAIL_FIELD.getStatus());
            result.put("message", "该规则已经参加计算，不能收回");
            jsonResponse.getDetailMsg().put("data", result);
            return jsonResponse;
        }
        // 调用BaseController中buildSuccess方法，返回json结构，data中封装返回前台的数据
        Prosharingrules prosharingrules = (com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules) this.prosharingrulesService.findById(entity.getId());
        // A successful recall moves the stored rule back to the RULESTATUS_1 code.
        prosharingrules.setRulestatus(ProsharingrulesEnum.RULESTATUS_1.getCode());
        this.prosharingrulesService.updateSelective(prosharingrules);
        return super.buildSuccess();
    }

    /**
     * Builds 12 sheets, each a list of row maps whose first row is the header. Sheet 0 holds only
     * the column header of the import layout; the 11 calls below each add one reference sheet of
     * codes and names.
     */
    private List<List<Map<String, Object>>> getImportHeadInfo() {
        List<List<Map<String, Object>>> result = new ArrayList<List<Map<String, Object>>>();
        List<Map<String, Object>> sheetlData = new ArrayList<Map<String, Object>>();
        Map<String, Object> titleRow = new LinkedHashMap<String, Object>();
        // Keys are the field names read from the file, values are the column labels, and
        // LinkedHashMap keeps that order as the column order. Labels with "->" mark columns of the
        // sharing-relationship child rows.
        titleRow.put("adjustReason", "调整事由");
        titleRow.put("pk_business_type", "业务类型编码");
        titleRow.put("pk_factor", "要素编码");
        titleRow.put("pk_featuretype", "要素类型编码");
        titleRow.put("pk_product", "产品编码");
        titleRow.put("pk_project", "项目编码");
        titleRow.put("pk_contract", "合约编码");
        titleRow.put("pk_custerm", "客户编码");
        titleRow.put("fundacc", "资金账户");
        titleRow.put("pk_psn", "人员编码");
        titleRow.put("pk_channel", "证券编码");
        titleRow.put("pk_bline", "业务条线编码");
        titleRow.put("pk_seat", "席位编码");
        titleRow.put("cooperatewith", "是否协同(Y:是；N:否)");
        titleRow.put("pk_interestedparty", "分成关系子表->责任中心编码");
        titleRow.put("costCenterType", "分成关系子表->责任中心类型编码");
        titleRow.put("mark", "分成关系子表->标识(1:转入方；2:转出方)");
        titleRow.put("shareratio", "分成关系子表->分成比例%");
        titleRow.put("isdoublecount", "分成关系子表->是否双计(Y:是；N:否)");
        titleRow.put("enabledState", "分成关系子表->启用状态(Y:是;N:否)");
        titleRow.put("effectiveDate", "分成关系子表->生效期间");
        titleRow.put("expirationDate", "分成关系子表->失效期间");
        sheetlData.add(titleRow);
        result.add(sheetlData);

        // The same map instance is used as the header row of ten of the reference sheets, so
        // changing it changes all of them.
        Map<String, Object> commonTitle = new LinkedHashMap<String, Object>();
        commonTitle.put("code", "编码");
        commonTitle.put("name", "名称");

        // The seat reference sheet gets a header with only a code column, even though its data is
        // still queried with a name column.
        Map<String, Object> seatTitle = new LinkedHashMap<String, Object>();
        seatTitle.put("code", "编码");

        // Each call passes a table, its code column and its name column; the order of these calls
        // is the order of sheets 1 to 11.
        getArchivesSheetData(result, commonTitle, "ese_bd_busitype", "busitypecode", "name");
        getArchivesSheetData(result, commonTitle, "ese_factorasoa", "code", "name");
        getArchivesSheetData(result, commonTitle, "ese_factorasoatype", "code", "name");
        getArchivesSheetData(result, commonTitle, "mspub_product", "code", "name");
        getArchivesSheetData(result, commonTitle, "mspub_project", "code", "name");
        getArchivesSheetData(result, commonTitle, "bd_staff", "code", "name");
        getArchivesSheetData(result, commonTitle, "mspub_channel", "code", "name");
        getArchivesSheetData(result, commonTitle, "mspub_bline", "code", "name");
        getArchivesSheetData(result, seatTitle, "htr_seat", "code", "name");
        getArchivesSheetData(result, commonTitle, "ese_costcenter", "cccode", "ccname");
        getArchivesSheetData(result, commonTitle, "ese_costcentertype", "code", "name");

        return result;
    }

    /**
     * Adds one sheet to result, with the given header row first and then every row that
     * convertCodeToIdService returns for the table.
     */
    private void getArchivesSheetData(List<List<Map<String, Object>>> result, Map<String, Object> commonTitle,
            String tableName, String codeName, String nameName) {
        List<Map<String, Object>> data = this.convertCodeToIdService.getTableAllData(tableName, codeName, nameName);
        // Sized for the header plus all data rows, with spare room; the header always sits at
        // index 0.
        List<Map<String, Object>> sheet = new ArrayList<Map<String, Object>>(data.size() + 10);
        sheet.add(commonTitle);
        sheet.addAll(data);
        result.add(sheet);
    }

    /**
     * Excel数据导出
     *
     * @param searchMap
     * @param response
     *
     * @return
     * @throws BusinessException
     */
    @ApiOperation(value = "Excel数据导出", tags = "READ")
    @RequestMapping(value = "/excelDataDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response)
            throws BusinessException {
        // Stays null when no filters are sent, so the template is then exported with null data.
        List<Map> expData = null;
        try {
            ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
            // The database is queried only when at least one whereParams filter is present.
            if (whereParams != null && whereParams.size() > 0) {
                // Page 0 with size Integer.MAX_VALUE puts every matching row into one page for the
                // export.
                PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
                SearchParams searchParams = new SearchParams();
                searchParams.setSearchMap(searchMap);
                expData = statCommonService
                        .selectFieldsByPage(pageRequest, searchParams,
                                "com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules")
                        .getContent();
                for (Map<String, Object> item : expData) {
                    // The query returns bpmState as a BigDecimal; a row without it throws a
                    // NullPointerException, which the generic catch turns into the download-failed
                    // response.
                    BigDecimal bpmState = (BigDecimal) item.get("bpmState");
                    item.put("bpmState", bpmStateEnum.get(bpmState.intValue()));
                }
                // Runs after the bpmState labels are set, so only the remaining enum fields are
                // translated by EnumValueUtils.
                EnumValueUtils.i18nEnumMapKeyToValue(expData, Prosharingrules.class);
            }

            String fileName = "比例分成规则导出数据";
            // The work directory is template/prosharingrules/ under the classpath root, and it is
            // created if it is missing.
            String path = ProsharingrulesController.class.getClassLoader().getResource("").getPath() + "template/prosharingrules/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The random UUID suffix gives each export its own file, so concurrent downloads don't
            // overwrite one another, for example "…_<uuid>.xls".
            path += fileName + "_" + UUID.randomUUID().toString() + ".xls";
            ExcelTransferResult result;
            // try-with-resources closes the template stream whether or not the export throws.
            try (InputStream in = ProsharingrulesController.class.getClassLoader()
                    .getResourceAsStream("template/prosharingrules/prosharingrulesTemplate.xls")) {
                result = ExcelExporter.exportData(in, path, expData, false, null, null, null, false);
            }
            if (result.isSuccess() == false) {
                return buildFaild("Excel数据下载失败");
            }
            // The GBK bytes of the Chinese name are reinterpreted as ISO-8859-1 characters, so the
            // header string carries those bytes one per character.
            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
            // The file is streamed to the response first and deleted only afterwards.
            FileUtil.downloadFile(response, path);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (UserEndException e) {
            // A UserEndException passes its own message to the client, while any other exception
            // yields the generic download-failed message.
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            return buildFaild("Excel数据下载失败");
        }
        return super.buildSuccess("Excel数据下载成功");
    }

    /**
     * 批量导入
     *
     * @param file
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量导入", tags = { "IMPORT" }, response = Prosharingrules.class)
    @RequestMapping(value = "/importDb", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object importDb(@RequestParam("file") MultipartFile file, HttpServletResponse response)
            throws Exception {
        // Parses the whole upload into beans and saves all of them in one saveBatch call; a
        // failure propagates out of the method.
        List<Prosharingrules> beanList = excelService.importExcelData(file, Prosharingrules.class);
        prosharingrulesService.saveBatch(beanList);
        return buildSuccess("导入成功");
    }

    /**
     * 批量导入
     *
     * @param file
     * @return 导入的数据
     * @throws Exception
     */
    @ApiOperation(value = "批量导入", tags = {"IMPORT" }, response = Prosharingrules.class)
    @RequestMapping(value = "/importUi", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object importUi(@RequestParam("file") MultipartFile file, HttpServletResponse response)
            throws Exception {
        try {
            // Reads the upload without saving it and returns the parsed rows so the client can
            // show them first.
            PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);

            // 从实体类属性名称获取值
            List<Prosharingrules> beanList = excelService.importExcelData(file, Prosharingrules.class);
            // The page total is set to the list size, and getContent yields the same beans, so the
            // response data is exactly the parsed rows.
            Page<Prosharingrules> page = new PageImpl<Prosharingrules>(beanList,pageRequest,beanList.size());
            List<Prosharingrules> fileContent = page.getContent();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("data", fileContent);
            return buildMapSuccess(dataMap);
        }catch (Exception e){
          // Any failure, including a checked one, is rethrown unchecked with the original as its
          // cause.
          throw new RuntimeException(e);
        }

    }


    /**
     * excel 导出
     *
     * @param request
     * @param response
     * @param searchMap
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "Excel导出", tags = "READ", response = Csubject.class)
    @RequestMapping(value = "/exportData", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object exportData(HttpServletRequest request, HttpServletResponse response, @RequestBody Map<String, Object> searchMap) throws Exception {

        // A missing templateId becomes an empty string, and that string is passed to
        // exportExcelData unchanged.
        String templateId = searchMap.getOrDefault("templateId", "").toString().trim();
        String uuid = null;
        Exception ex = null;
        try {
            SearchParams searchParams = new SearchParams();
            searchParams.setSearchMap(searchMap);
            PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);

            // getCanonicalName gives the same fully qualified name that the other endpoints pass
            // as a literal.
            Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Prosharingrules.class.getCanonicalName());
            List<Map> dataList = page.getContent();
            EnumValueUtils.i18nEnumMapKeyToValue(dataList, Prosharingrules.class);
            // The returned id is what the client uses to fetch the generated file.
            uuid = excelService.exportExcelData(templateId, dataList);

        } catch (Exception e) {
            // The exception is logged and kept in ex, so the response is built below instead of
            // being thrown.
            e.printStackTrace();
            logger.error("", e);
            ex = e;
        }

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Success and failure responses have the same detail shape; uuid is set only when
        // exportExcelData returns, so on failure fileId is null.
        if (ex == null) {
            resultMap.put("msg", "success");
            resultMap.put("fileId", uuid);
            JsonResponse jsonResponse = buildSuccess("success!");
            jsonResponse.setDetailMsg(resultMap);
            return jsonResponse;

        } else {
            resultMap.put("msg", "success");
            resultMap.put("fileId", uuid);
            JsonResponse jsonResponse = buildFaild("导出模板发生错误：" + ex.getMessage());
            jsonResponse.setDetailMsg(resultMap);
            return jsonResponse;
        }
    }


    /**
     * Excel模板下载
     *
     * @param requestBody
     * @param response
     * @return
     */
    @ApiOperation(value = "Excel模板下载", tags = "READ", response = CustBase.class)
    @RequestMapping(value = "/exportTemplate", method = {RequestMethod.POST})
    @ResponseBody
    public Object exportTemplate(@RequestBody Map<String, Object> requestBody, HttpServletResponse response) {

        // As in exportData, a missing templateId becomes an empty string.
        String templateId = requestBody.getOrDefault("templateId", "").toString().trim();
        String uuid = null;
        Exception ex = null;
        try {
            // Only the template is generated, with no data query; the result is a file id.
            uuid = excelService.exportExcelTemplate(templateId);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("", e);
            ex = e;
        }

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Builds the same response shape as exportData, where fileId is null whenever
        // exportExcelTemplate threw.
        if (ex == null) {
            resultMap.put("msg", "success");
            resultMap.put("fileId", uuid);
            JsonResponse jsonResponse = buildSuccess("success!");
            jsonResponse.setDetailMsg(resultMap);
            return jsonResponse;

        } else {
            resultMap.put("msg", "success");
            resultMap.put("fileId", uuid);
            JsonResponse jsonResponse = buildFaild("导出模板发生错误：" + ex.getMessage());
            jsonResponse.setDetailMsg(resultMap);
            return jsonResponse;
        }
    }
}
