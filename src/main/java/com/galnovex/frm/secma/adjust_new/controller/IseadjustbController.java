/*
 * Serves the REST endpoints for adjustment-document child rows: paged and aggregated queries,
 * single insert and update, batch delete, bundling attachments into one zip, and Excel template
 * download, import and export. The query and export endpoints all read the "pid" where-entry and
 * combine a BPM process check with a per-document check to decide whether to append a cost-center
 * restriction to the query. Import parses the uploaded sheet and validates it. Depending on the
 * request flags, it either returns the parsed rows or replaces every child row of the given pid
 * and then saves the header, for either the "ise" or the "ese" row kind. The controller keeps no
 * per-request state in fields; each download builds its own temporary files and deletes them
 * before returning.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjust;
import com.yfbank.frm.ese.eseadjust.entity.EseadjustEnum;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjustb;
import com.yfbank.frm.ese.eseadjust.entity.EseadjustbEnum;
import com.yfbank.frm.ese.eseadjust.service.EseadjustService;
import com.yfbank.frm.ese.eseadjust.service.EseadjustbService;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.frm.ese.responsbill.entity.ResponsBill;
import com.yfbank.frm.ese.responsbill.service.ResponsBillService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.adjustcustomize.entity.AdjustcustomizeEnum;
import com.yfbank.pubserver.costmapping.entity.CostMapping;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.CloseUtil;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.FrmPropertiesUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.ZipUtils01;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.excel.ImportErrorInfo;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.IseadjustEnum;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.frm.secma.adjust_new.entity.IseadjustbEnum;
import com.galnovex.frm.secma.adjust_new.service.IseadjustService;
import com.galnovex.frm.secma.adjust_new.service.IseadjustbService;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.utils.http.RestRequestUtil;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Text 分成调整单子表
 */
@Api(value = "分成调整单子表接口", description = "分成调整单子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustbController")
@RequestMapping("/adjust_new/iseadjustb")
public class IseadjustbController extends BaseController {

    /**
     * Written to only by the import and data-export endpoints, to log failures and query or Excel
     * timing.
     */
    private Logger logger = LoggerFactory.getLogger(IseadjustbController.class);

    @Autowired
    private IseadjustbService iseadjustbService;

    /**
     * Runs the dynamic paged field queries, addressed by entity class name, that back list and
     * data export.
     */
    @Autowired
    private StatCommonService statCommonService;

    /**
     * Supplies the set of cost-center ids the current user may see under the "costcenterRef"
     * reference, used to build the authorization condition.
     */
    @Autowired
    QueryWithAuthService queryWithAuthService;

    /**
     * Used only when an import fails validation, to cache the annotated workbook and return its id
     * to the caller.
     */
    @Autowired
    WebFileService webFileService;

    @Autowired
    BusinessService businessService;

    /**
     * This service and the three fields below it are used only on the direct-import path: the
     * "ese" branch saves through the two Ese services, and the "ise" branch checks bills through
     * IseResponsBillService.
     */
    @Autowired
    private EseadjustbService eseadjustbService;

    @Autowired
    private IseadjustService iseadjustService;
    @Autowired
    private EseadjustService eseadjustService;

    @Autowired
    private IseResponsBillService iseResponsBillService;
    @Autowired
    private ResponsBillService responsBillService;

    /**
     * These three services run the same non-leaf check on imported rows, each for a different pair
     * of reference columns.
     */
    @Autowired
    private FactorasoaService factorasoaService;

    @Autowired
    private BusiTypeService busiTypeService;

    @Autowired
    private CostCenterService costCenterService;

    /**
     * @Description 分页动态查询
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Iseadjustb.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = {RequestMethod.POST})
    @ResponseBody
    public Object list(String procId, PageRequest pageRequest,
                       @RequestBody Map<String, Object> searchMap) throws Exception{
        //组装静态查询类型参数
        SearchParams searchParams = new SearchParams();
        // Where-entries appended below go into the where list read from this search map, so they
        // take effect in the query at 183.
        searchParams.setSearchMap(searchMap);
        String pid = "";
        // A page size of 1 is treated as a request for every row: the page is rebuilt with a
        // near-maximal size while keeping the page number and sort.
        if (pageRequest.getPageSize() == 1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // The request body must carry a whereParams list; the loop takes the value of the first
        // entry whose key is "pid" and leaves pid empty when there is none.
        List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchParams.getSearchMap().get(StatParam.whereParams.name());
        for (Map<String, Object> where : wheres) {
            Object key = where.get("key");
            if ("pid".equals(key.toString())) {
                pid =  where.get("value").toString();
                break;
            }
        }
        // The restriction applies only when both the process-level check and the document-level
        // check for this pid say authorization is needed.
        boolean needAuth = businessService.needAuthInBpm(procId) && iseadjustbService.needAuth(pid);
        if (needAuth){
            Set<String> ccId = queryWithAuthService.getAuthData("costcenterRef", InvocationInfoProxy.getUserid());
            // A user with no authorized cost centers gets the constant-false condition "1 = 2", so
            // the query returns no rows instead of running unrestricted.
            if (ccId == null || ccId.size() <= 0){
                Map<String, Object> authCondition = new HashMap<>();
                authCondition.put("key", "transferIn");
                authCondition.put("condition", "OTHER");
                authCondition.put("value", "1 = 2");
                wheres.add(authCondition);
            }else {
                // The service turns the user's cost-center ids into a raw SQL fragment, attached
                // under the transferIn key with condition OTHER so it is used as literal SQL.
                String authSqlCondition = iseadjustbService.buildAuthSqlCondition(ccId);
                Map<String, Object> authCondition = new HashMap<>();
                authCondition.put("key", "transferIn");
                authCondition.put("condition", "OTHER");
                authCondition.put("value", authSqlCondition);
                wheres.add(authCondition);
            }
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.adjust_new.entity.Iseadjustb");
        // Enum codes in the result maps are replaced by their display values before the extension
        // columns are translated.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Iseadjustb.class);
        if (page.getContent().size()>0){
            // Extension-column translation needs a "templateId" in the request body and runs only
            // when the page has rows.
            iseadjustbService.translateExtColumnForMap(page.getContent(),searchMap.get("templateId").toString());
        }
        iseadjustbService.processListFactor(page.getContent());
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }


    /**
     * @Description 单条添加数据
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Iseadjustb.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Iseadjustb entity) {
        try {
            // The service's returned entity supplies the id; the row is then read back so the
            // response reflects what was stored rather than the request body.
            entity = iseadjustbService.insertSelective(entity);
            Iseadjustb iseadjustb = iseadjustbService.findById(entity.getId());
            return buildSuccess(iseadjustb);
        } catch (Exception exp) {
            // Any failure is reported as a field-level error carrying the exception message, not
            // as a thrown exception.
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * @Description 单条更新数据
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Iseadjustb.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Iseadjustb entity) {
        try {
            // Same read-back pattern as insert: update, then reload by id for the response.
            entity = iseadjustbService.updateSelective(entity);
            Iseadjustb iseadjustb = iseadjustbService.findById(entity.getId());
            return buildSuccess(iseadjustb);
        } catch (Exception exp) {
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * @Description 删除数据
     */
    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = {"DELETE"}, response = Iseadjustb.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Iseadjustb> listData, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // Failures are not caught here and propagate to the framework's exception handling.
        iseadjustbService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * @Description 下载所有附件
     */
    @ApiOperation(value = "下载所有附件", tags = {"READ"})
    @RequestMapping(value = "/downloadAllFiles", method = {RequestMethod.POST})
    @ResponseBody
    public Object downloadAllFiles(@RequestBody Object fileparams, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // Each attachment is downloaded in streaming mode from the platform file service at
        // base.url plus the download path.
        String baseUrl = FrmPropertiesUtil.getPropertyCascade("base.url");
        String url = baseUrl + "/wbalone/file/download/";
        // A fresh UUID folder under the classpath root keeps concurrent downloads from writing
        // into the same directory.
        String path = IseadjustbController.class.getClassLoader().getResource("").getPath() + "template/recordadd/files/" + UUID.randomUUID().toString() + "/";
        Map<String,Object> fileparamMap = (Map<String, Object>) fileparams;
        List<Map<String, Object>> fileparamList = (List<Map<String, Object>>) fileparamMap.get("fileparams");
        try {
            for (Map<String, Object> fileparam : fileparamList) {
                // Each entry must have id, filename and filetype; one incomplete entry aborts the
                // whole download, and the finally block still removes any files already written.
                if(!(fileparam.containsKey("id")&&fileparam.containsKey("filename")&&fileparam.containsKey("filetype"))){
                    throw new RuntimeException("附件信息不全，请检查");
                }
                Map<String, String> queryparam = new HashMap<String,String>();
                queryparam.put("id",fileparam.get("id").toString());
                queryparam.put("stream","true");
                JSONObject jsonObject = RestRequestUtil.doPostRequest(url, queryparam, new HashMap<>());
                JSONObject data = jsonObject.getJSONObject("data");
                // The response's data.body field holds the attachment's bytes.
                byte[] code = data.getBytes("body");
                String filename = fileparam.get("filename").toString();
                String filetype = fileparam.get("filetype").toString();
                String pathfile = path;
                // Filetype "1" and "2" place the file in two different named subfolders; any other
                // filetype leaves pathfile as the bare UUID folder path.
                if("1".equals(filetype)){
                    pathfile += "专项附件/"+filename;
                }
                if("2".equals(filetype)){
                    pathfile += "公共附件/"+filename;
                }
                File dir = new File(pathfile);
                // The resolved target must stay under the UUID folder. A filename such as "../x"
                // resolves outside it and aborts the request.
                if (!isInsideDir(new File(path), dir)) {
                    throw new RuntimeException("附件名称不合法，请检查");
                }
                // The subfolder is created on first use, so a request with only one filetype
                // produces only one subfolder in the zip.
                if (!dir.getParentFile().exists()) {
                    dir.getParentFile().mkdirs();
                }
                dir.createNewFile();
                FileOutputStream fos =  null;
                // The stream is closed both explicitly and again in finally, so a failed write
                // still releases the file handle.
                try {
                    fos = new FileOutputStream(dir);
                    fos.write(code, 0, code.length);
                    fos.flush();
                    fos.close();
                } finally {
                    CloseUtil.closeSilent(fos);
                }
            }
            // Zip files are written to a shared template/zip folder under the classpath root,
            // named from the request's eventno.
            String zipPath = IseadjustbController.class.getClassLoader().getResource("").getPath() + "template/zip/";
            String zipFilename = fileparamMap.get("eventno").toString() +"-allfiles.zip";
            // The same containment check is applied to the zip name, since eventno comes from the
            // request body.
            if (!isInsideDir(new File(zipPath), new File(zipPath + zipFilename))) {
                throw new RuntimeException("附件信息不全，请检查");
            }
            // Zips the UUID folder's contents into the named zip file.
            ZipUtils01.zip(zipPath+zipFilename, path, zipPath);
            // only the header value is re-encoded; the file on disk keeps its original name
            String headerFilename = new String(zipFilename.getBytes("GBK"), "ISO8859-1");
            // Content type and attachment header are set before the body is streamed; the header
            // name is the GBK-to-ISO re-encoded value from above.
            response.setContentType("application/zip");
            response.addHeader("Content-Disposition", "attachment;filename=" + headerFilename);
            FileUtil.downloadFile(response, zipPath+zipFilename);
            // The zip is deleted once it has been streamed, so the shared zip folder does not keep
            // finished downloads.
            File file = new File(zipPath+zipFilename);
            if(file.exists()){
                file.delete();
            }
        } finally {
            // Runs whether or not the download succeeded, removing the per-request attachment
            // folder and everything in it.
            File file01 = new File(path);
            if(file01.exists()){
                deleteFile(file01);
            }
        }
        return super.buildSuccess("下载成功");
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. The
     * separator is appended before the prefix test so that "/tmp/ab" is not taken as inside
     * "/tmp/a". The base itself also counts as inside.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Deletes depth-first: File.delete only removes empty directories, so children are removed
     * before their parent. The argument must be a directory, because listFiles is iterated
     * directly.
     */
    public void deleteFile(File file){
        File[] files = file.listFiles();
        for (File f : files) {
            if(f.isDirectory()){
                deleteFile(f);
            }else{
                f.delete();
            }
        }
        file.delete();
    }

    /**
     * @Description 汇总
     */
    @ApiOperation(value="汇总", httpMethod = "POST", tags = {"staticstic"}, response = Iseadjustb.class)
    @RequestMapping("/statistic")
    @ResponseBody
    public Object statistic(@RequestBody Map<String, Object> param, HttpServletRequest request, HttpServletResponse response) throws Exception {
        List<Map> statisticFields = (List<Map>) param.get("statisticFields");
        // Missing templateId, pid or procId become empty strings, and a missing sortMap becomes an
        // empty list, before being passed to the service.
        String templateId = param.getOrDefault("templateId", "").toString();
        String pid = param.getOrDefault("pid", "").toString();
        String procId = param.getOrDefault("procId","").toString();
        List<Map> sortMap = new ArrayList<>();
        if (param.containsKey("sortMap")) {
            sortMap = (List<Map>) param.get("sortMap");
        }
        // The same two-part authorization test as list decides whether the service restricts the
        // aggregation by cost center.
        boolean needAuth = businessService.needAuthInBpm(procId) && iseadjustbService.needAuth(pid);
        List<Map> statisticRes = iseadjustbService.statistic(statisticFields, pid, templateId, needAuth, sortMap);
        Map<String, Object> res = new HashMap<>();
        res.put("data", statisticRes);
        return super.buildMapSuccess(res);
    }


    /**
     * @Description excel模板下载
     */
    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Iseadjust.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(@RequestBody Map<String, Object> param, HttpServletRequest request, HttpServletResponse response) throws Exception{
        String name = "分成调整单模板";
        // Both column lists are filtered to importable columns first, so the template offers only
        // columns that import will accept.
        List<Map> fixedColumns = (List<Map>) param.get("fixedColumns");
        List<Map> extendColumns = (List<Map>) param.get("extendColumns");
        String splitType = (String) param.get("splitType");
        fixedColumns = iseadjustbService.filterImportColumn(fixedColumns);
        extendColumns = iseadjustbService.filterImportColumn(extendColumns);
        // The data, sheet names and the Chinese and English headers are parallel lists, one
        // element per sheet, and are walked together by idx in the loop below.
        List<List<Map<String, Object>>> data = iseadjustbService.getExportData(fixedColumns, extendColumns, splitType);
        List<String> sheetNames = iseadjustbService.getSheetName(fixedColumns, extendColumns);
        Map<String, List<List<String>>> sheetCnEnHeaders = iseadjustbService.getCnEnHeaders(fixedColumns, extendColumns);
        List<List<String>> cnHeader = sheetCnEnHeaders.get("cnHeader");
        List<List<String>> enHeader = sheetCnEnHeaders.get("enHeader");

        Workbook wb = null;
        // The split type chooses which template workbook is the base: SPLITTYPE_1 uses the ise
        // template, and every other value uses the ese template.
        if (AdjustcustomizeEnum.SPLITTYPE_1.getCode().equals(splitType)) {
            wb = FrmExcelUtil.getWorkbook("template/adjust/iseadjustTemplate.xlsx");
        }else {
            wb = FrmExcelUtil.getWorkbook("template/adjust/eseadjustTemplate.xlsx");
        }
        //获取模版sheet


        int idx = 0;
        for (String sheetName : sheetNames) {
            boolean isNew = false;
            // dataRow is 1 when the sheet already exists in the template, with its header and
            // style rows prepared, and -1 when the sheet is created empty; it is passed through as
            // the fill offset.
            int dataRow = 1;
            List<String> cnNames = cnHeader.get(idx);
            List<String> enNames = enHeader.get(idx);
            List<Map<String,Object>> tmp = data.get(idx);
            List<Map> dataList = new ArrayList<>(tmp);
            Sheet sheet = wb.getSheet(sheetName);
            if (sheet == null) {
                isNew = true;
                dataRow = -1;
                sheet = wb.createSheet(sheetName);
            }
            if (!isNew) {
                // For the first sheet, each header gets its own style row via buildRedirectMap;
                // later sheets use style row "t1" for every column.
                if (idx == 0) {
                    Map<String, String> redirectHeaders = buildRedirectMap(cnNames);
                    FrmExcelUtil.prepareColumns(sheet, 0, cnNames, redirectHeaders);
                }else {
                    FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "t1");
                }
                // Prepares one row per data entry starting at row 1, below the header.
                FrmExcelUtil.prepareRows(sheet, 1, dataList.size(), false);
            }
            FrmExcelUtil.fillMapData(sheet, dataRow, enNames, dataList);
            // Columns are sized on every template sheet, since template data is small.
            FrmExcelUtil.autoSizeColumn(sheet);
            idx++;
        }
        FrmExcelUtil.write2Http("调整单模板.xlsx", wb, response);
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * Maps each header to the template style row it should copy. Headers containing the
     * double-count marker text get annotated row "t2", and all others, including null, get "t1".
     * For example, headers [A, B计奖双计标识] give {A: t1, B计奖双计标识: t2}. Insertion order is kept, and a
     * repeated header keeps a single entry.
     */
    private Map<String, String> buildRedirectMap(List<String> cnHeaders) {
        String defaultTemplateRow = "t1";
        String annotateTemplateRow = "t2";
        Map<String, String> redirectMap = new LinkedHashMap<>();
        for (String cnHead : cnHeaders) {
            if (cnHead != null && cnHead.contains("计奖双计标识")){
                redirectMap.put(cnHead, annotateTemplateRow);
            }else {
                redirectMap.put(cnHead, defaultTemplateRow);
            }
        }
        return redirectMap;
    }

    /**
     * @Description 批量导入
     */
    @ApiOperation(value = "批量导入", tags = {"IMPORT"}, response = Iseadjust.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @Transactional
    public Object excelImport(@RequestParam("file") MultipartFile file,
                              @RequestParam("fixedColumns") String fixedColumns,
                              @RequestParam("extendColumns") String extendColumns,
                              @RequestParam("pid") String pid,
                              @RequestParam("type") String type,
                              @RequestParam("adjustType") String adjustType,
                              @RequestParam("responseBill") String responseBill,
                              @RequestParam("adjust") String adjust,
                              HttpServletResponse response) throws Exception{
        // Column definitions arrive as JSON array strings in multipart form fields and are parsed
        // into maps.
        List<Map> fixedCols = JSON.parseArray(fixedColumns, Map.class);
        List<Map> extendCols = JSON.parseArray(extendColumns, Map.class);
        fixedCols = iseadjustbService.filterImportColumn(fixedCols);
        extendCols = iseadjustbService.filterImportColumn(extendCols);
        List<Map<String, String>> data = null;
        // Only the first sheet's headers are used, because import reads only sheet 0 of the
        // upload.
        Map<String, List<List<String>>> cnEnHeaders = iseadjustbService.getCnEnHeaders(fixedCols, extendCols);
        List<String> cnHeaders = cnEnHeaders.get("cnHeader").get(0);
        List<String> enHeaders = cnEnHeaders.get("enHeader").get(0);
        Map<String, String> cn2EnMap = new HashMap<>();
        // Builds the Chinese-to-English header lookup used to rename the sheet's columns to field
        // names. If a Chinese header repeats, the later English name wins.
        for (int i=0; i<cnHeaders.size();i++){
            String cnHeader = cnHeaders.get(i);
            String enHeader = enHeaders.get(i);
            cn2EnMap.put(cnHeader, enHeader);
        }
        if (file.isEmpty()) {
            return buildError("msg", "文件为空！", RequestStatusEnum.FAIL_FIELD);
        }
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        Sheet sheet = wb.getSheetAt(0);
        List<List<String>> lists = FrmExcelUtil.readSheet(sheet, true, true);
        // The feedback column sits just past the widest column of the first row read, so error
        // text is written after the data columns.
        int feedBackColumnIndex = lists.get(0).size();
        // Rows are turned into a table, then into one map per data row keyed by Chinese header,
        // and finally re-keyed by English field name.
        lists = ExcelListUtil.toTable(lists);
        List<Map<String, String>> mapList = ExcelListUtil.toMap(lists);
        data = ExcelListUtil.switchHeader(mapList, cn2EnMap);
        if (!file.isEmpty()) {
            try {
                // The service converts the string rows into typed row maps. Every check below
                // reads these rows, and their list positions are used as error row numbers.
                List<Map<String, Object>> datList = iseadjustbService.importOperate(data, fixedCols, extendCols);
                ImportErrorInfo importErrorInfo = new ImportErrorInfo();
                // Returns row indexes whose transferOut or transferIn cost center the user is not
                // authorized for. Each is recorded one higher, so index 3 is recorded as row 4.
                Map<Integer, String> illegalRowMap = businessService.checkCcAuth(datList, new HashSet<>(Arrays.asList("transferOut", "transferIn")));
                for (Integer row : illegalRowMap.keySet()) {
                    importErrorInfo.fillErrorInfo(row+1, "无对应的转入方、转出方权限");
                }
                // "ise" rows carry in and out pairs of factor and business type, so those pairs
                // are checked. Every other adjustType checks the single factor and business type
                // columns, and both kinds check the two cost-center columns.
                if ("ise".equals(adjustType)){
                    factorasoaService.checkImportNonLeaf(datList, Arrays.asList("factorIn", "factorOut"), Arrays.asList("转入要素","转出要素"), importErrorInfo);
                    busiTypeService.checkImportNonLeaf(datList, Arrays.asList("busitypeIn", "busitypeOut"), Arrays.asList("转入业务类型","转出业务类型"), importErrorInfo);
                    costCenterService.checkImportNonLeaf(datList, Arrays.asList("transferOut", "transferIn"), Arrays.asList("转出方责任中心","转入方责任中心"), importErrorInfo);
                }else {
                    factorasoaService.checkImportNonLeaf(datList, Arrays.asList("factor"), Arrays.asList("要素"), importErrorInfo);
                    busiTypeService.checkImportNonLeaf(datList, Arrays.asList("busitype"), Arrays.asList("业务类型"), importErrorInfo);
                    costCenterService.checkImportNonLeaf(datList, Arrays.asList("transferOut", "transferIn"), Arrays.asList("发送方责任中心","接收方责任中心"), importErrorInfo);
                }

                BeanListValidateException exception = new BeanListValidateException();
                // All collected errors are moved into one exception, each shifted down by 2. An
                // auth error at index 3 was recorded as 4 and is added at 2. The exception is
                // caught at 635 so the errors can be written back into the uploaded sheet.
                if (importErrorInfo.hasError()) {
                    Map<Integer, StringBuilder> errMap = importErrorInfo.getErrMap();
                    for (Integer integer : errMap.keySet()) {
                        int idx =  Integer.valueOf(integer);
                        exception.addError(idx - 2,errMap.get(idx).toString());
                    }
                    throw exception;
                }
                Map<String,Object> res = new HashMap<>();

                // Type "2" means saving directly, which needs an existing header; with an empty
                // pid it is refused.
                if ("".equals(pid)&&"2".equals(type)){
                    throw new BusinessException("新增调整单不可选择直接导入，请选择前台导入");
                }
                // Direct save happens only for an existing pid, type "2" and at least one row.
                // Every other case returns the parsed rows at 633 for the front end to handle.
                if (!"".equals(pid)&&"2".equals(type) && datList.size() > 0){
                    if ("ise".equals(adjustType)){
                        // All existing child rows of this pid are removed first, so the import
                        // replaces rather than appends. This runs inside the method's transaction.
                        iseadjustbService.delIseadjustb(pid);
                        List<Iseadjustb> iseadjustbs = new ArrayList<>();
                        BigDecimal outAmountSum = BigDecimal.ZERO;
                        BigDecimal inAmountSum = BigDecimal.ZERO;
                        for (Map map : datList) {
                            // Each row map is round-tripped through JSON to bind it onto the
                            // entity class.
                            Iseadjustb iseadjustb = JSONObject.parseObject(JSONObject.toJSONString(map),Iseadjustb.class);
                            // Missing amounts count as zero. The in and out totals are written
                            // onto the header just before saving.
                            inAmountSum = inAmountSum.add(iseadjustb.getInAmount()==null?BigDecimal.ZERO:iseadjustb.getInAmount());
                            outAmountSum = outAmountSum.add(iseadjustb.getOutAmount()==null?BigDecimal.ZERO:iseadjustb.getOutAmount());
                            iseadjustb.setPid(pid);
                            // An unset assessment flag defaults to Y when no display value was
                            // given either. Otherwise it is set from a display value equal to Y's
                            // or N's value. Any other display value leaves the flag null.
                            if (iseadjustb.getIsAssessment() == null) {
                                if (iseadjustb.getIsAssessmentEnumValue() == null) {
                                    iseadjustb.setIsAssessment(IseadjustbEnum.ISASSESSMENT_Y.getCode());
                                } else if (IseadjustbEnum.ISASSESSMENT_Y.getValue().equals(iseadjustb.getIsAssessmentEnumValue())) {
                                    iseadjustb.setIsAssessment(IseadjustbEnum.ISASSESSMENT_Y.getCode());
                                } else if (IseadjustbEnum.ISASSESSMENT_N.getValue().equals(iseadjustb.getIsAssessmentEnumValue())) {
                                    iseadjustb.setIsAssessment(IseadjustbEnum.ISASSESSMENT_N.getCode());
                                }
                            }
                            iseadjustbs.add(iseadjustb);
                        }
                        // The header comes from the "adjust" form field, and its adjust type and
                        // response-bill ids decide whether the bill check runs.
                        Iseadjust iseadjust = JSON.parseObject(adjust, Iseadjust.class);
                        // Bill adjustments with a non-empty comma-separated bill id list must pass
                        // the service's amount check. It compares the bills' total amount with the
                        // rows' total out amount under the header's check rule.
                        if (null != iseadjust && IseadjustEnum.ADJUSTTYPE_2.getCode().equals(iseadjust.getAdjustType())){
                            String bill = iseadjust.getResponseBill();
                            List<String> iseBillCCs = new ArrayList<>();
                            List<String> iseBillFactors = new ArrayList<>();
                            if (StrUtil.isNotEmpty(bill)) {
                                String[] bills = bill.split(",");
                                List<IseResponsBill> billList = iseResponsBillService.getBillsByIds(Sets.newHashSet(bills));
                                BigDecimal billSum = BigDecimal.ZERO;
                                for (IseResponsBill b : billList) {
                                    iseBillCCs.add(b.getCostCenter());
                                    iseBillFactors.add(b.getFactor());
                                    billSum = billSum.add(b.getAmount());
                                }
                                BigDecimal outSum = BigDecimal.ZERO;
                                for (Iseadjustb adjustB : iseadjustbs) {
                                    BigDecimal outAmount = adjustB.getOutAmount();
                                    outSum = outSum.add(outAmount == null ? BigDecimal.ZERO : outAmount);
                                }
                                iseadjustbService.checkAmountSum(billSum, outSum, iseadjust.getCheckRule());
                            }
                        }
                        // A header assessment period overrides every row's in and out period.
                        // Without one, rows are checked for period span and their own periods are
                        // collected.
                        String period = iseadjust.getAssessmentPeriod();
                        Set<String> assessmentPeriods = new HashSet<>();
                        if (StrUtil.isNotEmpty(period)) {
                            assessmentPeriods.add(period);
                            iseadjustbs.forEach(item -> {
                                item.setInPeriod(period);
                                item.setOutPeriod(period);
                            });
                        }else {
                            iseadjustbService.checkSpanPeriod4Entity(iseadjustbs);
                            iseadjustbs.forEach(item -> {
                                assessmentPeriods.add(item.getInPeriod());
                                assessmentPeriods.add(item.getOutPeriod());
                            });
                        }
                        // If any collected period is already settled, the whole import is
                        // rejected, listing the settled periods.
                        Set<String> settledPeriods = businessService.getSettledPeriod(assessmentPeriods);
                        if (settledPeriods.size() > 0){
                            throw new UserEndException("期间" + settledPeriods.toString() + "已结账，无法再新增/修改该期间内的单据");
                        }
                        // Further service checks on factor cost behavior, business type against
                        // factor, and factor classification run before anything is saved.
                        iseadjustbService.checkFactorCostBehavior(iseadjustbs);
                        iseadjustbService.checkBusitTypeFactor(iseadjust, iseadjustbs);

                        iseadjustbService.checkSyneclassifyFactor4Entity(iseadjustbs, iseadjust);
                        iseadjust.setInAmountSum(inAmountSum);
                        iseadjust.setOutAmountSum(outAmountSum);
                        // Child rows are saved before the header, and both sit in the same
                        // transaction as the earlier delete.
                        iseadjustbService.saveBatch(iseadjustbs);
                        iseadjustService.save(iseadjust);
                        return buildSuccess();

                    }else if ("ese".equals(adjustType)){
                        List<Eseadjustb> eseadjustbs = new ArrayList<>();
                        // The "ese" branch follows the same replace pattern: existing child rows
                        // for pid are deleted, then rebuilt from the import.
                        iseadjustbService.delEseadjustB(pid);
                        BigDecimal adjustAmountSum = BigDecimal.ZERO;
                        for (Map map : datList) {
                            Eseadjustb eseadjustb = JSONObject.parseObject(JSONObject.toJSONString(map), Eseadjustb.class);
                            // Only the single amount field is totalled here, with a missing amount
                            // counted as zero.
                            adjustAmountSum = adjustAmountSum.add(eseadjustb.getAmount()==null?BigDecimal.ZERO:eseadjustb.getAmount());
                            eseadjustb.setPid(pid);
                            if (eseadjustb.getIsAssessment() == null) {
                                if (eseadjustb.getIsAssessmentEnumValue() == null) {
                                    eseadjustb.setIsAssessment(EseadjustbEnum.ISASSESSMENT_Y.getCode());
                                } else if (EseadjustbEnum.ISASSESSMENT_Y.getValue().equals(eseadjustb.getIsAssessmentEnumValue())) {
                                    eseadjustb.setIsAssessment(EseadjustbEnum.ISASSESSMENT_Y.getCode());
                                } else if (EseadjustbEnum.ISASSESSMENT_N.getValue().equals(eseadjustb.getIsAssessmentEnumValue())) {
                                    eseadjustb.setIsAssessment(EseadjustbEnum.ISASSESSMENT_N.getCode());
                                }
                            }
                            eseadjustbs.add(eseadjustb);
                        }
                        Eseadjust eseadjust = JSON.parseObject(adjust, Eseadjust.class);
                        BigDecimal billSum = BigDecimal.ZERO;
                        // For bill adjustments, every row's transferOut must be one of the
                        // selected bills' cost centers and its factor one of their factors. The
                        // rows' amount total must not exceed the bills' total. For example, bills
                        // of 100 and 50 allow at most 150, so rows of 80 and 80 are rejected.
                        if (null != eseadjust && EseadjustEnum.ADJUSTTYPE_2.getCode().equals(eseadjust.getAdjustType())){
                            String bill = eseadjust.getResponseBill();
                            List<String> eseBillCCs = new ArrayList<>();
                            List<String> eseBillFactors = new ArrayList<>();
                            if (StrUtil.isNotEmpty(bill)) {
                                String[] bills = bill.split(",");
                                List<ResponsBill> billList = responsBillService.getBillsByIds(Sets.newHashSet(bills));
                                for (ResponsBill b : billList) {
                                    eseBillCCs.add(b.getCostCenter());
                                    eseBillFactors.add(b.getFactor());
                                    billSum = billSum.add(b.getAmount());
                                }
                                BigDecimal adjSum = BigDecimal.ZERO;
                                for (Eseadjustb adjustB : eseadjustbs) {
                                    if(!eseBillCCs.contains(adjustB.getTransferOut())){
                                        throw new BusinessException("发送方与所选责任单据不符");
                                    }
                                    if(!eseBillFactors.contains(adjustB.getFactor())){
                                        throw new BusinessException("要素与所选责任单据不符");
                                    }
                                    adjSum = adjSum.add(adjustB.getAmount() == null ? BigDecimal.ZERO : adjustB.getAmount());
                                }
                                if(billSum.compareTo(adjSum)<0){
                                    throw new BusinessException("单据调整时，调整金额汇总要小于等于责任单金额汇总");
                                }
                            }
                        }
                        eseadjust.setAdjustAmountSum(adjustAmountSum);
                        // billSum remains zero unless the bill check above ran.
                        eseadjust.setBillAmountSum(billSum);
                        String period = eseadjust.getAssessmentPeriod();
                        // The "ese" header has one assessment period, and it is checked against
                        // settlement directly.
                        if (businessService.checkPeriodIsSettled(period)){
                            throw new UserEndException("期间" + period + "已结账，无法再新增/修改该期间内的单据");
                        }
                        eseadjustbService.checkFactorCostBehavior(eseadjustbs);
                        eseadjustbService.checkBusiFactor(eseadjust, eseadjustbs);
                        eseadjustbService.saveBatch(eseadjustbs);
                        eseadjustService.save(eseadjust);
                    }
                    // Reached after either branch saves; an adjustType other than "ise" or "ese"
                    // reaches it without saving anything.
                    return buildSuccess();
                }

                res.put("data", datList);
                return buildMapSuccess(res);
            } catch(BeanListValidateException e){
                // Writes each error message into the feedback column of the uploaded sheet,
                // starting at row 1. The workbook is then cached and its id is returned inside the
                // thrown error, so the user can download the annotated file.
                e.feedBackToExcel(sheet, 1, feedBackColumnIndex);
                String fileName = "ise".equals(adjustType)? "分成调整单_导入错误反馈_" : "分摊调整单_导入错误反馈_";
                String uuid = webFileService.cacheExcelFile(wb, fileName + PeriodUtil.today()+ ".xlsx");
                throw new UserEndException("导入文件错误", uuid);
            }catch (Exception e){
                logger.error("Excel导入失败", e);
                throw e;
            }
        }
        return buildError("msg", "文件为空！", RequestStatusEnum.FAIL_FIELD);
    }


    /**
     * @Description excel数据下载
     */
    @ApiOperation(value = "Excel数据下载", tags = {"READ"}, response = CostMapping.class)
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode="iseadjust_excelDataDownload",busiName="分成调整单",operation="分成调整单导出",templateId = "iseadjust_excelDataDownload")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws com.galnovex.iuap.pap.base.common.exception.BusinessException {
        List<Map> expData = new ArrayList<>();
        String sheetName = "分成调整单";
        String pid = "";
        // procId is taken out of the search map so it is not passed along as a query parameter.
        String procId = (String) searchMap.remove("procId");
        StopWatch queryWatch = new StopWatch();
        queryWatch.start();
        try {
            List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get(StatParam.whereParams.name());
            // Without where-params no query runs, and the export is a header-only sheet.
            if (wheres != null && wheres.size() > 0) {
                for (Map<String, Object> where : wheres) {
                    Object key = where.get("key");
                    if ("pid".equals(key.toString())) {
                        pid =  where.get("value").toString();
                        break;
                    }
                }
                // splitType defaults to "1". It drives the authorization check, the entity
                // queried, the sheet name and the factor processing.
                String splitType = searchMap.getOrDefault("splitType", "1").toString();
                boolean needAuth = businessService.needAuthInBpm(procId) && iseadjustbService.needAuth(pid, splitType);
                // The page size caps the export at 100000 rows. More than one page means the
                // filter matched too many rows, and the export is refused.
                PageRequest pageRequest = new PageRequest(0, 100000);
                SearchParams searchParams = new SearchParams();
                searchParams.setSearchMap(searchMap);
                if (needAuth){
                    Set<String> authData = this.queryWithAuthService.getAuthData("costcenterRef", InvocationInfoProxy.getUserid());
                    LinkedHashMap<String, Object> transferInAuthCondition = new LinkedHashMap<>();
                    transferInAuthCondition.put("key", "transferIn");
                    transferInAuthCondition.put("condition", "OTHER");
                    // Matches rows where either transfer_In or transfer_out is among the user's
                    // cost centers. For ids {A, B} it yields " (transfer_In in ('A','B') or
                    // transfer_out in ('A','B'))".
                    transferInAuthCondition.put("value", " (transfer_In in ('"+ StringUtils.join(authData, "','") +"') or transfer_out in ('" + StringUtils.join(authData, "','")+ "'))");
                    wheres.add(transferInAuthCondition);
                }
                Page<Map> page = null;
                // SPLITTYPE_1 queries Iseadjustb rows; any other split type queries Eseadjustb
                // rows and uses the allocation sheet title.
                if (AdjustcustomizeEnum.SPLITTYPE_1.getCode().equals(splitType)) {
                    page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.adjust_new.entity.Iseadjustb");
                } else {
                    sheetName = "分摊调整单";
                    page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.yfbank.frm.ese.eseadjust.entity.Eseadjustb");
                }
                if (page.getTotalPages() > 1) {
                    return buildFaild("导出数据不能超过10万条，请重新筛选");
                }
                EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Iseadjustb.class);
                if (page.getContent().size()>0){
                    iseadjustbService.translateExtColumnForMap(page.getContent(), searchMap.get("templateId").toString());
                }
                expData = page.getContent();
                iseadjustbService.processListFactor(expData, splitType);
            }
            List<Map> fixedColumns = (List<Map>) searchMap.get("fixedColumns");
            List<Map> extendColumns = (List<Map>) searchMap.get("extendColumns");
            // The export header map keeps column order: keys are field names used to read the
            // data, and values are the Chinese titles written to the header row.
            Map<String, String> expHead = iseadjustbService.getExpHead(fixedColumns, extendColumns);
            List<String> enNames = new ArrayList<>(expHead.keySet());
            List<String> cnNames = new ArrayList<>(expHead.values());
            queryWatch.stop();
            logger.info("分成调整单子表导出—查询数据耗时：{}",queryWatch.prettyPrint());

            StopWatch excelStopWatch = new StopWatch();
            excelStopWatch.start();
            // The ise template is used for both split types. Its second sheet is removed and the
            // first is renamed to the chosen title.
            Workbook wb = FrmExcelUtil.getWorkbook("template/adjust/iseadjustTemplate.xlsx");
            wb.removeSheetAt(1);
            wb.setSheetName(0, sheetName);
            Sheet sheet = wb.getSheetAt(0);
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "t1");
            FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
            FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
            // Auto-sizing is done only for up to 1000 rows, because measuring every cell in large
            // sheets is slow.
            if (expData.size() <= 1000) {
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            FrmExcelUtil.write2Http(sheetName + "导出.xlsx", wb, response);
            excelStopWatch.stop();
            logger.info("分成调整单子表导出-写Excel耗时:{}",excelStopWatch.prettyPrint());
        } catch (UserEndException e){
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            logger.error("Excel下载失败", e);
            return buildFaild("Excel数据下载失败");
        }
        return super.buildSuccess("Excel数据下载成功");
    }

    /**
     * @Description 汇总数据excel下载
     */
    @ApiOperation(value = "Excel数据下载", tags = {"READ"}, response = CostMapping.class)
    @RequestMapping(value = "/statisticExcelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object statisticDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws com.galnovex.iuap.pap.base.common.exception.BusinessException {
        List<Map> expData = new ArrayList<>();
        List<Map> statisticCol = new ArrayList<>();
        try {
            // An empty request body skips the aggregation and exports a header-only sheet.
            if (searchMap.size() > 0) {
                statisticCol = (List<Map>) searchMap.get("statisticFields");
                String templateId = searchMap.getOrDefault("templateId", "").toString();
                String pid = searchMap.getOrDefault("pid", "").toString();
                String procId = searchMap.getOrDefault("procId", "").toString();
                List<Map> sortMap = new ArrayList<>();
                if (searchMap.containsKey("sortMap")) {
                    sortMap = (List<Map>) searchMap.get("sortMap");
                }
                // Uses the same aggregation call and two-part authorization test as the statistic
                // endpoint, so the exported totals match what is shown on screen.
                boolean needAuth = businessService.needAuthInBpm(procId) && iseadjustbService.needAuth(pid);
                List<Map> statisticRes = iseadjustbService.statistic(statisticCol, pid, templateId, needAuth, sortMap);
                expData.addAll(statisticRes);
                iseadjustbService.processListFactor(statisticRes);
            }
            // Header columns come from the requested statistic fields alone, in the order the
            // service returns.
            Map<String, String> expHead = iseadjustbService.getExpHead(statisticCol);
            List<String> enNames = new ArrayList<>(expHead.keySet());
            List<String> cnNames = new ArrayList<>(expHead.values());
            // The summary export renames the template's first sheet and writes all rows into it
            // from offset 0.
            Workbook wb = FrmExcelUtil.getWorkbook("template/adjust/iseadjustTemplate.xlsx");
            wb.setSheetName(0, "分成调整单汇总");
            Sheet sheet = wb.getSheetAt(0);
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "t1");
            FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
            FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
            // Same 1000-row limit for auto-sizing as the detail export.
            if (expData.size() <= 1000) {
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            FrmExcelUtil.write2Http( "分成调整单汇总导出.xlsx", wb, response);
        }catch (UserEndException e){
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            return buildFaild("Excel数据下载失败");
        }
        return super.buildSuccess("Excel数据下载成功");
    }
}
