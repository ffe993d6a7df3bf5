// Stand-in for the shared module's sheet-data helper: rows of cell text (row 0 the header) made
// even, checked, turned into maps by header and re-keyed by field name.
package com.yfbank.utils.excel;

import com.yfbank.utils.model.ExcelProcessException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExcelListUtil {

    private ExcelListUtil() {
    }

    /** Every row cut or padded (null cells) to the header's width. */
    public static List<List<String>> toTable(List<List<String>> rows) {
        List<List<String>> table = new ArrayList<>();
        int width = rows.isEmpty() ? 0 : rows.get(0).size();
        for (List<String> row : rows) {
            List<String> cells = new ArrayList<>(row.subList(0, Math.min(width, row.size())));
            while (cells.size() < width) {
                cells.add(null);
            }
            table.add(cells);
        }
        return table;
    }

    /** Refuses a sheet without data rows or with a blank header cell. */
    public static void emptyCellCheck(List<List<String>> table) {
        ExcelProcessException e = new ExcelProcessException("导入文件存在错误");
        if (table.size() < 2) {
            e.addError(0, "导入文件没有数据行");
        }
        for (int c = 0; !table.isEmpty() && c < table.get(0).size(); c++) {
            String head = table.get(0).get(c);
            if (head == null || head.trim().isEmpty()) {
                e.addError(0, "第" + (c + 1) + "列表头为空");
            }
        }
        if (e.hasException()) {
            throw e;
        }
    }

    /** The data rows as maps from header text to cell text. */
    public static List<Map<String, String>> toMap(List<List<String>> table) {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int r = 1; r < table.size(); r++) {
            Map<String, String> map = new LinkedHashMap<>();
            for (int c = 0; c < table.get(0).size(); c++) {
                map.put(table.get(0).get(c), c < table.get(r).size() ? table.get(r).get(c) : null);
            }
            maps.add(map);
        }
        return maps;
    }

    /** The maps re-keyed by header2Field (header text -> field name); unknown headers are left out. */
    public static List<Map<String, String>> switchHeader(List<Map<String, String>> maps, Map<String, String> header2Field) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> map : maps) {
            Map<String, String> row = new LinkedHashMap<>();
            map.forEach((head, value) -> {
                if (header2Field.containsKey(head)) {
                    row.put(header2Field.get(head), value);
                }
            });
            result.add(row);
        }
        return result;
    }
}
