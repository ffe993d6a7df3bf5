// Stand-in for the shared module's import conversion error: messages by data row (0 = the row below
// the header), written back into the uploaded sheet's feedback column.
package com.yfbank.utils.model;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.util.Map;

public class ExcelProcessException extends RuntimeException {

    private final Map<Integer, String> errors;

    public ExcelProcessException(Map<Integer, String> errors) {
        super(String.join("；", errors.values()));
        this.errors = errors;
    }

    public void feedBackToExcel(Sheet sheet, int feedBackColumn) {
        errors.forEach((row, message) -> {
            Row sheetRow = sheet.getRow(row + 1) == null ? sheet.createRow(row + 1) : sheet.getRow(row + 1);
            sheetRow.createCell(feedBackColumn).setCellValue(message);
        });
    }
}
