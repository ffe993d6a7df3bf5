// Stand-in for the shared module's reference-data helper: reference rows (refpk/refcode/refname, else
// id/code/name columns, any case) for imports (name and code -> {id, name}) and template sheets ({code, name}).
package com.yfbank.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each row's id, code and name are read case-insensitively, preferring refpk/refcode/refname even
 * when those hold null. On import, the first row wins a repeated code or name, and null keys are
 * skipped.
 */
public final class RefUtils {

    private RefUtils() {
    }

    private static String[] idCodeName(Map<String, Object> row) {
        Map<String, Object> cols = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        cols.putAll(row);
        Object id = cols.containsKey("refpk") ? cols.get("refpk") : cols.get("id");
        Object code = cols.containsKey("refcode") ? cols.get("refcode") : cols.get("code");
        Object name = cols.containsKey("refname") ? cols.get("refname") : cols.get("name");
        return new String[]{id == null ? null : id.toString(), code == null ? null : code.toString(),
                name == null ? null : name.toString()};
    }

    public static Map<String, String[]> processRefDataForImportCode(List<Map<String, Object>> rows) {
        Map<String, String[]> result = new HashMap<>();
        for (Map<String, Object> row : rows) {
            String[] values = idCodeName(row);
            String[] idName = {values[0], values[2]};
            if (values[1] != null) {
                result.putIfAbsent(values[1], idName);
            }
            if (values[2] != null) {
                result.putIfAbsent(values[2], idName);
            }
        }
        return result;
    }

    public static List<Map<String, Object>> processRefDataForTemplate(List<Map<String, Object>> rows) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String[] values = idCodeName(row);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", values[1]);
            item.put("name", values[2]);
            result.add(item);
        }
        return result;
    }
}
