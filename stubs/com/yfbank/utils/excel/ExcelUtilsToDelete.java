// Stand-in for the shared module's Excel reader: each sheet's rows below the header, as maps from
// the given field names (in column order, else the header texts) to the cells' text.
package com.yfbank.utils.excel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExcelUtilsToDelete {

    private ExcelUtilsToDelete() {
    }

    public static Map<String, List<Map<String, String>>> readXls(InputStream in, String[] fields) throws IOException {
        try (Workbook workbook = new HSSFWorkbook(in)) {
            return read(workbook, fields);
        }
    }

    public static Map<String, List<Map<String, String>>> readXlsx(InputStream in, String[] fields) throws IOException {
        try (Workbook workbook = new XSSFWorkbook(in)) {
            return read(workbook, fields);
        }
    }

    /** As readXls(in, fields), keyed by each sheet's header texts. */
    public static Map<String, List<Map<String, String>>> readXls(InputStream in) throws IOException {
        return readXls(in, null);
    }

    public static Map<String, List<Map<String, String>>> readXlsx(InputStream in) throws IOException {
        return readXlsx(in, null);
    }

    public static String cellText(Cell cell) {
        if (cell == null) {
            return null;
        }
        if (cell.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
        }
        String text = new DataFormatter().formatCellValue(cell).trim();
        return text.isEmpty() ? null : text;
    }

    private static Map<String, List<Map<String, String>>> read(Workbook workbook, String[] keys) {
        Map<String, List<Map<String, String>>> result = new LinkedHashMap<>();
        for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
            Sheet sheet = workbook.getSheetAt(s);
            String[] fields = keys;
            if (fields == null) {
                Row header = sheet.getRow(0);
                fields = new String[header == null ? 0 : Math.max(header.getLastCellNum(), 0)];
                for (int c = 0; c < fields.length; c++) {
                    fields[c] = cellText(header.getCell(c));
                }
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Map<String, String> values = new HashMap<>();
                boolean blank = true;
                for (int c = 0; c < fields.length; c++) {
                    String text = cellText(row.getCell(c));
                    blank &= text == null;
                    values.put(fields[c], text);
                }
                if (!blank) {
                    rows.add(values);
                }
            }
            result.put(sheet.getSheetName(), rows);
        }
        return result;
    }
}
