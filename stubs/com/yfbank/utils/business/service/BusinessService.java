// Stand-in for the shared module's business helper service: all live rows of a reference model's table
// (refmodel.properties names the table), each also keyed refpk, refcode and refname; business type -> factors
// of the busitype/factor mapping; the codes and names of an enum dictionary; settled periods (ese_settle_account status 1); the user's organisation (a cost
// centre set as secma.userorg.<userId>); rows outside the user's cost centres; the business type / factor mapping
// with codes and names; SQL IN conditions.
package com.yfbank.utils.business.service;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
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

    @Autowired
    private Environment environment;

    @Autowired
    private QueryWithAuthService queryWithAuthService;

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

    /** Whether the period is closed (its row in ese_settle_account has status 1). */
    public boolean checkPeriodIsSettled(String period) {
        return !getSettledPeriod(java.util.Collections.singleton(period)).isEmpty();
    }

    /** The closed ones of the periods. */
    public Set<String> getSettledPeriod(Collection<String> periods) {
        Set<String> settled = new LinkedHashSet<>();
        for (String period : periods) {
            Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ese_settle_account WHERE period = ? AND account_status = '1'",
                    Integer.class, period);
            if (count != null && count > 0) {
                settled.add(period);
            }
        }
        return settled;
    }

    /** The signed-in user's organisation as a reference row {REFPK, REFCODE, REFNAME}, or null when none is set. */
    public Map<String, Object> getOrgByUser() {
        String ccId = environment.getProperty("secma.userorg." + InvocationInfoProxy.getUserid());
        if (ccId == null) {
            return null;
        }
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT id AS REFPK, cccode AS REFCODE, ccname AS REFNAME"
                + " FROM ese_costcenter WHERE id = ?", ccId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Row number (from 1) -> cost centre of the rows whose cost-centre fields hold one the user may not see. */
    public Map<Integer, String> checkCcAuth(List<?> rows, Set<String> ccFields) {
        Map<Integer, String> illegal = new LinkedHashMap<>();
        String userId = InvocationInfoProxy.getUserid();
        if (queryWithAuthService.hasRole(userId, "SECMA_DOC_ADMIN")) {
            return illegal;
        }
        Set<String> allowed = queryWithAuthService.getAuthData("costcenterRef", userId);
        for (int i = 0; i < rows.size(); i++) {
            for (String field : ccFields) {
                Object cc = rows.get(i) instanceof Map ? ((Map<?, ?>) rows.get(i)).get(field)
                        : EntityUtil.getValue(rows.get(i), EntityUtil.getField(rows.get(i).getClass(), field));
                if (cc != null && !allowed.contains(cc.toString())) {
                    illegal.put(i + 1, cc.toString());
                }
            }
        }
        return illegal;
    }

    /** The live business type / factor pairs with their codes and names. */
    public List<Map<String, Object>> getCompletedBusiFactor() {
        return jdbcTemplate.queryForList("SELECT b.busitypecode AS BUSITYPECODE, b.name AS BUSITYPENAME, f.code AS FACTORCODE,"
                + " f.name AS FACTORNAME FROM ese_bd_busifactor bf JOIN ese_bd_busitype b ON b.id = bf.busitype"
                + " JOIN ese_factorasoa f ON f.id = bf.factor WHERE frmNvl(bf.dr, 0) = 0");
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
