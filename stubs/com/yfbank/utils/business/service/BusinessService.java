// Stand-in for the shared module's business helper service: all live rows of a reference model's table
// (refmodel.properties names the table); business type -> factors of the busitype/factor mapping; the codes
// and names of an enum dictionary.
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

@Service
public class BusinessService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** Rows keyed by column name (any case); an unknown reference code gives no rows. */
    public List<Map<String, Object>> getAllRefData(String refCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        RefParamConfig config = RefCommonUtil.getRefParamConfig(refCode);
        if (config == null || !config.getTableName().matches("[A-Za-z0-9_]+")) {
            return rows;
        }
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM " + config.getTableName())) {
            Object dr = row.get("dr");
            if (dr == null || "0".equals(dr.toString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The codes and names (keys CODE, NAME) of an enum dictionary. */
    public List<Map> queryDictEnumByCode(String dictType) {
        return convertMapCollections(jdbcTemplate.queryForList("SELECT v.code AS CODE, v.name AS NAME FROM UAPMDM_ENUMVALUE v"
                + " JOIN UAPMDM_ENUMTYPE t ON v.pk_enumtype = t.pk_enumtype WHERE t.code = ? AND frmNvl(t.dr, 0) = 0"
                + " AND frmNvl(v.dr, 0) = 0 ORDER BY v.code", dictType));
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
}
