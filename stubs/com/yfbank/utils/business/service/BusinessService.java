// Stand-in for the shared module's business helper service: all live rows of a reference model's table
// (refmodel.properties names the table), each also keyed refpk, refcode and refname; business type -> factors of
// the busitype/factor mapping; SQL IN conditions.
package com.yfbank.utils.business.service;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@Service
public class BusinessService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** Rows keyed by column name (any case) and refpk/refcode/refname; an unknown reference code gives no rows. */
    public List<Map<String, Object>> getAllRefData(String refCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        RefParamConfig config = RefCommonUtil.getRefParamConfig(refCode);
        if (config == null || !config.getTableName().matches("[A-Za-z0-9_]+")) {
            return rows;
        }
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM " + config.getTableName())) {
            Object dr = row.get("dr");
            if (dr == null || "0".equals(dr.toString())) {
                Map<String, Object> byColumn = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                byColumn.putAll(row);
                row.put("refpk", byColumn.get("id"));
                row.put("refcode", byColumn.get(config.getRefcode()));
                row.put("refname", byColumn.get(config.getRefname()));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Business type id -> the factor ids its live, enabled rows of ese_bd_busifactor map it to. */
    public Map<String, Set<String>> getBusiFactorMap() {
        Map<String, Set<String>> map = new HashMap<>();
        jdbcTemplate.query("SELECT busitype, factor FROM ese_bd_busifactor WHERE frmNvl(dr, 0) = 0 AND is_enable = 'Y'",
                rs -> {
                    map.computeIfAbsent(rs.getString(1), k -> new HashSet<>()).add(rs.getString(2));
                });
        return map;
    }

    public static List<Map> convertMapCollections(List<Map<String, Object>> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Whether a line list is read inside an approval (a process instance is named): then permissions apply. */
    public boolean needAuthInBpm(String procId) {
        return procId != null && !procId.trim().isEmpty() && !"null".equals(procId) && !"undefined".equals(procId);
    }

    /** The live, enabled business type / factor relations, keyed BUSITYPE and FACTOR. */
    public List<Map> queryAllBusiFactor() {
        return convertMapCollections(jdbcTemplate.queryForList("SELECT busitype AS BUSITYPE, factor AS FACTOR"
                + " FROM ese_bd_busifactor WHERE frmNvl(dr, 0) = 0 AND is_enable = 'Y'"));
    }

    /** The key holding a reference row's name: the configured name column, else refname. */
    public String checkAndReplaceRefName(String refname, Map<String, Object> refData) {
        return refname != null && refData.containsKey(refname) ? refname : "refname";
    }

    /** "column in ('a','b') " for the values (quotes doubled). */
    public static String getInCondition(String column, Set<String> values) {
        StringBuilder in = new StringBuilder(" ").append(column).append(" in (");
        String separator = "";
        for (String value : values) {
            in.append(separator).append('\'').append(value.replace("'", "''")).append('\'');
            separator = ",";
        }
        return in.append(") ").toString();
    }
}
