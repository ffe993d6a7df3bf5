// Stand-in for the shared module's import conversion error: messages by data row (0 = the row below
// the header), written back into the uploaded sheet's feedback column. A row-error list itself, so an
// import that catches only BeanListValidateException keeps it in its error workbook too.
package com.yfbank.utils.model;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.util.Map;

public class ExcelProcessException extends BeanListValidateException {

    private final Map<Integer, String> errors;

    public ExcelProcessException(Map<Integer, String> errors) {
        this.errors = errors;
        errors.forEach(this::addError);
    }

    @Override
    public String getMessage() {
        return String.join("；", errors.values());
    }

    public void feedBackToExcel(Sheet sheet, int feedBackColumn) {
        errors.forEach((row, message) -> {
            Row sheetRow = sheet.getRow(row + 1) == null ? sheet.createRow(row + 1) : sheet.getRow(row + 1);
            sheetRow.createCell(feedBackColumn).setCellValue(message);
        });
    }
}
