// Stand-in for the platform's Excel writer: workbooks written with Apache POI and streamed to the caller.
package com.galnovex.iuap.common.utils;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExcelExportImportor {

    private ExcelExportImportor() {
    }

    /** One sheet, each inner list a row. */
    public static void writeExcel(HttpServletResponse response, List<List<Object>> rows, String sheetName, String fileName)
            throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(sheetName);
            for (int r = 0; r < rows.size(); r++) {
                Row row = sheet.createRow(r);
                List<Object> cells = rows.get(r);
                for (int c = 0; c < cells.size(); c++) {
                    Object value = cells.get(c);
                    if (value instanceof Number) {
                        row.createCell(c).setCellValue(((Number) value).doubleValue());
                    } else {
                        row.createCell(c).setCellValue(value == null ? "" : value.toString());
                    }
                }
            }
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()) + ".xlsx");
            OutputStream out = response.getOutputStream();
            workbook.write(out);
            out.flush();
        }
    }

    /** A header row (headInfo's values) and a row a bean or map: the values of headInfo's keys, in its order. */
    public static void writeExcel(HttpServletResponse response, List<?> dataList, Map<String, String> headInfo, String sheetName,
                                  String fileName) throws IOException {
        List<List<Object>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(headInfo.values()));
        for (Object data : dataList) {
            List<Object> row = new ArrayList<>();
            for (String key : headInfo.keySet()) {
                row.add(data instanceof Map ? ((Map<?, ?>) data).get(key)
                        : EntityUtil.getField(data.getClass(), key) == null ? null : EntityUtil.getValue(data, EntityUtil.getField(data.getClass(), key)));
            }
            rows.add(row);
        }
        writeExcel(response, rows, sheetName, fileName);
    }

    /** A template holding the header row: the map's values, in its order. */
    public static void downloadExcelTemplate(HttpServletResponse response, Map<String, String> headInfo, String sheetName,
                                             String fileName) throws IOException {
        List<List<Object>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(headInfo.values()));
        writeExcel(response, rows, sheetName, fileName);
    }
}
