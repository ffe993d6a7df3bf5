// Stand-in for the shared module's row-error collector of an import: messages by row index, written
// back into the uploaded sheet's feedback column.
package com.yfbank.utils.model;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BeanListValidateException extends RuntimeException {

    private final Map<Integer, List<String>> errors = new TreeMap<>();

    public void addError(int row, String message) {
        errors.computeIfAbsent(row, k -> new ArrayList<>()).add(message);
    }

    public boolean hasException() {
        return !errors.isEmpty();
    }

    @Override
    public String getMessage() {
        StringBuilder text = new StringBuilder();
        errors.forEach((row, messages) -> text.append(row).append(": ").append(String.join("；", messages)).append('\n'));
        return text.toString();
    }

    /** Row index i's messages go into sheet row startRow + i, column feedBackColumn. */
    public void feedBackToExcel(Sheet sheet, int startRow, int feedBackColumn) {
        errors.forEach((row, messages) -> {
            Row sheetRow = sheet.getRow(startRow + row) == null ? sheet.createRow(startRow + row) : sheet.getRow(startRow + row);
            sheetRow.createCell(feedBackColumn).setCellValue(String.join("；", messages));
        });
    }
}
