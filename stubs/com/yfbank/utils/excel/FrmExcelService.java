// Stand-in for the shared module's reference export: the live rows of a reference's table
// (refmodel.properties: table, code and name columns) as code/name pairs from startRow on. As a bean, the
// template exports and imports of the platform's Excel service: the template classpath template/<id>.xlsx has
// the titles in row 0 and the field names in row 1 (hidden in an offered template, dropped from an export);
// a written workbook is kept by WebFileService, its id answered.
package com.yfbank.utils.excel;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.yfbank.pubserver.webfile.service.WebFileService;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Service
public class FrmExcelService {

    @Autowired
    private WebFileService webFileService;

    /** The template, its field row kept hidden for importExcelData (as ExcelExporter keeps it); the kept file's id. */
    public String exportExcelTemplate(String templateId) {
        Workbook wb = FrmExcelUtil.getWorkbook("template/" + templateId + ".xlsx");
        wb.getSheetAt(0).getRow(1).setZeroHeight(true);
        return webFileService.cacheExcelFile(wb, templateId + ".xlsx");
    }

    /** The rows (maps keyed by field) written under the template's titles; the kept file's id. */
    public String exportExcelData(String templateId, List<Map> data) {
        Workbook wb = FrmExcelUtil.getWorkbook("template/" + templateId + ".xlsx");
        Sheet sheet = wb.getSheetAt(0);
        List<String> fields = FrmExcelUtil.readSheet(sheet, true, false).get(1);
        sheet.removeRow(sheet.getRow(1));
        FrmExcelUtil.fillMapData(sheet, 0, fields, data);
        return webFileService.cacheExcelFile(wb, templateId + ".xlsx");
    }

    /** The rows of the uploaded workbook's first sheet (field names in row 1, data from row 2) as beans. */
    public <T> List<T> importExcelData(MultipartFile file, Class<T> type) throws ReflectiveOperationException {
        List<List<String>> rows = FrmExcelUtil.readSheet(FrmExcelUtil.getWorkbook(file).getSheetAt(0), true, true);
        List<T> beans = new ArrayList<>();
        for (int r = 2; r < rows.size(); r++) {
            T bean = type.getDeclaredConstructor().newInstance();
            for (int c = 0; c < rows.get(1).size() && c < rows.get(r).size(); c++) {
                GenericIntegrateService.setField(bean, rows.get(1).get(c), rows.get(r).get(c));
            }
            beans.add(bean);
        }
        return beans;
    }

    public static void exportRefCodeName2Sheet(Sheet sheet, String refCode, int startRow) {
        RefParamConfig config = RefCommonUtil.getRefParamConfig(refCode);
        if (sheet == null || config == null) {
            return;
        }
        List<Map<String, Object>> rows = SpringUtil.getBean(JdbcTemplate.class).queryForList("SELECT "
                + config.getRefcode() + " AS code, " + config.getRefname() + " AS name FROM " + config.getTableName()
                + " WHERE dr = 0 OR dr IS NULL ORDER BY " + config.getRefcode());
        int r = startRow;
        for (Map<String, Object> data : rows) {
            Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
            row.createCell(0).setCellValue(data.get("code") == null ? "" : data.get("code").toString());
            row.createCell(1).setCellValue(data.get("name") == null ? "" : data.get("name").toString());
            r++;
        }
    }
}
