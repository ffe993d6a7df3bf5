// Stand-in for the shared module's import context: the row errors a business check reports, by the
// row's index in the imported list (0 = the first data row).
package com.yfbank.utils.excel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExcelImpContext {

    private final Map<Integer, List<String>> errors = new TreeMap<>();

    public void addErrorMessage(int row, String message) {
        errors.computeIfAbsent(row, k -> new ArrayList<>()).add(message);
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }

    public boolean hasError(int row) {
        return errors.containsKey(row);
    }

    public Map<Integer, List<String>> getErrorMessages() {
        return errors;
    }
}
