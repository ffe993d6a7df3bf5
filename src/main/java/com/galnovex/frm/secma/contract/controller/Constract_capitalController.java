/*
 * Serves the REST endpoints for principal-change contract records: a paged query, single insert
 * and update, batch delete, an Excel template download, an Excel import, a download of cached
 * import-result files, and an Excel export. Queries and exports go through statCommonService by
 * entity class name, then run EnumValueUtils over the result rows. Template download, import and
 * export all use the same template file and sheet name. Import and export both rely on the
 * service's Chinese-to-English header map to pair sheet columns with entity fields. An import is
 * saved only after the service's checker finds no errors.
 */
package com.galnovex.frm.secma.contract.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.FrmModelUtil;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.contract.entity.Constract_capital;
import com.galnovex.frm.secma.contract.service.Constract_capitalService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * 合约-本金变动控制器Controller直接与命令交互
 */
@Api(value = "合约-本金变动接口", description = "合约-本金变动基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.contract.controller.Constract_capitalController")
@RequestMapping("/contract/constract_capital")
public class Constract_capitalController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(Constract_capitalController.class);

    /**
     * Injected through the setter below and used for writes, lookups by id, the header map and
     * import checks.
     */
    private Constract_capitalService constract_capitalService; // 使用自己的service

    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    WebFileService webFileService;

    /**
     * setter@Autowired：通过注解以类型的方式注入service
     *
     */
    @Autowired
    public void setConstract_capitalService(Constract_capitalService constract_capitalService) {
        this.constract_capitalService = constract_capitalService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Constract_capital.class)
    @ApiResponse(response = Page.class,code = 200,message = "接口返回对象参数")
    @RequestMapping(value = {"/list"}, method = {RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_list", busiName = "合约", operation = "合约查询", templateId = "constract_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // The request body becomes the search map, which statCommonService reads as the filter.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // pageSize为1时查询全部数据
        if (pageRequest.getPageSize() == 1) {
            // A page size of exactly 1 means "return everything". The request is rebuilt with the
            // same page number and sort but a size of Integer.MAX_VALUE - 1. For example, page 0
            // with size 1 becomes page 0 with size 2147483646.
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Rows come back as field maps rather than entities, selected by the entity's fully
        // qualified class name.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Constract_capital.class.getName());
        // Its return value is ignored, so it is called only for its effect on the page content
        // rows.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_capital.class);
        Map<String, Object> map = new HashMap<String, Object>();
        // The client receives the whole Page object under the key "data".
        map.put("data",page);
        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = Constract_capital.class)
    @RequestMapping(value = {"/insertSelective"}, method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Constract_capital entity) {
        // The response carries the row as findById returns it after the insert, not the request
        // body. This relies on insertSelective returning an entity whose id is set.
        entity = this.constract_capitalService.insertSelective(entity);
        Constract_capital constract_capital = this.constract_capitalService.findById(entity.getId());
        return super.buildSuccess(constract_capital);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Constract_capital.class)
    @RequestMapping(value = {"/updateSelective"}, method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Constract_capital entity) {
        // As with insert, the stored row is re-read by id so the response shows what findById
        // returns after the update.
        entity = this.constract_capitalService.updateSelective(entity);
        Constract_capital constract_capital = this.constract_capitalService.findById(entity.getId());
        return super.buildSuccess(constract_capital);
    }

    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = "DELETE", response = Constract_capital.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Constract_capital> listData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The request and response parameters are not used, and the whole list goes to the service
        // in one call.
        this.constract_capitalService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = Constract_capital.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_exportTemplate", busiName = "合约", operation = "下载模板", templateId = "constract_list")
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        logger.info("下载模板：template/constract/constract_capitalTemplate.xlsx");
        // Row 0 holds the headers, so rows are prepared starting from row 1.
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_capitalTemplate.xlsx");
        FrmExcelTemplateUtil.prepareRows(wb.getSheet("合约-本金变动"), 1, 20); // 初始化excel模板，增加20行
        // The workbook is written straight to the HTTP response, with today's date in the file
        // name. The success object is built after the body has already been sent.
        FrmExcelUtil.write2Http("合约-本金变动模板_" + PeriodUtil.today() + ".xlsx", wb, response);
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * @description excel导入
     */
    @ApiOperation(value = "批量导入", tags = "IMPORT", response = Constract_capital.class)
    @RequestMapping(value = {"/excelImport"}, method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object excelImportHandler(@RequestParam("file") MultipartFile file,String pid, HttpServletResponse response, HttpServletRequest request) throws Exception{
        // pid must be a JSON object text with "id" and "amount" keys. If either key is missing,
        // get returns null and toString throws. The amount must parse as a BigDecimal, so a value
        // such as "abc" throws NumberFormatException before the file is checked.
        if (StrUtil.isEmpty(pid)){
            return  super.buildFaild("请先选择主表id");
        }
        JSONObject jsonObject = JSON.parseObject(pid);
        String id = jsonObject.get("id").toString();
        String amonut = jsonObject.get("amount").toString();
        BigDecimal am= new BigDecimal(amonut);
        // 文件是否为空
        if (file.isEmpty()) {
            // The parent id is checked first, so an empty file sent without pid reports the
            // missing id rather than the empty file.
            return super.buildFaild("文件为空，无法导入！");
        }
        // 读取excel数据
        logger.info("导入数据");
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        Sheet dataSheet = wb.getSheet("合约-本金变动");
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        // Rows are turned into a table, then into maps keyed by header text. The Chinese headers
        // are then renamed to field names through the service map, and the maps are bound to
        // entities.
        sheetData = ExcelListUtil.toTable(sheetData);
        List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
        List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, constract_capitalService.getCn2EnHeader());
        List<Constract_capital> beanList = FrmModelUtil.getInstance(Constract_capital.class).toBeanListByModelFields(true, excelData);
        if (beanList.size() == 0) {
            // No entities, for example a sheet with only the header row, stops the import before
            // any checks run.
            throw new UserEndException("excel数据为空！");
        }
        // 获取反馈错误结果在excel中的起始列位置
        int feedBackColumnIndex = sheetData.get(0).size();
        // 开始校验
        BeanListValidateException exception = new BeanListValidateException();
        try {
            // The checker is given the parent id and amount from pid, so each batch is checked
            // against that one parent record.
            Constract_capitalService.Constract_capitalServicechat capitalServicechat = new Constract_capitalService.Constract_capitalServicechat(constract_capitalService,id,am);
            // businessCheck and then beforeSave both add to the same exception object, so errors
            // from both stages are collected before the one decision to throw.
            capitalServicechat.businessCheck(beanList, exception);
            capitalServicechat.beforeSave(beanList, exception);
            if (exception.hasException()) {
                throw exception;
            }
            // saveBatch is reached only when neither stage recorded an error, so a file with any
            // error saves nothing.
            constract_capitalService.saveBatch(beanList);
        } catch (BeanListValidateException e) {
            // Errors are written into the uploaded workbook itself, starting at data row 1. The
            // annotated copy is cached, and its uuid is returned inside the UserEndException so
            // the client can fetch it.
            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "合约-本金变动_导入错误反馈" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel数据下载", tags = "READ", response = Constract_capital.class)
    @RequestMapping(value = "/downloadExcelImpFailFile", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object  downloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws BusinessException {
        // Both a missing and an empty fileId give the same failure message as a cache miss.
        if (StringUtils.isEmpty(searchMap.get("fileId"))) {
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        // The cache entry under fileId is a list of byte chunks, which are written in list order
        // to form one file.
        ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));
        if (errFileDatas == null || errFileDatas.size() < 1) {
            return buildFaild("Excel导入结果详情文件下载失败");
        } else {
            String fileName = "合约-本金变动导入结果详情";
            try {
                // The GBK bytes of the Chinese name are reinterpreted as ISO8859-1 so they pass
                // unchanged into the Content-Disposition header.
                fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
                response.setContentType("application/vnd.ms-excel");
                response.addHeader("Content-Disposition", "attachment; fileName=" + fileName + ".xls");
                ServletOutputStream outputStream = response.getOutputStream();
                for (byte[] errFileData : errFileDatas) {
                    outputStream.write(errFileData);
                }
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // Any I/O or encoding error yields a failure result, even though part of the file
                // may already have been written to the response.
                return buildFaild("Excel导入结果详情文件下载失败");
            }
        }
        return buildSuccess();
    }

    @ApiOperation(value = "Excel数据导出", tags = "READ")
    @RequestMapping(value = {"/excelDataDownload"}, method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_exportData", busiName = "合约", operation = "下载数据", templateId = "constract_exportData")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) {
        List<Map> expData = new ArrayList<Map>();
        // A single page of 100000 rows is fetched. More than one page means more than 100000
        // matches; for example, 100001 rows gives 2 pages and the export is refused.
        PageRequest pageRequest = new PageRequest(0, 100000);
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Constract_capital.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_capital.class);
        if (page.getTotalPages() > 1) {
            return buildFaild("导出数据不能超过10万条，请重新筛选");
        }
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_capital.class);
        expData = page.getContent();
        Map<String, String> expHead = constract_capitalService.getCn2EnHeader();
        // The column order is the iteration order of the values in the map returned by
        // getCn2EnHeader.
        List<String> enNames = new ArrayList<String>(expHead.values());
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_capitalTemplate.xlsx");
        Sheet sheet = wb.getSheet("合约-本金变动");
        // Exactly one row is prepared per exported record, starting below the header row.
        FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
        FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
        // 自适应列宽
        FrmExcelUtil.autoSizeColumn(sheet);
        // The workbook is streamed to the response before the success object is built.
        FrmExcelUtil.write2Http("合约-本金变动导出.xlsx", wb, response);
        return super.buildSuccess("Excel数据下载成功");
    }


}
