// Stand-in for the shared module's import context: row errors by bean index.
package com.yfbank.utils.excel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExcelImpContext {

    private final Map<Integer, List<String>> errors = new TreeMap<>();

    public void addErrorMessage(int rowNo, String message) {
        errors.computeIfAbsent(rowNo, k -> new ArrayList<>()).add(message);
    }

    public Map<Integer, List<String>> getErrors() {
        return errors;
    }
}
