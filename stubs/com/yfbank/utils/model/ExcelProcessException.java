// Stand-in for the shared module's sheet-level import error: messages per sheet row (0 = header),
// written back into the uploaded sheet by feedBackToExcel.
package com.yfbank.utils.model;

import org.apache.poi.ss.usermodel.Sheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExcelProcessException extends RuntimeException {

    private final Map<Integer, List<String>> errors = new TreeMap<>();

    public ExcelProcessException(String message) {
        super(message);
    }

    public ExcelProcessException addError(int sheetRow, String msg) {
        errors.computeIfAbsent(sheetRow, r -> new ArrayList<>()).add(msg);
        return this;
    }

    public boolean hasException() {
        return !errors.isEmpty();
    }

    public void feedBackToExcel(Sheet sheet, int feedBackColumnIndex) {
        if (errors.isEmpty()) {
            addError(0, getMessage());
        }
        BeanListValidateException.write(sheet, errors, 0, feedBackColumnIndex);
    }
}
