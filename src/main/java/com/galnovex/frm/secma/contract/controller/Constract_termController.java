/*
 * Serves HTTP endpoints for paged querying, single insert and update, batch delete, and Excel
 * template download, import and export of Constract_term records. Paged query and export both call
 * StatCommonService.selectFieldsByPage with the entity's class name and then turn enum keys into
 * display values through EnumValueUtils. Insert and update first run getUnicheck against the
 * service and then re-read the saved row by id. Import turns the uploaded sheet into beans through
 * the service's header map, validates them with a Constract_termServicechat, and on errors writes
 * feedback into the uploaded workbook and caches it for download.
 */
package com.galnovex.frm.secma.contract.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.FrmModelUtil;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.contract.entity.Constract_term;
import com.galnovex.frm.secma.contract.service.Constract_termService;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 提供对 数据结构‘Constract_term’的增、删、改、查等REST接口
 * <p>
 * <p>
 * secma 业务组件服务层-控制层
 */
@Api(value = "合约-展期变动接口", description = "合约-展期变动基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.contract.controller.Constract_termController")
@RequestMapping("/contract/constract_term")
public class Constract_termController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(Constract_termController.class);

    private Constract_termService constract_termService;

    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    WebFileService webFileService;

    @Autowired
    public void setConstract_termService(Constract_termService constract_termService) {
        this.constract_termService = constract_termService;
    }

    /**
     * 分页动态查询条件
     *
     * @param pageRequest 分页参数
     * @param searchMap   查询条件
     */

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Constract_term.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // 如果分页时pageSize传1，表示查询所有数据
        if (pageRequest.getPageSize() == 1) {
            // A page size of 1 is treated as a request for every row: the request keeps its page
            // number and sort, and the size becomes 2147483646, so a true one-row page can never
            // be asked for.
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        // Rows come back as maps keyed by field name, not as entities, and the query target is
        // named by the entity's fully qualified class name string.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.contract.entity.Constract_term");
        //将Iuap平台需要的字典处理枚举处理为Iuap平台能识别的数据
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_term.class);
        // The page is wrapped under the key "data" before the base class builds the success
        // response.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = Constract_term.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Constract_term entity) throws Exception {
        try {
            // Runs before the insert, so a duplicate order number stops the request with a
            // UserEndException and nothing is written.
            this.getUnicheck(entity);
            entity = constract_termService.insertSelective(entity);
            // Re-reads the row by the id the insert produced, so the response carries the values
            // as stored rather than as sent.
            Constract_term constract_term = constract_termService.findById(entity.getId());
            return super.buildSuccess(constract_term);
        } catch (Exception e) {
            throw e;
        }
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Constract_term.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Constract_term entity) throws Exception {
        try {
            // Same uniqueness check as insert; the entity's id is passed to the service so an
            // update can be told apart from a new record.
            this.getUnicheck(entity);
            entity = constract_termService.updateSelective(entity);
            // As with insert, the response is the freshly reloaded row rather than the request
            // body.
            Constract_term constract_term = constract_termService.findById(entity.getId());
            return super.buildSuccess(constract_term);
        } catch (Exception exp) {
            throw exp;
        }
    }

    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = "DELETE", response = Constract_term.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Constract_term> listData,
                              HttpServletRequest request, HttpServletResponse response) throws Exception {

        // No uniqueness or other check runs here; the whole list goes straight to the service.
        this.constract_termService.deleteBatch(listData);
        return super.buildSuccess();
    }


    /**
     * 以下为业务校验
     */
    public void getUnicheck(Constract_term constract_term) throws Exception {
        int num = 0;
        // A null order number becomes "", which skips the service call below, so num stays 0 and
        // no error is raised.
        String code = null != constract_term.getOrder_num() ? constract_term.getOrder_num().toString() : "";//编码唯一性校验
        String id = constract_term.getId();//isNUll-新增,非空-修改
        if (code != null && !"".equals(code)) {
            // For order number 3 the code "3" is sent with the id; any count above zero, for
            // example 1, throws "展期序号已存在".
            num = constract_termService.getUnicheck(code, id);
        }
        if (num > 0) {
            throw new UserEndException("展期序号已存在");
        }
    }

    /**
     * Excel模版下载
     */
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = Constract_term.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        final String bookName = "合约-展期变动";
        logger.info("下载模板：" + "template/constract/constract_termTemplate.xlsx");
        // Loads the same classpath template that the export endpoint fills.
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_termTemplate.xlsx");
        // The sheet name must match bookName exactly, since POI's getSheet returns null for an
        // unknown name.
        FrmExcelTemplateUtil.prepareRows(wb.getSheet(bookName), 1, 20);

        // The download file name is built from the book name plus today's date from PeriodUtil.
        FrmExcelUtil.write2Http(bookName + "模板_" + PeriodUtil.today() + ".xlsx", wb, response);
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * 批量导入
     *
     * @param file     导入文件
     * @param id       数据包ID
     * @param response
     * @param request
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "批量导入", tags = "IMPORT", response = Constract_term.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object excelImportHandler(@RequestParam("file") MultipartFile file,
                                     String id, HttpServletResponse response, HttpServletRequest request) throws Exception {

        // An empty upload returns a failure response instead of throwing, so no workbook is
        // parsed.
        if (file.isEmpty()) {
            return super.buildFaild("文件为空，无法导入！");
        }
        logger.info("导入数据");
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        // The uploaded sheet must carry this exact name, otherwise getSheet yields null.
        Sheet dataSheet = wb.getSheet("合约-展期变动");
        // 读取sheet的数据，并返回列表类型的数据
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        // The raw rows become a table, then maps keyed by header text, then maps keyed by field
        // names via getCn2EnHeader, and finally Constract_term beans.
        sheetData = ExcelListUtil.toTable(sheetData);
        List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
        List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted,
                constract_termService.getCn2EnHeader());
        List<Constract_term> beanList = FrmModelUtil.getInstance(Constract_term.class)
                .toBeanListByModelFields(true, excelData);

        if (beanList.size() == 0)
            throw new UserEndException("excel数据为空！");

        // 反馈列位置
        int feedBackColumnIndex = sheetData.get(0).size();
        // Errors are collected for every row in one exception instead of stopping at the first;
        // the feedback column is one past the header width, so a six-column header puts feedback
        // at column index 6.
        BeanListValidateException exception = new BeanListValidateException();
        try {
            //业务逻辑校验
            Constract_termService.Constract_termServicechat capitalServicechat = new Constract_termService.Constract_termServicechat(constract_termService, id);
            // Business checks and pre-save processing both add to the same exception, and the
            // check below comes after both so every error is reported together.
            capitalServicechat.businessCheck(beanList, exception);
            //前置处理
            capitalServicechat.beforeSave(beanList, exception);
            if (exception.hasException())
                throw exception;
            // The batch is saved only when neither step recorded an error.
            constract_termService.saveBatch(beanList);
        } catch (BeanListValidateException e) {
            // Feedback is written into the uploaded sheet from row 1 onward, and the annotated
            // workbook is cached so the returned uuid lets the client fetch it.
            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "合约-展期变动_导入错误反馈" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }
        return super.buildSuccess();
    }

    /**
     * Excel数据导出
     */
    @ApiOperation(value = "Excel数据导出", tags = "READ")
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_exportData", busiName = "合约", operation = "下载数据", templateId = "constract_exportData")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) {
        List<Map> expData = new ArrayList<>();
        // Only the first page of 100000 rows is read; this size is also the export limit.
        PageRequest pageRequest = new PageRequest(0,100000);
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.contract.entity.Constract_term");
        //将Iuap平台需要的字典处理枚举处理为Iuap平台能识别的数据
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_term.class);
        // More than one page means over 100000 matches, for example 100001 rows gives two pages,
        // and the export is refused with a failure response.
        if (page.getTotalPages() > 1) {
            return super.buildFaild("导出数据不能超过10万条，请重新筛选");
        }

        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_term.class);
        expData = page.getContent();

        Map<String, String> expHead;
        expHead = constract_termService.getCn2EnHeader();
        // Column order follows the iteration order of the header map's values, so it must line up
        // with the template's columns.
        List<String> enNames = new ArrayList<>(expHead.values());
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_termTemplate.xlsx");
        Sheet sheet = wb.getSheet("合约-展期变动");
        // Rows are prepared on the template sheet for exactly as many records as were fetched
        // before the map data is filled in.
        FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
        FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
        // Columns are sized to their content after filling so the exported values are readable.
        FrmExcelUtil.autoSizeColumn(sheet);

        // The workbook is streamed straight into the servlet response under a fixed file name.
        FrmExcelUtil.write2Http("合约-展期变动导出.xlsx", wb, response);
        return super.buildSuccess("Excel数据下载成功");
    }
}
