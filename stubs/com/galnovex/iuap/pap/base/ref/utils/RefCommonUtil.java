// Stand-in for the platform's reference-model registry: refmodel.properties maps each reference
// code to its table (id column "id"); <code>.code and <code>.name name its code and name columns.
package com.galnovex.iuap.pap.base.ref.utils;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class RefCommonUtil {

    private static final Properties TABLES = new Properties();

    static {
        try (InputStream in = RefCommonUtil.class.getClassLoader().getResourceAsStream("refmodel.properties")) {
            if (in != null) {
                TABLES.load(in);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private RefCommonUtil() {
    }

    public static RefParamConfig getRefParamConfig(String refCode) {
        String table = TABLES.getProperty(refCode);
        return table == null ? null : new RefParamConfig(refCode, table, TABLES.getProperty(refCode + ".code", "code"),
                TABLES.getProperty(refCode + ".name", "name"));
    }

    /** Rows of the reference's table by id, each keyed case-insensitively by column. */
    public static Map<String, Map<String, Object>> findRows(RefBaseCommonMapper mapper, String refCode, Collection<?> ids) {
        Map<String, Map<String, Object>> rows = new HashMap<>();
        RefParamConfig config = getRefParamConfig(refCode);
        if (config == null || ids.isEmpty()) {
            return rows;
        }
        for (Map<String, Object> row : mapper.findByIds(config.getTableName(), ids)) {
            Map<String, Object> byColumn = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            byColumn.putAll(row);
            rows.put(String.valueOf(byColumn.get("id")), byColumn);
        }
        return rows;
    }
}
