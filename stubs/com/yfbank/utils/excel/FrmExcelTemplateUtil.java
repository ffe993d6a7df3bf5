// Stand-in for the shared module's template helper: makes count rows from startRow ready for input,
// each cell (as many as the header has) styled like the cell above the first of them.
package com.yfbank.utils.excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class FrmExcelTemplateUtil {

    private FrmExcelTemplateUtil() {
    }

    public static void prepareRows(Sheet sheet, int startRow, int count) {
        Row header = sheet.getRow(Math.max(startRow - 1, 0));
        int columns = header == null ? 0 : header.getLastCellNum();
        Row model = sheet.getRow(startRow);
        for (int r = startRow; r < startRow + count; r++) {
            Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
            for (int c = 0; c < columns; c++) {
                Cell cell = row.getCell(c) == null ? row.createCell(c) : row.getCell(c);
                Cell style = model == null ? null : model.getCell(c);
                if (style != null) {
                    cell.setCellStyle(style.getCellStyle());
                }
            }
        }
    }
}
