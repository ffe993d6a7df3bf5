// Stand-in for the shared module's list helper for sheet data: even rows, rows as header->value maps,
// and maps re-keyed from display headers to field names.
package com.yfbank.utils.excel;

import com.yfbank.utils.model.ExcelProcessException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExcelListUtil {

    private ExcelListUtil() {
    }

    /** Every row padded with "" to the width of the widest one. */
    public static List<List<String>> toTable(List<List<String>> rows) {
        int width = 0;
        for (List<String> row : rows) {
            width = Math.max(width, row.size());
        }
        List<List<String>> table = new ArrayList<>();
        for (List<String> row : rows) {
            List<String> even = new ArrayList<>(row);
            while (even.size() < width) {
                even.add("");
            }
            table.add(even);
        }
        return table;
    }

    /** Refuses a sheet without data rows or with a blank header cell (errors on the header row). */
    public static void emptyCellCheck(List<List<String>> table) {
        List<String> errors = new ArrayList<>();
        if (table.size() < 2) {
            errors.add("导入文件没有数据行");
        }
        for (int c = 0; !table.isEmpty() && c < table.get(0).size(); c++) {
            if (table.get(0).get(c) == null || table.get(0).get(c).trim().isEmpty()) {
                errors.add("第" + (c + 1) + "列表头为空");
            }
        }
        if (!errors.isEmpty()) {
            Map<Integer, String> byRow = new LinkedHashMap<>();
            byRow.put(-1, String.join("；", errors));
            throw new ExcelProcessException(byRow);
        }
    }

    /** The rows below the first as maps from the first row's headers; columns without a header are left out. */
    public static List<Map<String, String>> toMap(List<List<String>> table) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int r = 1; r < table.size(); r++) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < table.get(0).size() && c < table.get(r).size(); c++) {
                String header = table.get(0).get(c);
                if (header != null && !header.isEmpty()) {
                    row.put(header, table.get(r).get(c));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** Each row re-keyed through header -> field name; headers the mapping lacks are left out. */
    public static List<Map<String, String>> switchHeader(List<Map<String, String>> rows, Map<String, String> header2Field) {
        List<Map<String, String>> switched = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> byField = new LinkedHashMap<>();
            for (Map.Entry<String, String> cell : row.entrySet()) {
                String field = header2Field.get(cell.getKey());
                if (field != null) {
                    byField.put(field, cell.getValue());
                }
            }
            switched.add(byField);
        }
        return switched;
    }
}
