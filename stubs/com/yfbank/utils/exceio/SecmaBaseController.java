// Stand-in for the shared module's Excel base controller: template download, export and import of a
// model through the subclass's hooks. The template (getExcelTemplatePathName) has the headers in row 0
// and the field names in row 1; an uploaded sheet's headers are mapped to fields through it, reference
// names and enum labels translated, and the beans saved by the model's service. Row errors come back in a
// feedback workbook kept by WebFileService, whose id is the data of the failure answer.
package com.yfbank.utils.exceio;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.exceio.param.ExtendData;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SecmaBaseController<T> extends BaseController {

    @Autowired
    private WebFileService webFileService;

    public abstract String getExcelTemplatePathName();

    public abstract String getExcelDataSheetName();

    public abstract String getExcelDownloadFileName();

    public abstract Class getModelClass();

    public abstract StatCommonService getStatCommonService();

    public void postProcessExportContent(List<Map> content, Map<String, Object> context) {
    }

    public void preProcessImportContent(List<T> content, Map<String, Object> context) {
    }

    public ExtendData getExtendData(Map<String, Object> context) {
        return null;
    }

    /** The template's headers, streamed. */
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object onExcelTemplateDownload(@RequestBody(required = false) Map<String, Object> requestBody, HttpServletResponse response) {
        return export(null, null, response);
    }

    /** The rows of the search map (pageSize 1: all rows), labels and names filled, in the template's columns. */
    @RequestMapping(value = "/excelExport", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object onExcelExport(PageRequest pageRequest, @RequestBody Map<String, Object> requestBody, HttpServletResponse response) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(requestBody);
        if (pageRequest == null || pageRequest.getPageSize() == 1) {
            pageRequest = new PageRequest(pageRequest == null ? 0 : pageRequest.getPageNumber(), Integer.MAX_VALUE - 1,
                    pageRequest == null ? null : pageRequest.getSort());
        }
        Page<Map> page = getStatCommonService().selectFieldsByPage(pageRequest, searchParams, getModelClass().getName());
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), getModelClass());
        postProcessExportContent(page.getContent(), requestBody);
        return export(page.getContent(), requestBody, response);
    }

    private Object export(List<Map> rows, Map<String, Object> context, HttpServletResponse response) {
        String path = getExcelTemplatePathName();
        String ext = path.substring(path.lastIndexOf('.'));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return buildFaild("模板文件不存在：" + path);
            }
            File file = File.createTempFile("secma-export", ext);
            ExcelTransferResult result = ExcelExporter.exportData(in, file.getPath(), rows, false, null,
                    context == null ? null : getExtendData(context), null, false);
            if (!result.isSuccess()) {
                return buildFaild(result.getMessage());
            }
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(getExcelDownloadFileName() + ext, StandardCharsets.UTF_8.name()));
            FileUtil.downloadFile(response, file.getPath());
            file.delete();
        } catch (IOException e) {
            return buildFaild("Excel导出失败：" + e.getMessage());
        }
        return null;
    }

    /** The uploaded data sheet (else the first sheet) saved as beans of the model; context: the caller's settings. */
    @SuppressWarnings("unchecked")
    public Object onExcelImport(PageRequest pageRequest, MultipartFile file, Map<String, Object> requestBody) {
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        Sheet sheet = wb.getSheet(getExcelDataSheetName()) != null ? wb.getSheet(getExcelDataSheetName()) : wb.getSheetAt(0);
        Sheet template = FrmExcelUtil.getWorkbook(getExcelTemplatePathName()).getSheetAt(0);
        Map<String, String> header2Field = new HashMap<>();
        Row headers = template.getRow(0);
        Row fields = template.getRow(1);
        for (int c = 0; headers != null && fields != null && c < headers.getLastCellNum(); c++) {
            header2Field.put(ExcelUtilsToDelete.cellText(headers.getCell(c)), ExcelUtilsToDelete.cellText(fields.getCell(c)));
        }
        List<List<String>> table = ExcelListUtil.toTable(FrmExcelUtil.readSheet(sheet, true, true));
        int feedBackColumn = table.isEmpty() ? 0 : table.get(0).size();
        Class<T> model = getModelClass();
        try {
            ExcelListUtil.emptyCellCheck(table);
            List<T> beans = FrmModelUtil.getInstance(model).toBeanListByModelFields(true,
                    ExcelListUtil.switchHeader(ExcelListUtil.toMap(table), header2Field));
            new Name2IdConverter4Ref(model).translateName2Id(beans, true);
            new Name2IdConverter4Enum(model).translateName2Codes(beans, true);
            preProcessImportContent(beans, requestBody);
            ExcelImporter.serviceOf(model).saveBatch(beans);
        } catch (ExcelProcessException e) {
            e.feedBackToExcel(sheet, feedBackColumn);
            String ext = file.getOriginalFilename() != null && file.getOriginalFilename().endsWith(".xls") ? ".xls" : ".xlsx";
            String uuid = webFileService.cacheExcelFile(wb, getExcelDownloadFileName() + "_导入错误反馈" + PeriodUtil.today() + ext);
            throw new UserEndException("导入文件错误", uuid);
        }
        return buildSuccess("Excel导入成功！");
    }

    /** The feedback workbook of a failed import: {fileId}. */
    @RequestMapping(value = "/downloadExcelImpFailFile", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object onDownloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws IOException {
        if (searchMap.get("fileId") == null) {
            throw new UserEndException("参数错，无文件ID");
        }
        webFileService.downloadFile(searchMap.get("fileId"), response);
        return null;
    }
}
