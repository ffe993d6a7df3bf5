/*
 * Serves the HTTP endpoints for transfer-type split rules: paged, grouped and distinct queries,
 * single and batch create, update and delete, and Excel template download, import and export.
 * Every query endpoint first calls addDivideTypeQueryCondition, which appends a divideType equals
 * DIVIDETYPE_TRANS filter to the request's whereParams. It then hands the search map to
 * StatCommonService with the Batchtrans entity name and turns enum keys into display values. The
 * JSON save endpoints run the uniqueness check through BatchtransService before writing, and all
 * of them except updateSelective first run the business factor check. A failed check returns a
 * failed JsonResponse whose detailMsg "msg" repeats the message. Excel import and export share one
 * Chinese-header-to-field map built by excelTemplateHeaderMapEn2Cn.
 */
package com.galnovex.frm.secma.batchtrans.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck4Db;
import com.yfbank.utils.datavalid.DataValidChecker;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelService;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
import com.galnovex.frm.secma.batchtrans.service.BatchtransService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Its fields hold only the logger and injected services, so each handler works only on its own
 * arguments and keeps no per-request state.
 */
@Api(value = "批量分成规则接口", description = "批量分成规则基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.batchtrans.controller.BatchtransController")
@RequestMapping(value = "/batchtrans/batchtrans")
public class BatchtransController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(BatchtransController.class);
    private BatchtransService batchtransService;
    
    /**
     * Runs every read query: list, listByGroup, distinct and the Excel data export.
     */
    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private CacheManager cacheManager;
    /**
     * Used only by list, to fill in long factor names.
     */
    @Autowired
    private FactorasoaService factorasoaService;
    /**
     * Used only by a failed import, to cache the error-feedback workbook; the returned id travels
     * with the UserEndException.
     */
    @Autowired
    private WebFileService webFileService;

    @Autowired

    public void setBatchtransService(BatchtransService batchtransService) {
        this.batchtransService = batchtransService;
    }

    /**
     * 分页查询
     *
     * @param pageRequest 分页参数
     * @param searchMap   查询条件
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Batchtrans.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        // Adds the transfer divideType filter so that only transfer rules come back, whatever
        // filters the client sent.
        addDivideTypeQueryCondition(searchMap);
        searchParams.setSearchMap(searchMap);
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Batchtrans.class);
        // Fills factorLongName and factorInLongName for each row from its factor and factorIn
        // values, pairing the two arrays by position. It runs on the same row maps after enum
        // translation.
        factorasoaService.processListFactorByIdName(page.getContent(),new String[]{"factor","factorIn"},new String[]{"factorLongName","factorInLongName"});
        Map<String, Object> map = new HashMap<>();
        // The page is nested under "data" and wrapped by buildMapSuccess, whereas listByGroup
        // passes the page straight to buildSuccess.
        map.put("data", page);

        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Batchtrans.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        addDivideTypeQueryCondition(searchMap);

        // pageSize为1时查询全部数据
        if (pageRequest.getPageSize() == 1) {
            // 2147483646 is one less than Integer.MAX_VALUE. A request for page 0 with size 1
            // becomes page 0 with size 2147483646, so a single page holds every match and the
            // original sort is kept.
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage rather than selectFieldsByPage and skips the long-name fill that
        // list performs.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Batchtrans.class);
        return super.buildSuccess(page);
    }

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Batchtrans.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        addDivideTypeQueryCondition(searchMap);
        searchParams.setSearchMap(searchMap);
        // Returns the distinct rows for the criteria, with the same transfer filter appended as in
        // the other queries.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Batchtrans.class);
        resultMap.put("content", list);
        // The response body is the translated list itself.
        return super.buildSuccess(list);
    }

    /**
     * 单条新增
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Batchtrans.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Batchtrans entity) {
        // Wraps the single entity in a one-element list so the list-based service checks can be
        // reused.
        List listData = new ArrayList();
        listData.add(entity);
        // The factor check runs first; a non-empty message ends the request before uniqueness is
        // checked or anything is inserted.
        String errMsg = batchtransService.checkBusiFactorMap(listData);
        if (!StringUtils.isEmpty(errMsg)) {
            JsonResponse jsonResponse = buildFaild(errMsg);
            jsonResponse.getDetailMsg().put("msg", errMsg);
            return jsonResponse;
        }
        String validateResult = batchtransService.uniqueValidate(listData);
        if (!StringUtils.isEmpty(validateResult)) {
            // Whatever non-empty text the service returns gets the fixed uniqueness sentence
            // appended. The same string is used as both the failure message and detailMsg "msg".
            validateResult = validateResult + "数据已存在，转出方+转出业务类型+转出要素组合必须唯一";
            JsonResponse jsonResponse = buildFaild(validateResult);
            jsonResponse.getDetailMsg().put("msg", validateResult);
            return jsonResponse;
        } else {
            batchtransService.insertSelective(entity);
        }
        // Returns the same entity object that was passed in, after insertSelective has run on it.
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Batchtrans.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Batchtrans entity) {
        List listData = new ArrayList();
        listData.add(entity);
        // Unlike insertSelective, only the uniqueness check runs here before updateSelective.
        String validateResult = batchtransService.uniqueValidate(listData);
        if (!StringUtils.isEmpty(validateResult)) {
            validateResult = validateResult + "数据已存在，转出方+转出业务类型+转出要素组合必须唯一";
            JsonResponse jsonResponse = buildFaild(validateResult);
            jsonResponse.getDetailMsg().put("msg", validateResult);
            return jsonResponse;
        } else {
            batchtransService.updateSelective(entity);
        }

        return buildSuccess(entity);
    }

    /**
     * 批量新增
     *
     * @param listData
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Batchtrans.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    @LogConfig(busiCode = "batchtrans_saveMultiple",busiName = "批量分成规则",operation = "批量分成规则批量保存",templateId = "batchtrans_saveMultiple")
    public Object saveMultiple(@RequestBody List<Batchtrans> listData) {
        // Length limits are checked first and throw a RuntimeException on the first offending row,
        // so a batch with one bad row saves nothing.
        checkStrLength(listData);
        String errmsg = batchtransService.checkBusiFactorMap(listData);
        if (!StringUtils.isEmpty(errmsg)) {
            JsonResponse jsonResponse = buildFaild(errmsg);
            jsonResponse.getDetailMsg().put("msg", errmsg);
            return jsonResponse;
        }
        String validateResult = batchtransService.uniqueValidate(listData);
        if (!StringUtils.isEmpty(validateResult)) {
            validateResult = validateResult + "数据已存在，转出方+转出业务类型+转出要素组合必须唯一";
            JsonResponse jsonResponse = buildFaild(validateResult);
            jsonResponse.getDetailMsg().put("msg", validateResult);
            return jsonResponse;
        } else {
            // Reached only after both checks return empty text; saveBatch receives the whole list
            // in one call.
            batchtransService.saveBatch(listData);
        }
        return super.buildSuccess();
    }

    /**
     * 校验调整事由和备注长度
     *
     * @param listData
     */
    private void checkStrLength(List<Batchtrans> listData) {
        for (Batchtrans batchtrans : listData) {
            // A null or empty value skips its check. An adjustReason of 200 characters passes and
            // one of 201 throws; remark follows the same pattern with a limit of 1000.
            if (!StringUtils.isEmpty(batchtrans.getAdjustReason()) && batchtrans.getAdjustReason().length() > 200) {
                throw new RuntimeException("调整事由最大长度不能超过200");
            }
            if (!StringUtils.isEmpty(batchtrans.getRemark()) && batchtrans.getRemark().length() > 1000) {
                throw new RuntimeException("备注最大长度不能超过1000");
            }
        }
    }

    /**
     * 批量标准JsonResponse结构修改
     *
     * @param listData
     * @throws Exception
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Batchtrans.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    @LogConfig(busiCode = "batchtrans_updateMultiple",busiName = "批量分成规则",operation = "批量分成规则修改",templateId = "batchtrans_updateMultiple")
    public Object updateMultiple(@RequestBody List<Batchtrans> listData) throws Exception {
        // Runs the same checks in the same order as saveMultiple and also persists through
        // saveBatch; only the appended uniqueness message text differs.
        checkStrLength(listData);
        String errmsg = batchtransService.checkBusiFactorMap(listData);
        if (!StringUtils.isEmpty(errmsg)) {
            JsonResponse jsonResponse = buildFaild(errmsg);
            jsonResponse.getDetailMsg().put("msg", errmsg);
            return jsonResponse;
        }
        String validateResult = batchtransService.uniqueValidate(listData);
        if (!StringUtils.isEmpty(validateResult)) {
            validateResult = validateResult + "数据已存在，转出方+转出业务类型+转出要素必须唯一";
            JsonResponse jsonResponse = buildFaild(validateResult);
            jsonResponse.getDetailMsg().put("msg", validateResult);
            return jsonResponse;
        } else {
            batchtransService.saveBatch(listData);
        }
        return super.buildSuccess();
    }

    /**
     * 批量删除
     *
     * @param listData
     * @throws Exception
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Batchtrans.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Batchtrans> listData) throws Exception {
        // No length, factor or uniqueness check runs here; the list goes straight to the service.
        batchtransService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * Translation, validation, the save and the database uniqueness check all run inside this
     * method's transaction.
     */
    @Transactional
    @ApiOperation(value = "批量导入", tags = {"IMPORT"}, response = Batchtrans.class)
    @RequestMapping(value = "/excelDataImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @LogConfig(busiCode = "batchtrans_excelImportHandler",busiName = "批量分成规则",operation = "批量分成规则批量导入",templateId = "batchtrans_excelImportHandler")
    public Object excelImportHandler(@RequestParam(value = "file") MultipartFile file, String saveModel, HttpServletResponse response) throws Exception {
        logger.info("导入数据");
        // The upload must contain a sheet named 批量分成规则. Its rows are read, turned into
        // header-keyed maps, and re-keyed from Chinese headers to field names through the reversed
        // template header map.
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        //获取数据表
        Sheet dataSheet = wb.getSheet("批量分成规则");
        //Excel中读取的原始数据
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        //row转换为map
        List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
        //表头转换为对应field(英文)
        List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
        //准备数据集
        List<Batchtrans> beanList = FrmModelUtil.getInstance(Batchtrans.class).toBeanListByModelFields(true, excelData);
        // An empty bean list stops the import before any translation or check runs.
        if (beanList.size() == 0) {
            throw new UserEndException("excel数据为空！");
        }
        //批量处理结果反馈的列索引，位于表头最后一列之后
        int feedBackColumnIndex = sheetData.get(0).size();
        //字段翻译 数据校验 唯一性校验 保存数据
        try {
            logger.info("字段翻译...");
            // The three converters replace display names with reference ids, enum codes and
            // dictionary ids in turn. They run before any check, so the checks and the save see
            // translated values.
            new Name2IdConverter4Ref(Batchtrans.class).translateName2Id(beanList, true);
            new Name2IdConverter4Enum(Batchtrans.class).translateName2Codes(beanList, true);
            new Name2IdConverter4Dict().translateName2Ids(Batchtrans.class, beanList, true);

            logger.info("校验保存...");
            // Field rules, then service initialisation, then business checks, then the save; each
            // step can throw and stop the steps after it.
            new DataValidChecker().checkList(beanList);
            batchtransService.initBeforeSave(beanList);
            //业务相关检查
            batchtransService.checkBeanList(beanList);
            // The database uniqueness check runs after saveBatch, inside the same method
            // transaction, so it queries with the new rows already written.
            batchtransService.saveBatch(beanList);

            //数据库唯一性校验
            new DataUniqueCheck4Db(beanList).check(true);

        } catch (ExcelProcessException e1) {
            // The messages go into the feedback column past the data, as for the checks below.
            e1.feedBackToExcel(dataSheet, feedBackColumnIndex);
            // The marked workbook is cached under a file name that includes today's date. The
            // returned id is passed with the error so the client can fetch the feedback file.
            String uuid = webFileService.cacheExcelFile(wb, "批量分成规则_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件存在错误，请检查", uuid);
        } catch (BeanListValidateException e) {
            //反馈到excel文件中
            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            // BeanListValidateException writes its messages with an extra argument of 1 before the
            // feedback column index; otherwise the handling matches the branch above.
            String uuid = webFileService.cacheExcelFile(wb, "批量分成规则_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件存在错误，请检查", uuid);
        }

        // Reached only when every step succeeds; no row count is returned.
        return super.buildSuccess();
    }

    /**
     * 数据模板的表头(key=英文,value=中文)
     */
    private static Map<String, String> excelTemplateHeaderMapEn2Cn() {
        // A LinkedHashMap keeps the template's column order, and each call builds a new map. The
        // 11 Chinese headers are all distinct, so MapUtil.reverse yields a one-to-one
        // header-to-field map for both import and export without losing entries.
        Map<String, String> headerMapEn2Cn = new LinkedHashMap<>();
        headerMapEn2Cn.put("adjustReason", "调整事由");
        headerMapEn2Cn.put("sourceOrgName", "转出方");
        headerMapEn2Cn.put("busiTypeName", "转出业务类型");
        headerMapEn2Cn.put("factorName", "转出要素");
        headerMapEn2Cn.put("targetOrgName", "转入方");
        headerMapEn2Cn.put("busiTypeInName", "转入业务类型");
        headerMapEn2Cn.put("factorInName", "转入要素");
        headerMapEn2Cn.put("transRate", "转移比例%");
        headerMapEn2Cn.put("cooperatewithEnumValue", "是否协同");
        headerMapEn2Cn.put("effectFlagEnumValue", "是否生效");
        headerMapEn2Cn.put("remark", "备注");
        return headerMapEn2Cn;
    }

    @ApiOperation(value = "Excel模板下载", tags = {"excelTemplateDownload"}, response = Batchtrans.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        logger.info("下载模板：template/batchtrans/batchtransTemplate.xlsx");
        //加载模板文件
        Workbook wb = FrmExcelUtil.getWorkbook("template/batchtrans/batchtransTemplate.xlsx");
        //准备数据表的空行，用于写入值
        FrmExcelTemplateUtil.prepareRows(wb.getSheet("批量分成规则"), 1, 20);
        //参照数据导入隐藏sheet
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_责任中心"), "costcenter", 0);
        // Each hidden sheet receives the code and name list of one reference type: _业务类型 from
        // busitype and _要素 from factorRef, just as _责任中心 gets costcenter above.
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_业务类型"), "busitype", 0);
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_要素"), "factorRef", 0);
        //输出文件
        FrmExcelUtil.write2Http("批量分成规则模板_" + PeriodUtil.today() + ".xlsx", wb, response);

        // This JSON result is returned after write2Http has already written the file to the
        // response.
        return super.buildSuccess("Excel模版下载成功");
    }

    @ApiOperation(value = "Excel数据下载", tags = {"READ"})
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "batchtrans_excelDataDownload",busiName = "批量分成规则",operation = "批量分成规则导出",templateId = "batchtrans_excelDataDownload")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {
        // Loads the same batchtransTemplate.xlsx as the template download, so exported columns
        // follow that template's layout.
        logger.info("下载模板：template/batchtrans/batchtrans.xlsx");
        //加载模板文件
        Workbook wb = FrmExcelUtil.getWorkbook("template/batchtrans/batchtransTemplate.xlsx");
        //查询数据
        PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
        // The PageRequest above is page 0 with size Integer.MAX_VALUE, so a single query returns
        // every matching row.
        SearchParams searchParams = new SearchParams();
        addDivideTypeQueryCondition(searchMap);
        searchParams.setSearchMap(searchMap);
        // The rows then get display enum values and are converted to string maps and then to
        // beans. These beans are written under the Chinese headers, after as many blank rows as
        // there are beans have been prepared.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        //显示实际的枚举值（默认枚举值字段是英文）
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Batchtrans.class);
        //将查询结果转换为实体列表
        List<Batchtrans> beanList = FrmModelUtil.getInstance(Batchtrans.class).toBeanListByModelFields(true, FrmMapUtil.toStringMapList(page.getContent()));
        //获取数据表
        Sheet sheet = wb.getSheet("批量分成规则");
        //准备空行
        FrmExcelTemplateUtil.prepareRows(wb.getSheet("批量分成规则"), 1, beanList.size());
        //按中文表头写入数据
        FrmExcelUtil.fillMapDataByCnHeader(sheet, beanList, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
        //输出文件
        FrmExcelUtil.write2Http("批量分成规则_导出_" + PeriodUtil.today() + ".xlsx", wb, response);
        // As with the template download, the workbook has already been written to the response
        // before this result is built.
        return super.buildSuccess("Excel数据导出成功");
    }

    // 追加分成类型为转移的查询条件
    private void addDivideTypeQueryCondition(Map<String, Object> searchMap) {
        // Appends to the caller's own map, so the search map always leaves this method carrying
        // the extra filter. If "whereParams" binds to another List type, the cast throws
        // ClassCastException.
        List whereParamsList = (ArrayList) searchMap.get("whereParams");
        // When the client sent no whereParams, a new list is stored in the map so the condition
        // below has somewhere to go.
        if (whereParamsList == null) {
            whereParamsList = new ArrayList();
            searchMap.put("whereParams", whereParamsList);
        }
        // Each call appends a new condition even if an identical one is already present. Every
        // endpoint here calls this once per request, so an empty map {} leaves with whereParams
        // [{key: divideType, value: DIVIDETYPE_TRANS code, condition: EQ}].
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("key", "divideType");
        linkedHashMap.put("value", BatchtransEnum.DIVIDETYPE_TRANS.getCode());
        linkedHashMap.put("condition", "EQ");
        whereParamsList.add(linkedHashMap);
    }
}
