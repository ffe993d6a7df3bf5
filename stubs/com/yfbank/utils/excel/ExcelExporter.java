// Stand-in for the shared module's template export (Apache POI): the template's first sheet has a
// row of ${field} cells; it is replaced by one row per data map (templateOnly: left empty) and the
// workbook written to path.
package com.yfbank.utils.excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExcelExporter {

    private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)}");

    private ExcelExporter() {
    }

    public static ExcelTransferResult exportData(InputStream template, String path, List<Map> data, boolean templateOnly,
                                                 String sheetName, Map<String, String> headInfo, List<String> fields,
                                                 boolean append) {
        try (Workbook wb = WorkbookFactory.create(template); OutputStream out = new FileOutputStream(path)) {
            Sheet sheet = sheetName == null ? wb.getSheetAt(0) : wb.getSheet(sheetName);
            int templateRow = -1;
            for (int r = 0; r <= sheet.getLastRowNum() && templateRow < 0; r++) {
                Row row = sheet.getRow(r);
                for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                    Cell cell = row.getCell(c);
                    if (cell != null && FIELD.matcher(ExcelUtilsToDelete.cellText(cell) + "").find()) {
                        templateRow = r;
                    }
                }
            }
            if (templateRow >= 0) {
                Row model = sheet.getRow(templateRow);
                List<String> texts = new ArrayList<>();
                List<CellStyle> styles = new ArrayList<>();
                for (int c = 0; c < model.getLastCellNum(); c++) {
                    Cell cell = model.getCell(c);
                    texts.add(cell == null ? null : ExcelUtilsToDelete.cellText(cell));
                    styles.add(cell == null ? null : cell.getCellStyle());
                }
                sheet.removeRow(model);
                List<Map> rows = templateOnly || data == null ? Collections.emptyList() : data;
                for (int i = 0; i < rows.size(); i++) {
                    Row row = sheet.createRow(templateRow + i);
                    for (int c = 0; c < texts.size(); c++) {
                        if (texts.get(c) == null) {
                            continue;
                        }
                        Cell cell = row.createCell(c);
                        if (styles.get(c) != null) {
                            cell.setCellStyle(styles.get(c));
                        }
                        Matcher m = FIELD.matcher(texts.get(c));
                        StringBuffer text = new StringBuffer();
                        while (m.find()) {
                            Object value = rows.get(i).get(m.group(1));
                            m.appendReplacement(text, Matcher.quoteReplacement(value == null ? "" : value.toString()));
                        }
                        m.appendTail(text);
                        cell.setCellValue(text.toString());
                    }
                }
            }
            wb.write(out);
            return new ExcelTransferResult(true, null);
        } catch (Exception e) {
            return new ExcelTransferResult(false, e.getMessage());
        }
    }
}
