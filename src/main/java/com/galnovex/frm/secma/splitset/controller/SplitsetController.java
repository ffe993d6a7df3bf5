/*
 * Serves HTTP endpoints for split-result records: paged, grouped and distinct queries, single and
 * batch writes, Excel exports and summary queries. Query endpoints wrap the request's searchMap in
 * a SearchParams, often add conditions to its whereParams list, and call FrmStatCommonService with
 * the Splitset class name. Enum codes in the returned rows are then turned into display values
 * before the result is wrapped with buildMapSuccess or buildSuccess. The task-flow endpoints
 * follow a task stage to its parent Wftask and read a comma-separated ID list from the task's
 * attached file. They save those IDs with saveRetId and limit the query to the IDs stored for that
 * task. setOrderId2SearchMap changes the caller's sort list in place, so it must run before the
 * query reads it.
 */
package com.galnovex.frm.secma.splitset.controller;

import com.yfbank.extending.service.FrmStatCommonService;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.costmapping.entity.CostMapping;
import com.yfbank.pubserver.wfscenario.service.WfscenarioparamService;
import com.yfbank.pubserver.wftask.entity.Wftask;
import com.yfbank.pubserver.wftask.entity.Wftaskstage;
import com.yfbank.pubserver.wftask.service.WftaskService;
import com.yfbank.pubserver.wftask.service.WftaskstageService;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetExportEnum;
import com.galnovex.frm.secma.splitset.service.SplitsetService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SplitsetController
 */
@Api(value = "分成结果接口", description = "分成结果基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.splitset.controller.SplitsetController")
@RequestMapping(value = "/splitset/splitset")
public class SplitsetController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(SplitsetController.class);

    /**
     * Injected through setSplitsetService rather than on the field, unlike the other services.
     */
    private SplitsetService splitsetService;

    @Autowired
    private FrmStatCommonService statCommonService;
    @Autowired
    private QueryWithAuthService queryWithAuthService;
    @Autowired
    private WftaskstageService wftaskstageService;

    @Autowired
    private WftaskService wftaskService;
    @Autowired
    private WfscenarioparamService wfscenarioparamService;
    /**
     * Holds import-result file contents as lists of byte chunks, looked up by the fileId the
     * client sends to downloadExcelImpFailFile.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Used only by list, to fill the long-name columns for the three factor id columns of each
     * row.
     */
    @Autowired
    private FactorasoaService factorasoaService;

    /**
     * setter注入spring容器中的bean
     *
     * @param splitsetService
     */
    @Autowired
    public void setSplitsetService(SplitsetService splitsetService) {
        this.splitsetService = splitsetService;
    }

    /**
     * 动态列表查询 —— 可供前端弹窗单表查询功能的数据
     *
     * @param pageRequest 分页信息
     * @param searchMap 请求数据 —— 动态查询语句
     * @return 返回分页数据
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Splitset.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "splitset_list", busiName = "分成结果", operation = "分成结果明细查询",templateId = "splitset_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Runs before the query so that an id-descending sort is appended to the request's sortMap
        // list whenever the client did not already sort by id.
        setOrderId2SearchMap(searchMap);
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 means "return everything": the size becomes Integer.MAX_VALUE -
        // 1 (2147483646), and the page number and sort are kept.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        //加权限，成本中心在查询条件中时也加
        List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchParams.getSearchMap().get(StatParam.whereParams.name());
        // Without an existing whereParams list, a new one is put into the request map under the
        // same key, so the permission condition added below goes into the map that searchParams
        // was given.
        if (wheres == null) {
            wheres = new ArrayList<>();
            searchMap.put(StatParam.whereParams.name(), wheres);
        }
        //拼接权限
        String authSql = splitsetService.buildAuthSql();
        // The permission fragment from buildAuthSql is appended after an always-true " 1 = 1 "
        // predicate. For the combined text to stay valid SQL, a non-empty fragment has to begin
        // with a connective such as AND. The key is "id" and the condition is OTHER.
        LinkedHashMap<String, Object> authCondition = new LinkedHashMap<>();
        authCondition.put(StatParam.key.name(), "id");
        authCondition.put(StatParam.value.name(),  " 1 = 1 " + authSql);
        authCondition.put(StatParam.condition.name(), "OTHER");
        wheres.add(authCondition);

        // The entity is named by its fully qualified class name as a string, so moving or renaming
        // Splitset means changing this literal too.
        Page<Map> res = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");

        // Replaces enum-coded values in each row map with their localized display text, as
        // declared on Splitset, working on the page content in place.
        EnumValueUtils.i18nEnumMapKeyToValue(res.getContent(), Splitset.class);
        // Arrays are paired by position: the ids in factor, factorIn and factorOut fill
        // factorLongName, factorInLongName and factorOutLongName on the same row.
        factorasoaService.processListFactorByIdName(res.getContent(), new String[]{"factor","factorIn","factorOut"}, new String[]{"factorLongName","factorInLongName","factorOutLongName"});
        // The page goes under "data" and is wrapped by buildMapSuccess, unlike listByGroup, which
        // returns the page directly.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", res);
        return buildMapSuccess(map);
    }

    /**
     * Fetches every TempSplitSet row that matches the search and ignores the requested page number
     * and size: it always asks for page 0 with size 2147483646, keeping only the sort.
     */
    private Page<Map> getTempRes(PageRequest pageRequest, SearchParams searchParams){
        Integer allCount = Integer.MAX_VALUE - 1;
        pageRequest = new PageRequest(0, allCount, pageRequest.getSort());

        Page<Map> tempRes = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.TempSplitSet");

        return tempRes;
    }

    /**
     * ID默认为排序字段
     * @param searchMap
     */
    public void setOrderId2SearchMap(Map<String, Object> searchMap){
        // Stays true until some sort entry already names id; only then is the default sort
        // skipped.
        boolean flag = true;
        Object sortMap = searchMap.get("sortMap");
        // Only an ArrayList sortMap is handled. If it is missing or of another type, the method
        // returns without adding any id sort.
        if (sortMap == null || !(sortMap instanceof ArrayList)){
            return;
        }
        ArrayList sortMapList= (ArrayList) sortMap;
        // Each entry is expected to be a map whose keys are column names. Null and non-map entries
        // are skipped rather than rejected.
        for (Object sortMapCol : sortMapList){
            if (sortMapCol == null || !(sortMapCol instanceof Map)){
                continue;
            }
            Map<String, Object> sortColMap = (Map<String, Object>) sortMapCol;
            // Only the keys are checked, so an existing id sort in either direction is left
            // exactly as the client sent it.
            if (sortColMap.keySet().contains("id")){
                flag = false;
                break;
            }
        }

        // The id sort is appended last, so it only breaks ties after the client's columns. For
        // example, [{"period":"ASC"}] becomes [{"period":"ASC"},{"id":"DESC"}].
        if (flag){
            Map<Object,Object> sortColMap = new LinkedHashMap<>();
            sortColMap.put("id", "DESC");
            sortMapList.add(sortColMap);
        }
    }

    /**
     * 动态分组查询 —— 可供前端弹窗单表分组查询下拉数据源
     *
     * @param pageRequest 分页信息
     * @param searchMap 请求数据 —— 动态查询语句
     * @return 返回分组查询数据
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Splitset.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Unlike list, this method adds no permission condition and no default id sort. The
        // request map is passed as it is to selectAllByPage.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Same rule as in list: a page size of 1 is widened to 2147483646 rows.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Splitset.class);
        // Returns the page itself through buildSuccess, not nested under a "data" key.
        return buildSuccess(page);
    }

    /**
     * 动态枚举字段查询 —— 提供前端弹窗模式下枚举字段快速查询数据源列表
     *
     * @param searchMap 请求数据 —— 动态查询语句
     * @return 返回分页数据
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Splitset.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        // The distinct values come straight from the request's search map, with no permission
        // condition added.
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Splitset.class);
        resultMap.put("content", list);
        // The response body is the converted list itself.
        return buildSuccess(list);
    }

    /**
     * 单条添加
     *
     * @param entity 添加实体
     */
    @ApiOperation(value = "单条添加", tags = { "CREATE" }, response = Splitset.class)
    @RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody Splitset entity) {
        // The same entity object passed to the service is returned, so any fields the service sets
        // on it during the insert show up in the response.
        splitsetService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     *
     * @param entity 更新实体
     */
    @ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = Splitset.class)
    @RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object updateSelective(@RequestBody Splitset entity) {
        // Echoes the submitted entity after the selective update, in the same way as
        // insertSelective.
        splitsetService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 批量增加
     *
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = Splitset.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Splitset> listData) {
        // The whole list goes to saveBatch in one call. The response carries no data, only
        // success.
        splitsetService.saveBatch(listData);
        return buildSuccess();
    }

    /**
     * 批量更新
     *
     * @param listData
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = { "UPDATE" }, response = Splitset.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Splitset> listData) throws Exception {
        // The batch update endpoint goes through updateIsComfirmed, so only what that service
        // method writes is applied, not a general field update.
        splitsetService.updateIsComfirmed(listData);
        return super.buildSuccess();
    }

    /**
     * 批量删除
     *
     * @param listData
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Splitset.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Splitset> listData) throws Exception {
        // The list is passed whole to deleteBatch. Any exception from the service propagates out
        // of the controller.
        splitsetService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 查询备案编码
     *
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "查询备案编码", httpMethod = "POST", tags = { "selectRecordno" }, response = Splitset.class)
    @RequestMapping(value = "/selectRecordno")
    @ResponseBody
    public Object selectRecordno(@RequestBody Map<String,Object> recordno) throws Exception {
        // Expects a "recordno" key in the body. Its value is converted with toString, so a missing
        // key fails with a NullPointerException before the service is called.
        String recordeventno = recordno.get("recordno").toString();
        Map<String,String> recordMap = splitsetService.selectRecordno(recordeventno);
        return super.buildSuccess(recordMap);
    }

    /**
     * 查询责任单据ID
     *
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "查询责任单据ID", httpMethod = "POST", tags = { "selectSrcbill" }, response = Splitset.class)
    @RequestMapping(value = "/selectSrcbill")
    @ResponseBody
    public Object selectSrcbill(@RequestBody Map<String,Object> srcbill) throws Exception {
        // Both the "srcbill" and "cal" keys are required, for the same toString reason as in
        // selectRecordno.
        String billeventno = srcbill.get("srcbill").toString();
        String caltype = srcbill.get("cal").toString();
        String srcbillId = splitsetService.selectSrcbill(billeventno,caltype);
        // The single id from the service is wrapped in a one-element set to form the response.
        Set<String> srcbillIds = new HashSet<>();
        srcbillIds.add(srcbillId);
        return super.buildSuccess(srcbillIds);
    }

    /**
     * Streams a cached import-result file back to the client. The fileId names a cache entry
     * holding a list of byte arrays, which are written in order as an .xls attachment.
     */
    @ApiOperation(value = "Excel数据下载", tags = { "READ" }, response = CostMapping.class)
    @RequestMapping(value = "/downloadExcelImpFailFile", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object downloadExcelImpFailFile(@RequestBody Map<String,String> searchMap, HttpServletResponse response) throws BusinessException {
    // A blank or missing fileId returns a failure body before anything is written to the response.
    if (StringUtils.isEmpty(searchMap.get("fileId"))){
        return buildFaild("Excel导入结果详情文件下载失败");
    }
    // A missing cache entry or an empty chunk list is treated the same as a bad fileId.
    ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>)cacheManager.get(searchMap.get("fileId"));
    if (errFileDatas==null||errFileDatas.size()<1){
        return buildFaild("Excel导入结果详情文件下载失败");
    }
        String fileName="业务类型导入结果详情";
        try {
            // The name's GBK bytes are reinterpreted as ISO-8859-1, so the Chinese characters pass
            // through a Latin-1 header. A client that decodes the header as GBK sees the original
            // name.
            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment; fileName=" + fileName + ".xls");
            ServletOutputStream outputStream = response.getOutputStream();
            // Chunks are concatenated in list order to rebuild the file.
            for (byte[] errFileData:errFileDatas){
                outputStream.write(errFileData);
            }
            outputStream.flush();
            outputStream.close();
        }catch (Exception e){
            // An encoding or stream failure returns the same failure message as the earlier
            // checks.
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        return buildSuccess();
    }

    /**
     * Exports the filtered split-result rows to an .xlsx built from a template. The steps are:
     * choose the visible columns, add the permission condition, query up to 100000 rows, convert
     * enum values, fill the sheet and write it to the response.
     */
    @ApiOperation(value = "Excel数据下载", tags = { "READ" }, response = CostMapping.class)
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "splitset_excelDataDownload", busiName = "分成结果", operation = "分成结果明细导出",templateId = "splitset_excelDataDownload")
    public Object excelDataDownload(@RequestBody Map<String,Object> searchMap, HttpServletResponse response) throws BusinessException {
        List<Map> expData = new ArrayList<>();
        try {
            // whereParams may be absent and is created below. expColumn must be present, or the
            // stream call throws and the generic failure is returned.
            ArrayList<LinkedHashMap> whereParams = (ArrayList)searchMap.get("whereParams");
            List<LinkedHashMap> expColumn = new ArrayList<>();

            // A column is exported unless its isShow value reads "false" as a string. Boolean
            // false and the text "false" both hide it, while a missing isShow or true keeps it.
            List<LinkedHashMap> allColumn = (ArrayList) searchMap.get("expColumn");
            //过滤出需要导出的字段
            expColumn = allColumn.stream().filter(map -> !map.containsKey("isShow") || !String.valueOf(map.get("isShow")).equals("false"))
                    .collect(Collectors.toList());

            // A new whereParams list is stored back into searchMap, which searchParams is built
            // from further down.
            if (whereParams == null) {
                whereParams = new ArrayList<>();
                searchMap.put("whereParams", whereParams);
            }
            //加权限，成本中心在查询条件中时也加
            String sql = splitsetService.buildAuthSql();
            // Same permission condition as in list, except the prefix here is "1 = 1" with no
            // leading space.
            LinkedHashMap<String, Object> authCondition = new LinkedHashMap<>();
            authCondition.put(StatParam.key.name(), "id");
            authCondition.put(StatParam.value.name(), "1 = 1" + sql);
            authCondition.put(StatParam.condition.name(), "OTHER");
            whereParams.add(authCondition);

            // Caps the export at one page of 100000 rows, starting at page 0.
            PageRequest pageRequest = new PageRequest(0, 100000);
            SearchParams searchParams = new SearchParams();
            searchParams.setSearchMap(searchMap);
            Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");
            // More than one page means more than 100000 matching rows. For example, 100001 rows
            // give 2 pages, and the export is refused with the row-limit message instead of
            // truncating.
            if (page.getTotalPages() > 1) {
                return buildFaild("导出数据不能超过10万条，请重新筛选");
            }
            EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Splitset.class);
            expData = page.getContent();

            // Each column's data key is exportKey when present, otherwise dataIndex. The header
            // text below comes from title, and a missing title or dataIndex throws and ends in the
            // generic failure.
            List<String> enNames = expColumn.stream().map(item -> item.containsKey("exportKey")? item.get("exportKey").toString() : item.get("dataIndex").toString())
                    .collect(Collectors.toList());

            List<String> cnNames = expColumn.stream().map(item -> item.get("title").toString()).collect(Collectors.toList());

            // The sheet name passed to getSheet must exist in this template workbook for the fill
            // calls that follow.
            Workbook wb = FrmExcelUtil.getWorkbook("template/Splitset/splitsetTemplate.xlsx");
            Sheet sheet = wb.getSheet("分成结果");
            // Header titles go into row 0. One row per record is then prepared from row 1, and
            // cells are filled by looking up each enName in the row maps, in column order.
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "_t1");
            FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
            FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
            // autoSizeColumn measures every cell, so its cost grows with the row count. It is
            // applied only when there are fewer than 1000 rows.
            if (expData.size() < 1000) {
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            // The workbook is written straight to the servlet response under the given .xlsx file
            // name.
            FrmExcelUtil.write2Http("分成结果导出.xlsx", wb, response);
        } catch (UserEndException e) {
            // The message of a UserEndException is passed through to the client. Any other
            // exception is logged and replaced with the generic download failure text.
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            logger.error("Excel导出失败！",e);
            return buildFaild("Excel数据下载失败");
        }

        return super.buildSuccess("Excel数据下载成功");
    }

    /**
     * Task-flow version of the export. The rows come from the task's saved ID list instead of the
     * client's filters, while the same column filter, 100000-row limit and template fill are used.
     */
    @ApiOperation(value = "Excel数据下载", tags = { "READ" }, response = CostMapping.class)
    @RequestMapping(value = "/excelSimpleDataDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelSimpleDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response)
            throws BusinessException {
        List<Map> expData = new ArrayList<>();
        try {
            // Stays empty when the task has no attached file path.
            String rstIds = "";

            PageRequest pageRequest = new PageRequest(0, 100000);
            // Adds the default id sort before the query map is wrapped.
            setOrderId2SearchMap(searchMap);
            SearchParams searchParams = new SearchParams();
            searchParams.setSearchMap(searchMap);

            // A whereParams list is required here; without one the loop below fails and the
            // generic failure is returned.
            ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");

            String taskStageId = "";
            // Walks backward and removes every entry, keeping only the value of taskStageId. All
            // other client conditions are dropped, so the task's ID list is the only filter. Going
            // from the end keeps the indices valid while removing.
            for (int i = whereParams.size() - 1; i >= 0; i--) {
                if ("taskStageId".equals(whereParams.get(i).get("key"))){
                    taskStageId = whereParams.get(i).get("value").toString();
                }
                whereParams.remove(whereParams.get(i));
            }

            // The stage's pid is the id of its parent task, whose record carries the attachment
            // path.
            Wftaskstage wftaskstage = wftaskstageService.findById(taskStageId);
            Wftask wftask = (Wftask) wftaskService.findById(wftaskstage.getPid());
            String filepath = wftask.getAttachFilepath();

            //将路径下的查询结果集读取出来
            if (!StringUtils.isEmpty(filepath)) {
                try {
                    // Reads the whole file as UTF-8 text, which is expected to be comma-separated
                    // record ids such as "101,102,103".
                    byte[] data = Files.readAllBytes(Paths.get(filepath));
                    rstIds = new String(data, "utf-8");
                } catch (Exception e) {
                    // Wrapped in a BusinessException from a different package than the imported
                    // one. The outer catch blocks of this method then turn it into a failure
                    // response.
                    throw new com.galnovex.iuap.persistence.vo.pub.BusinessException("文件解析异常", e);
                }
            }

            List<String> rstIdList = new ArrayList<>();
            // Splitting on commas turns "101,102,103" into three ids.
            rstIdList = Arrays.asList(rstIds.split(","));

            //将结果集ID插入到辅助表中
            wftaskService.saveRetId(wftask.getId(), rstIdList);
            //将ID语句加入到查询中
            LinkedHashMap newParam = new LinkedHashMap<>();
            // The filter points at the task's rows in MSPUB_WF_QUERY_ASSIST instead of listing the
            // ids inline, so the SQL text does not grow with the id count. saveRetId above must
            // run first, or the subquery finds no rows.
            if (rstIdList.size() > 0) {
                newParam.put("key", "id");
                newParam.put("condition", "OTHER");
                newParam.put("value", "ID IN " + "(SELECT ID FROM MSPUB_WF_QUERY_ASSIST WHERE task_id = '" + wftask.getId() + "')");
            } else {
                newParam.put("key", "id");
                newParam.put("condition", "IN");
                rstIdList.add("");
                newParam.put("value", rstIdList);
            }
            // Appended after the loop has emptied the list, so this is the only where condition
            // sent to the query.
            whereParams.add(newParam);

            if (pageRequest.getPageSize() == 1) {
                Integer allCount = Integer.MAX_VALUE - 1;
                pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
            }
            //查询导出字段
            List<LinkedHashMap> expColumn = new ArrayList<>();

            // Same visible-column rule as excelDataDownload: a column is dropped only when isShow
            // reads "false".
            List<LinkedHashMap> allColumn = (ArrayList) searchMap.get("expColumn");
            //过滤出需要导出的字段
            expColumn = allColumn.stream().filter(map -> !map.containsKey("isShow") || !String.valueOf(map.get("isShow")).equals("false"))
                    .collect(Collectors.toList());
            // Same 100000-row limit: a second page means too many rows, and the export is refused.
            Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");
            if (page.getTotalPages() > 1) {
                return buildFaild("导出数据不能超过10万条，请重新筛选");
            }
            // Enum codes are converted to display text before the rows are written, so the sheet
            // shows the localized values.
            EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Splitset.class);
            expData = page.getContent();

            List<String> enNames = expColumn.stream().map(item -> item.containsKey("exportKey") ? item.get("exportKey").toString() : item.get("dataIndex").toString())
                    .collect(Collectors.toList());

            List<String> cnNames = expColumn.stream().map(item -> item.get("title").toString()).collect(Collectors.toList());

            // The same template and sheet as excelDataDownload, filled in the same order: headers
            // in row 0, then data rows from row 1.
            Workbook wb = FrmExcelUtil.getWorkbook("template/Splitset/splitsetTemplate.xlsx");
            Sheet sheet = wb.getSheet("分成结果");
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "_t1");
            FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
            FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
            // Autosizing is again skipped at 1000 rows or more.
            if (expData.size() < 1000) {
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            FrmExcelUtil.write2Http("分成结果导出.xlsx", wb, response);
        } catch (UserEndException e) {
            // Same error handling as excelDataDownload: user-facing messages pass through, and
            // other errors are logged and replaced.
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            logger.error("Excel导出失败！", e);
            return buildFaild("Excel数据下载失败");
        }

        return super.buildSuccess("Excel数据下载成功");
    }

    /**
     * 汇总分成结果明细
     * @param searchMap
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "汇总分成结果明细", httpMethod = "POST", tags = { "sumDetails" }, response = Splitset.class)
    @RequestMapping(value = "/sumDetails")
    @ResponseBody
    @LogConfig(busiCode = "splitset_sumDetails", busiName = "分成结果", operation = "分成结果汇总查询",templateId = "splitset_sumDetails")
    public Object sumDetails(@RequestBody Map<String,Object> searchMap) throws Exception {
        // Stays empty, and is returned under "data", when the request has no where conditions.
        List<Map> voList = new ArrayList<>();
        // whereParams must be present. An empty list skips the summary entirely without calling
        // the service.
        ArrayList<LinkedHashMap> whereParams = (ArrayList)searchMap.get("whereParams");

        ArrayList<LinkedHashMap> sortMap = (ArrayList)searchMap.get("sortMap");

        // 查询条件参数
        Map<String, Object> queryMap = new HashMap<>();
        // All parsing and service calls below sit inside one try block, so any failure ends in the
        // single generic summary error.
        if(whereParams.size()>0) {
        	//汇总项
            String sumItems = "";
            try {
                // Walks backward and sorts each condition into one of three kinds. "sumItems"
                // becomes the grouping spec, "period" is keyed by its range direction, and every
                // other key is copied as it is. Because later puts overwrite earlier ones, the
                // entry nearest the front of the list wins when keys repeat.
                for(int i = whereParams.size() - 1; i >= 0; i--) {
                    LinkedHashMap whereHashMap = whereParams.get(i);
                    Object key = whereHashMap.get("key");
                    Object value = whereHashMap.get("value");

                    if ("sumItems".equals(key)){
                        sumItems = value.toString();
                    } else if ("period".equals(key)) {
                    	// With no condition, the key stays "period". GTEQ gives "periodGT", and
                    	// any other non-null condition gives "periodLT". So a period entry with
                    	// condition GTEQ stores its value under periodGT.
                    	Object condition = whereHashMap.get("condition");
                    	if (condition != null) {
                    		condition = "GTEQ".equals(whereHashMap.get("condition")) ? "GT": "LT";
                    	}
                        queryMap.put(key.toString() + (condition == null ? "" : condition), value);
                    } else {
                        queryMap.put(key.toString(), value);
                    }
                }

                //加权限，成本中心在查询条件中时也加
                splitsetService.buildAuthCondition(queryMap);

                // Checked after the permission conditions are added. An empty sumItems throws
                // here, and the catch below replaces the exception with the general summary error.
                if (StringUtils.isEmpty(sumItems)){
                   throw new com.galnovex.iuap.persistence.vo.pub.BusinessException("汇总项不能为空");
                }

                // sumItems is passed as the comma-separated grouping text, with the sort entries
                // first flattened by formatSortMap.
                voList = splitsetService.sumDetails(sumItems, queryMap,formatSortMap(sortMap));

                // Factor names are filled in only when sumItems contains the FACTOR enum name as a
                // substring of the grouping text.
                if (sumItems.contains(SplitsetExportEnum.FACTOR.name())){
                    splitsetService.updateFactorName(voList);
                }
            } catch(Exception e) {
                // The original cause is only logged. The exception rethrown to the caller carries
                // a fixed message with no cause attached.
                logger.error("分成结果汇总失败", e);
                throw new com.galnovex.iuap.persistence.vo.pub.BusinessException("分成结果汇总失败");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("data", voList);
        return buildMapSuccess(map);
    }



    /**
     * Flattens the sort maps into key/value pairs in their iteration order.
     * [{"period":"ASC","id":"DESC"}] becomes [{key:period,value:ASC},{key:id,value:DESC}], and a
     * null input gives an empty list.
     */
    private ArrayList<LinkedHashMap> formatSortMap(ArrayList<LinkedHashMap> sortMap) {
        ArrayList<LinkedHashMap> result = new ArrayList<>();
        if (sortMap == null) return result;
        sortMap.forEach(obj -> {
            LinkedHashMap ele = obj;
            ele.forEach((key,value) -> {
                LinkedHashMap eleMap = new LinkedHashMap();
                eleMap.put("key", key);
                eleMap.put("value", value);
                result.add(eleMap);
            });
        });
        return result;
    }


    /**
     * 汇总分成结果明细--任务流页面
     * @param searchParam
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "汇总分成结果明细-任务流页面", httpMethod = "GET", tags = { "taskFlowSumDetails" }, response = Splitset.class)
    @RequestMapping(value = "/taskFlowSumDetails")
    @ResponseBody
    public Object taskFlowSumDetails(@RequestParam String taskStageId,@RequestBody Map<String,Object> searchParam) throws Exception {
        // Returned as empty data when either the ID list or the scenario's sum items are missing.
        List<Map> voList = new ArrayList<>();
        Map<String,Object> map = new HashMap();
        String sumItems = "";
        String rstIds = "";

        // Follows the stage to its parent task. The task supplies both the attachment path and the
        // scenario id.
        Wftaskstage wftaskstage = wftaskstageService.findById(taskStageId);
        Wftask wftask = (Wftask) wftaskService.findById(wftaskstage.getPid());
        String filepath = wftask.getAttachFilepath();

        //将路径下的查询结果集读取出来
        if (!StringUtils.isEmpty(filepath)){
            // A file that cannot be read or decoded is rethrown as a BusinessException, with the
            // I/O error kept as its cause.
            try {
                byte[] data = Files.readAllBytes(Paths.get(filepath));
                rstIds = new String(data, "utf-8");
            } catch (Exception e) {
                throw new com.galnovex.iuap.persistence.vo.pub.BusinessException("文件解析异常", e);
            }
        }
        // The grouping fields come from the task's scenario configuration, not from the request
        // body.
        List<String> filedCodes = wfscenarioparamService.getSumItems(wftask.getScenarioId());
        if(null != filedCodes && filedCodes.size() > 0){
            // filedToSumItems leaves a trailing comma after each token, which is removed further
            // down.
            sumItems = filedToSumItems(filedCodes);
        }

        // The ID list is saved and the summary runs only when both the ids and the sum items are
        // non-empty.
        if(!StringUtils.isEmpty(rstIds) && !StringUtils.isEmpty(sumItems)){
            List<String> rstIdList = Arrays.asList(rstIds.split(","));
            //将结果集ID插入到辅助表中
            wftaskService.saveRetId(wftask.getId(),rstIdList);

            // Drops the trailing comma: "PERIOD,FACTOR," becomes "PERIOD,FACTOR".
            sumItems = sumItems.substring(0,sumItems.length()-1);
            // The request body is passed through unchanged, together with the task id whose assist
            // rows were just saved.
            voList = splitsetService.sumDetailsTF(sumItems,wftask.getId(),rstIdList,searchParam);
        }
        map.put("data", voList);
        return buildMapSuccess(map);
    }

    /**
     * 分成结果明细-任务流页面
     * @param pageRequest 分页信息
     * @param searchMap 请求信息
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "分成结果明细-任务流页面", httpMethod = "GET", tags = { "taskFlowDataList" }, response = Splitset.class)
    @RequestMapping(value = "/taskFlowDataList",method = RequestMethod.POST)
    @ResponseBody
    public Object taskFlowDataList(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap) throws Exception {
        // Stays empty when the task has no attached file.
        String rstIds = "";

        //排序条件中没有ID时默认按ID降序
        setOrderId2SearchMap(searchMap);

        // Wraps the request map after the default id sort has been added to it.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // A whereParams list is required. Its entries are consumed and cleared by the loop below.
        ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");

        String taskStageId = "";
        // Same backward pass as excelSimpleDataDownload: only taskStageId is read, and every
        // client condition is removed.
        for (int i = whereParams.size() - 1; i >= 0; i--) {
           if ("taskStageId".equals(whereParams.get(i).get("key"))){
                taskStageId = whereParams.get(i).get("value").toString();
           }
            whereParams.remove(whereParams.get(i));
        }

        // The stage's pid leads to the task whose attached file and id identify the saved result
        // set.
        Wftaskstage wftaskstage = wftaskstageService.findById(taskStageId);
        Wftask wftask = (Wftask) wftaskService.findById(wftaskstage.getPid());
        String filepath = wftask.getAttachFilepath();

        //将路径下的查询结果集读取出来
        if (!StringUtils.isEmpty(filepath)) {
            // The file is read as UTF-8 comma-separated ids, as in the export endpoint.
            try {
                byte[] data = Files.readAllBytes(Paths.get(filepath));
                rstIds = new String(data, "utf-8");
            } catch (Exception e) {
                throw new com.galnovex.iuap.persistence.vo.pub.BusinessException("文件解析异常", e);
            }
        }

        List<String> rstIdList = new ArrayList<>();
        // For example, "7,8" gives two ids, which saveRetId stores for this task.
        rstIdList = Arrays.asList(rstIds.split(","));

        //将结果集ID插入到辅助表中
        wftaskService.saveRetId(wftask.getId(),rstIdList);
        //将ID语句加入到查询中
        LinkedHashMap newParam = new LinkedHashMap<>();
        // The subquery ties the page to the ids saved for this task, so saveRetId must have
        // completed before the query runs.
        if (rstIdList.size() > 0){
            newParam.put("key", "id");
            newParam.put("condition", "OTHER");
            newParam.put("value", "ID IN " + "(SELECT ID FROM MSPUB_WF_QUERY_ASSIST WHERE task_id = '" + wftask.getId() + "')");
        }else{
            newParam.put("key", "id");
            newParam.put("condition", "IN");
            rstIdList.add("");
            newParam.put("value", rstIdList);
        }
        // Becomes the only where condition in the query, since the loop above emptied the list.
        whereParams.add(newParam);

        // Same all-rows rule: a page size of 1 is widened to 2147483646.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        // The client's paging and sort still apply, while the filtering comes only from the task's
        // saved ids.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.splitset.entity.Splitset");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Splitset.class);
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * 获取汇总的统计项-任务流页面
     * @param taskStageId
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "获取汇总的统计项-任务流页面", httpMethod = "GET", tags = { "getSumItems" })
    @RequestMapping(value = "/getSumItems")
    @ResponseBody
    public Object getSumItems(@RequestParam String taskStageId) throws Exception{
        // Returned as an empty string when the task's scenario lists no recognized fields.
        String sumItems = "";

        Wftaskstage wftaskstage = wftaskstageService.findById(taskStageId);
        Wftask wftask = (Wftask) wftaskService.findById(wftaskstage.getPid());
        // The field codes come from the scenario attached to the stage's parent task.
        List<String> filedCodes = wfscenarioparamService.getSumItems(wftask.getScenarioId());

        if(null != filedCodes && filedCodes.size() > 0){
            sumItems = filedToSumItems(filedCodes);
        }

        // Strips the trailing comma: "COSTCENTER,BUSITYPE," becomes "COSTCENTER,BUSITYPE".
        if(!StringUtils.isEmpty(sumItems)){
            sumItems = sumItems.substring(0,sumItems.length()-1);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("data", sumItems);
        return buildMapSuccess(map);
    }

    /**
     * 字段转汇总项
     * @param filedCodes
     * @return
     */
    private String filedToSumItems(List<String> filedCodes){
        // Each field code is matched without regard to case and appended as a token followed by a
        // comma. Unknown codes are dropped, and duplicate codes repeat their token. For example,
        // ["period","transferIn","x"] gives "PERIOD,TRANSFER_IN,".
        String sumItems = "";
        for(String filedCode : filedCodes){
            // The code is uppercased first, so the FACTOR branch, which appends the code itself,
            // always yields "FACTOR,".
            filedCode = filedCode.toUpperCase();
            if("PERIOD".equalsIgnoreCase(filedCode)){
                sumItems = sumItems + "PERIOD,";
            }
            if("COSTCENTER".equalsIgnoreCase(filedCode)) {
                sumItems = sumItems + "COSTCENTER,";
            }
            // Both the underscored and the plain spelling map to the same underscored token, here
            // and for TRANSFER_OUT and ADJUST_REASON.
            if("TRANSFER_IN".equalsIgnoreCase(filedCode) || "TRANSFERIN".equalsIgnoreCase(filedCode)) {
                sumItems = sumItems + "TRANSFER_IN,";
            }
            if("TRANSFER_OUT".equalsIgnoreCase(filedCode) || "TRANSFEROUT".equalsIgnoreCase(filedCode)) {
                sumItems = sumItems + "TRANSFER_OUT,";
            }
            if("BUSITYPE".equalsIgnoreCase(filedCode)){
                sumItems = sumItems + "BUSITYPE,";
            }
            if("FACTOR".equalsIgnoreCase(filedCode)){
                sumItems = sumItems + filedCode + ",";
            }
            if("ADJUST_REASON".equalsIgnoreCase(filedCode) || "ADJUSTREASON".equalsIgnoreCase(filedCode)){
                sumItems = sumItems + "ADJUST_REASON,";
            }
        }
        return sumItems;
    }

    /**
     * 导出分成汇总结果
     * @param searchMap
     * @param response
     * @return
     */
    @ApiOperation(value = "导出分成汇总结果", httpMethod = "POST", tags = { "exportSplitSummary" })
    @RequestMapping(value = "/splitSummaryDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "splitset_exportSplitSummary", busiName = "分成结果", operation = "分成结果汇总导出",templateId = "splitset_exportSplitSummary")
    public Object exportSplitSummary(@RequestBody Map<String,Object>searchMap, HttpServletResponse response){
        try {
            // The service builds the summary and writes the file to the response itself. The
            // controller only turns failures into a response body.
            splitsetService.exportSplitSummary(searchMap,response);
        }catch (Exception e){
            // The exception is logged with its stack trace, and the client gets a fixed failure
            // message without the cause.
            logger.error("导出分成汇总结果出错:",e);
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        return buildSuccess();
    }
}
