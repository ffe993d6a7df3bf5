/*
 * Spring MVC controller for contract rate-change records: it serves a paged query, single insert
 * and update, batch delete, an Excel template download, Excel import and Excel export. Queries go
 * through the shared stat service by entity class name, with enum keys turned into display values.
 * Writes go to the injected rate service. Import and export both rely on that service's
 * Chinese-to-English header map. Import collects every row error before saving anything, so a file
 * with any bad row stores nothing and gets back an annotated copy of the workbook.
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
import com.galnovex.frm.secma.contract.entity.Constract_rate;
import com.galnovex.frm.secma.contract.entity.Constract_term;
import com.galnovex.frm.secma.contract.service.Constract_rateService;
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
 * @Description: 合约-利率变动接口
 */
@Api(value="合约-利率变动接口",description="合约-利率变动基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.contract.controller.Constract_rateController")
@RequestMapping(value="/contract/constract_rate")
public class Constract_rateController extends BaseController{
    private Logger logger = LoggerFactory.getLogger(Constract_rateController.class);
    /**
     * Injected through the setter below; used by the CRUD endpoints, by import for the header map,
     * the checks and the save, and by export for column names.
     */
    private Constract_rateService constract_rateService;

    @Autowired
    public void setConstract_rateService(Constract_rateService constract_rateService){
        this.constract_rateService =constract_rateService;
    }

    /**
     * Runs the field queries for list and export, selecting rows by the fully qualified entity
     * class name rather than through the rate service.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Caches the error-feedback workbook from a failed import and returns a key the client uses to
     * fetch it.
     */
    @Autowired
    WebFileService webFileService;

    /**
     * 分页动态查询
     * @param pageRequest
     * @return
     */
    @ApiOperation(value="分页动态查询",httpMethod="POST", tags="READ",response= Constract_rate.class)
    @ApiResponse(response=Page.class,code=200, message = "接口返回对象参数")
    @RequestMapping(value="/list" ,method = RequestMethod.POST)
    public @ResponseBody Object list(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
        SearchParams searchParams = new SearchParams();
        // The request body becomes the filter map; the same filter wrapping is repeated in export.
        searchParams.setSearchMap(searchMap);
        //不分页查询，pageSize传1时，将所有数据查询出来
        if(pageRequest.getPageSize()==1) {
            // A page size of 1 becomes 2147483646 (one below Integer.MAX_VALUE), keeping the
            // requested page number and sort.
            pageRequest = new PageRequest(pageRequest.getPageNumber(), 2147483646,pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.contract.entity.Constract_rate");
        // The result is not reassigned, so the enum conversion must act on the row maps inside the
        // page content that is returned.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Constract_rate.class);
        Map<String, Object> map = new HashMap<>();map.put("data",page);
        return this.buildMapSuccess(map);
    }

    /**
     * 单条添加
     * @param entity
     * @return
     */
    @ApiOperation(value="单条添加",tags= "CREATE",response= Constract_rate.class)
    @RequestMapping(value="/insertSelective",method={RequestMethod.POST, RequestMethod.PATCH})
    public @ResponseBody Object insertSelective(@RequestBody final Constract_rate entity){
        final Constract_rate ss= constract_rateService.insertSelective(entity);
        // The response carries the record read back by id, not the submitted body, so values
        // filled in while storing show up.
        final Constract_rate final_Constract_rate = constract_rateService.findById(ss.getId());
        return this.buildSuccess(final_Constract_rate);
    }

    /**
     * 单条更新
     * @param entity
     * @return
     */
    @ApiOperation(value="单条更新",tags= "UPDATE",response= Constract_rate.class)
    @RequestMapping(value="/updateSelective",method={RequestMethod.POST, RequestMethod.PATCH})
    public @ResponseBody Object updateSelective(@RequestBody final Constract_rate entity){
        final Constract_rate ss= constract_rateService.updateSelective(entity);
        // A selective update may leave fields the request did not set, so the full stored row is
        // re-read by id.
        final Constract_rate final_Constract_rate = constract_rateService.findById(ss.getId());
        return this.buildSuccess(final_Constract_rate);
    }

    /**
     * 根据主键id删除数据
     * @param listData
     * @return
     * @throws Exception
     */
    @ApiOperation(value="删除数据", httpMethod = "POST",tags= "DELETE",response= Constract_rate.class)
    @RequestMapping(value = "/deleteBatch")
    public @ResponseBody Object deleteBatch(@RequestBody List<Constract_rate> listData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The mapping sets no HTTP method, so any method reaches this delete; the body is a list
        // of rate entities.
        constract_rateService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = Constract_rate.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    public @ResponseBody Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        logger.info("下载模板：" + "template/constract/constract_rateTemplate.xlsx");
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_rateTemplate.xlsx");
        Sheet sheetData = wb.getSheet("合约-利率变动");
        // Preparation starts at row 1, the same start row that import feedback and export filling
        // use.
        FrmExcelTemplateUtil.prepareRows(sheetData, 1, 20);
        // The download name carries today's date from PeriodUtil and is streamed straight into the
        // response.
        FrmExcelUtil.write2Http("合约-利率变动" + "模板_" + PeriodUtil.today() + ".xlsx", wb, response);
        return super.buildSuccess("Excel模版下载成功");
    }

    @ApiOperation(value = "批量导入", tags = "IMPORT", response = Constract_rate.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    public @ResponseBody
    Object excelImportHandler(
            @RequestParam("file") MultipartFile file,
            String id,
            HttpServletResponse response, HttpServletRequest request) throws Exception {
        //检查文件是否为空
        if (file.isEmpty()) {
            // An empty upload gets a failure result instead of an exception, so nothing is parsed.
            return super.buildFaild("文件为空，无法导入！");
        }
        logger.info("导入数据");
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        // The sheet must carry exactly this name; POI's getSheet gives null when no sheet matches.
        Sheet dataSheet = wb.getSheet("合约-利率变动");
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        // Rows go from raw cells to a table, then to header-keyed maps, then to English field
        // names, and last to beans.
        sheetData = ExcelListUtil.toTable(sheetData);
        List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
        List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, constract_rateService.getCn2EnHeader());
        List<Constract_rate> beanList = FrmModelUtil.getInstance(Constract_rate.class).toBeanListByModelFields(true, excelData);
        if (beanList.size() == 0) {
            // A file with headers but no data rows is refused before any check runs.
            throw new UserEndException("excel数据为空！");
        }
        // The feedback column is the width of the first row, so error text lands just right of the
        // last column; with 8 columns (0–7) it goes in column 8.
        int feedBackColumnIndex = sheetData.get(0).size();
        BeanListValidateException exception = new BeanListValidateException();
        try {
            // The helper gets the service and the request's id. businessCheck and beforeSave both
            // add to the one exception object, so errors from both are reported together.
            Constract_rateService.Constract_rateServicechat capitalServicechat = new Constract_rateService.Constract_rateServicechat(constract_rateService, id);
            capitalServicechat.businessCheck(beanList, exception);
            capitalServicechat.beforeSave(beanList, exception);
            if (exception.hasException()) {
                throw exception;
            } else {
                // Reached only when no row recorded an error; one bad row blocks saving the whole
                // batch.
                constract_rateService.saveBatch(beanList);
            }
        } catch (BeanListValidateException e) {
            // Only validation errors are caught here. The messages are written into the uploaded
            // sheet from row 1, the workbook is cached, and its key goes back inside the
            // user-facing exception. Other exceptions propagate unchanged.
            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "合约-利率变动" + "_导入错误反馈" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }
        return super.buildSuccess();
    }

    /**
     * excel数据导出
     * @param response
     * @return
     */
    @ApiOperation(value = "Excel数据导出", tags = "READ")
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @LogConfig(busiCode = "constract_exportData", busiName = "合约", operation = "下载数据", templateId = "constract_exportData")
    public @ResponseBody Object excelDataDownload(@RequestBody Map<String,Object> searchMap, HttpServletResponse response) {
        List<Map> expData =new ArrayList<>();
        // Page 0 with 100000 rows is the export cap; anything past it is detected below rather
        // than cut off.
        PageRequest pageRequest = new PageRequest(0,100000);
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.contract.entity.Constract_rate");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Constract_rate.class);
        //判断导出数据是否大于10万
        if(page.getTotalPages()>1) {
            // With 100001 matching rows there are two pages, so the export is refused instead of
            // returning a partial file.
            return buildFaild("导出数据不能超过10万条，请重新筛选");
        }
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract_term.class);
        expData = page.getContent();

        Map<String, String> expHead = constract_rateService.getCn2EnHeader();
        // Columns follow the header map's iteration order, so that order must match the template's
        // columns.
        List<String> enNames = new ArrayList<>(expHead.values());

        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/constract_rateTemplate.xlsx");
        Sheet sheet = wb.getSheet("合约-利率变动");
        // One row is prepared per exported record, starting below the header row at row 1.
        FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
        FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
        FrmExcelUtil.autoSizeColumn(sheet);
        // The workbook is written to the response before the success object is built.
        FrmExcelUtil.write2Http("合约-利率变动" + "导出.xlsx", wb, response);
        return super.buildSuccess("Excel数据下载成功");
    }


}
