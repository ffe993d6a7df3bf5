/*
 * Serves seat records over REST under /seat/seat. Queries and distinct-value lookups go through
 * StatCommonService by the Seat entity's class name, and enum codes in the resulting row maps are
 * localized before the response is built. Single and batch create, update and delete calls pass
 * straight to SeatService. Excel support covers downloading a fixed template, and importing a file
 * whose first sheet is read, has its header renamed to the code property, and is handed to
 * SeatService.convertCodeToId.
 */
package com.galnovex.frm.secma.seat.controller;

import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.frm.ese.pub.service.BatchService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.seat.entity.Seat;
import com.galnovex.frm.secma.seat.service.SeatService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

@Api(value = "席位接口", description = "席位基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.seat.controller.SeatController")
@RequestMapping(value = "/seat/seat")
public class SeatController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(SeatController.class);
    private SeatService seatService;

    @Autowired
    public void setSeatService(SeatService seatService) {
        this.seatService = seatService;
    }

    @Autowired
    private StatCommonService statCommonService;

    private BatchService<Factorasoa> batchService;

    /**
     * @param pageRequest 分页辅助参数
     * @param searchMap   查询参数
     * @return {@link Object}
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Seat.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = {RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "seat_list", busiName = "席位", operation = "查询", templateId = "seat_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // 页大小为 1 时视为查询全部
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // The entity is named by its fully qualified class name string, and each row comes back as
        // a Map, not as a Seat.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.seat.entity.Seat");
        //做了枚举国际化

        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Seat.class);
        Map<String, Object> map = new HashMap<>();
        // The page is nested under "data", whereas listByGroup returns the page object directly,
        // so the two endpoints differ in response shape.
        map.put("data", page);

        return buildMapSuccess(map);
    }
    /**
     * @param pageRequest 分页辅助参数
     * @param searchMap   查询参数
     * @return {@link Object}
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Seat.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = {RequestMethod.POST})
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Applies the same page-size-1-means-everything rule as list.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage rather than selectFieldsByPage, and this endpoint carries no
        // @LogConfig.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.seat.entity.Seat");
        //做了枚举国际化
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Seat.class);
        return buildSuccess(page);
    }
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Seat.class)
    @RequestMapping(value = "/distinct", method = {RequestMethod.POST})
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        // Distinct values are looked up by the same entity class name string as the paged queries.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.seat.entity.Seat");
        //枚举国际化
        EnumValueUtils.i18nEnumMapKeyToValue(list, Seat.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Seat.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Seat entity) {
        // The response echoes the request body object; the service's return value is not used.
        seatService.insertSelective(entity);
        return this.buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Seat.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Seat entity) {
        seatService.updateSelective(entity);
        return this.buildSuccess(entity);
    }


    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Seat.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Seat> listData) {
        // saveMultiple and updateMultiple make the same saveBatch call, so whether a row is
        // inserted or updated is decided inside the service.
        seatService.saveBatch(listData);
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Seat.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Seat> listData) throws Exception {
        seatService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Seat.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Seat> listData) throws Exception {
        seatService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Seat.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "seat_excelExportTemplate", busiName = "席位", operation = "导出模板", templateId = "seat_excelExportTemplate")
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
        try {
            // The template is loaded from the fixed path template/seat/seatTemplate.xlsx and
            // streamed to the response under the name 席位.xlsx.
            Workbook wb = FrmExcelUtil.getWorkbook("template/seat/seatTemplate.xlsx");
            FrmExcelUtil.write2Http("席位.xlsx", wb, response);

        } catch (Exception e) {
            // Exceptions are rethrown unchanged, so a failed download reaches the caller as an
            // error, not as a failure body.
            throw e;
        }
        return super.buildSuccess("Excel模版下载成功");
    }

    private Map<String, String> getImportHeadInfo() {
        Map<String, String> importMap = new LinkedHashMap<>();
        importMap.put("code", "席位编号");
        return importMap;
    }

    @ApiOperation(value = "批量导入", tags = {"IMPORT"}, response = Seat.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @LogConfig(busiCode = "seat_excelImportData", busiName = "席位", operation = "导入数据", templateId = "seat_excelImportData")
    public Object excelImportHandler(@RequestParam("file") MultipartFile file) throws Exception {

        try {
            // An empty upload raises UserEndException, which the first catch turns into a failure
            // response carrying its message. Any other Exception gets the prefix "导入失败: ".
            if (file.isEmpty()) {
                throw new UserEndException("文件为空，无法导入！");
            }
            importOperate(file);
        } catch (UserEndException e) {
            return super.buildFaild(e.getMessage());
        } catch (Exception e) {
            return super.buildFaild("导入失败: " + e.getMessage());
        }
        return buildSuccess("Excel导入成功！");
    }

    public void importOperate(MultipartFile file) throws Exception {

        Workbook wb = FrmExcelUtil.getWorkbook(file);
        // Only the first sheet is read; any other sheets in the workbook are ignored.
        Sheet sheet = wb.getSheetAt(0);//获取第一个Sheet
        List<List<String>> dataList = FrmExcelUtil.readSheet(sheet, true, true);//得到Excel原始数据
        dataList = ExcelListUtil.toTable(dataList);
        List<Map<String, String>> excelData = ExcelListUtil.toMap(dataList);
        // 导入模板表头和实体类属性的对应
        Map<String, String> cn2EnHeader = new HashMap<>();
        // The header must match "* 席位编号" exactly, including the asterisk and space, to be renamed
        // to the Seat property code.
        cn2EnHeader.put("* 席位编号", "code");
        excelData = ExcelListUtil.switchHeader(excelData, cn2EnHeader);
        // A sheet with no data rows raises UserEndException, which excelImportHandler reports as a
        // failure with this message.
        if (excelData.size() > 0) {
            seatService.convertCodeToId(excelData);

        } else {
            throw new UserEndException("导入的数据为空!");
        }
    }

}
