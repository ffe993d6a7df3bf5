// Stand-in for the shared module's Excel helper (Apache POI): open uploaded or classpath workbooks, read
// a sheet as text rows, write header rows and rows of maps, and send a workbook to the caller.
package com.yfbank.utils.excel;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrmExcelUtil {

    private FrmExcelUtil() {
    }

    public static Workbook getWorkbook(MultipartFile file) {
        try (InputStream in = file.getInputStream()) {
            return WorkbookFactory.create(in);
        } catch (Exception e) {
            throw new UserEndException("导入的不是Excel文件，请重新选择！");
        }
    }

    /** A workbook from the classpath, e.g. template/x/y.xlsx. */
    public static Workbook getWorkbook(String classpathFile) {
        try (InputStream in = FrmExcelUtil.class.getClassLoader().getResourceAsStream(classpathFile)) {
            if (in == null) {
                throw new UserEndException("模板文件不存在：" + classpathFile);
            }
            return WorkbookFactory.create(in);
        } catch (IOException e) {
            throw new UserEndException("模板文件无法读取：" + classpathFile);
        }
    }

    public static Sheet getSheet(Workbook wb, String sheetName) {
        return wb.getSheet(sheetName);
    }

    /** Every row (the header too) as the cells' text; a missing sheet gives no rows. */
    public static List<List<String>> readSheet(Sheet sheet, boolean trim, boolean skipBlankRows) {
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; sheet != null && r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            List<String> cells = new ArrayList<>();
            boolean blank = true;
            for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                String text = ExcelUtilsToDelete.cellText(row.getCell(c));
                text = text == null ? "" : trim ? text.trim() : text;
                blank &= text.isEmpty();
                cells.add(text);
            }
            if (!blank || !skipBlankRows) {
                rows.add(cells);
            }
        }
        return rows;
    }

    /** The header cells at row rowIndex, bold on grey. */
    public static void prepareColumns(Sheet sheet, int rowIndex, List<String> headers, String styleName) {
        Workbook wb = sheet.getWorkbook();
        CellStyle style = wb.createCellStyle();
        Font font = wb.createFont();
        font.setBold(true);
        style.setFont(font);
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        Row row = sheet.getRow(rowIndex) == null ? sheet.createRow(rowIndex) : sheet.getRow(rowIndex);
        for (int c = 0; c < headers.size(); c++) {
            Cell cell = row.createCell(c);
            cell.setCellValue(headers.get(c));
            cell.setCellStyle(style);
        }
    }

    /** The header cells at row rowIndex; each header's template row style (header -> style name) is the same here. */
    public static void prepareColumns(Sheet sheet, int rowIndex, List<String> headers, Map<String, String> styleNames) {
        prepareColumns(sheet, rowIndex, headers, "t1");
    }

    /** One row per map below row afterRow (-1: from the first row), columns in the order of fields. */
    public static void fillMapData(Sheet sheet, int afterRow, List<String> fields, List<Map> data) {
        for (int i = 0; data != null && i < data.size(); i++) {
            int r = afterRow + 1 + i;
            Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
            for (int c = 0; c < fields.size(); c++) {
                Object value = data.get(i).get(fields.get(c));
                Cell cell = row.getCell(c) == null ? row.createCell(c) : row.getCell(c);
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else {
                    cell.setCellValue(value == null ? "" : value.toString());
                }
            }
        }
    }

    /** count rows from startRow, their cells styled like the row at startRow when copyStyle. */
    public static void prepareRows(Sheet sheet, int startRow, int count, boolean copyStyle) {
        if (copyStyle) {
            FrmExcelTemplateUtil.prepareRows(sheet, startRow, count);
            return;
        }
        for (int r = startRow; r < startRow + count; r++) {
            if (sheet.getRow(r) == null) {
                sheet.createRow(r);
            }
        }
    }

    /**
     * Rows from row 1 on (row 0 holds the headers): each header cell found in header2Field gets the value
     * of that field of the map or bean.
     */
    public static void fillMapDataByCnHeader(Sheet sheet, List<?> data, Map<String, String> header2Field) {
        Row header = sheet.getRow(0);
        List<Map> rows = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        for (int c = 0; header != null && c < header.getLastCellNum(); c++) {
            fields.add(header2Field.get(ExcelUtilsToDelete.cellText(header.getCell(c))));
        }
        for (Object item : data) {
            rows.add(item instanceof Map ? (Map) item : cn.hutool.core.bean.BeanUtil.beanToMap(item));
        }
        fillMapData(sheet, 0, fields, rows);
    }

    /** Column widths fitted to the longest text (a wide character counts twice). */
    public static void autoSizeColumn(Sheet sheet) {
        int[] widths = new int[256];
        for (Row row : sheet) {
            for (Cell cell : row) {
                String text = ExcelUtilsToDelete.cellText(cell);
                int width = 0;
                for (int i = 0; text != null && i < text.length(); i++) {
                    width += text.charAt(i) > 0xff ? 2 : 1;
                }
                if (cell.getColumnIndex() < widths.length) {
                    widths[cell.getColumnIndex()] = Math.max(widths[cell.getColumnIndex()], width);
                }
            }
        }
        for (int c = 0; c < widths.length; c++) {
            if (widths[c] > 0) {
                sheet.setColumnWidth(c, Math.min(255, widths[c] + 2) * 256);
            }
        }
    }

    public static void write2Http(String fileName, Workbook wb, HttpServletResponse response) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
        } catch (IOException e) {
            throw new UserEndException("Excel文件输出失败：" + e.getMessage());
        }
    }
}
