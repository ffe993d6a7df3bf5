// Stand-in for the shared module's map helper: keys to upper case, rows of values to rows of texts, a value or a default.
package com.yfbank.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FrmMapUtil {

    private FrmMapUtil() {
    }

    public static <V> Map<String, V> upperKeys(Map<String, V> map) {
        Map<String, V> upper = new LinkedHashMap<>();
        map.forEach((k, v) -> upper.put(k == null ? null : k.toUpperCase(), v));
        return upper;
    }

    public static <V> List<Map<String, V>> upperKeys(List<Map<String, V>> list) {
        List<Map<String, V>> upper = new ArrayList<>();
        for (Map<String, V> map : list) {
            upper.add(upperKeys(map));
        }
        return upper;
    }

    /** Each value as its text (numbers without exponent); nulls stay null. */
    public static List<Map<String, String>> toStringMapList(List<Map> list) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<?, ?> map : list) {
            Map<String, String> row = new LinkedHashMap<>();
            map.forEach((k, v) -> row.put(String.valueOf(k), v == null ? null
                    : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString()));
            rows.add(row);
        }
        return rows;
    }

    /** The key's value, or the default when the map holds none. */
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }
}
