// Stand-in for the shared module's template exporter (Apache POI): the template's first sheet has the
// headers in row 0 and the field names in row 1; the rows of data replace row 1 and the workbook is
// written to path in the template's own format (.xls or .xlsx). An import template keeps the field row,
// hidden, for ExcelImporter.
package com.yfbank.utils.excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExcelExporter {

    private static final Logger log = LoggerFactory.getLogger(ExcelExporter.class);

    private ExcelExporter() {
    }

    /** templateOnly: the headers and the hidden field row (an import template). The other arguments are not used. */
    public static ExcelTransferResult exportData(InputStream template, String path, List<Map> data, boolean templateOnly,
                                                 Object sheetNames, Object extend, Object handler, boolean multiSheet) {
        try (Workbook wb = WorkbookFactory.create(template); OutputStream out = new FileOutputStream(path)) {
            Sheet sheet = wb.getSheetAt(0);
            Row fieldRow = sheet.getRow(1);
            List<String> fields = new ArrayList<>();
            for (int c = 0; fieldRow != null && c < fieldRow.getLastCellNum(); c++) {
                fields.add(ExcelUtilsToDelete.cellText(fieldRow.getCell(c)));
            }
            if (fieldRow != null && templateOnly) {
                fieldRow.setZeroHeight(true);
            } else if (fieldRow != null) {
                sheet.removeRow(fieldRow);
            }
            for (int i = 0; !templateOnly && data != null && i < data.size(); i++) {
                Row row = sheet.createRow(1 + i);
                for (int c = 0; c < fields.size(); c++) {
                    Object value = fields.get(c) == null ? null : data.get(i).get(fields.get(c));
                    Cell cell = row.createCell(c);
                    if (value instanceof Number) {
                        cell.setCellValue(((Number) value).doubleValue());
                    } else if (value != null) {
                        cell.setCellValue(value.toString());
                    }
                }
            }
            wb.write(out);
            return new ExcelTransferResult(true, "导出成功");
        } catch (Exception e) {
            log.error("Excel export failed", e);
            return new ExcelTransferResult(false, e.getMessage());
        }
    }
}
