// Stand-in for the shared module's import error list: messages per data row (0 = first row below the
// header), written back into the uploaded sheet by feedBackToExcel.
package com.yfbank.utils.model;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BeanListValidateException extends RuntimeException {

    private final Map<Integer, List<String>> errors = new TreeMap<>();

    public BeanListValidateException() {
        super("导入数据校验未通过");
    }

    public void addError(int row, String msg) {
        errors.computeIfAbsent(row, r -> new ArrayList<>()).add(msg);
    }

    public boolean hasException() {
        return !errors.isEmpty();
    }

    public Map<Integer, List<String>> getErrors() {
        return errors;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        errors.forEach((row, msgs) -> sb.append(sb.length() == 0 ? "" : "；").append("第").append(row + 2).append("行：")
                .append(String.join("，", msgs)));
        return errors.isEmpty() ? super.getMessage() : sb.toString();
    }

    /** Writes each row's messages into column feedBackColumnIndex of sheet row startRow + row. */
    public void feedBackToExcel(Sheet sheet, int startRow, int feedBackColumnIndex) {
        write(sheet, errors, startRow, feedBackColumnIndex);
    }

    public void feedBackToExcel(Sheet sheet, int startRow) {
        Row header = sheet.getRow(0);
        write(sheet, errors, startRow, header == null ? 0 : header.getLastCellNum());
    }

    static void write(Sheet sheet, Map<Integer, List<String>> errors, int startRow, int column) {
        Row header = sheet.getRow(0) == null ? sheet.createRow(0) : sheet.getRow(0);
        header.createCell(column).setCellValue("错误信息");
        errors.forEach((row, msgs) -> {
            Row r = sheet.getRow(startRow + row) == null ? sheet.createRow(startRow + row) : sheet.getRow(startRow + row);
            Cell cell = r.createCell(column);
            cell.setCellValue(String.join("；", msgs));
        });
    }
}
