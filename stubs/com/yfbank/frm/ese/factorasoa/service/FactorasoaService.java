// Stand-in for the shared module's factor service: factor long names (the names from the root of the
// factor tree ESE_FACTORASOA down, joined by "/"; the tree is the innercode prefixes) and the check that
// imported rows name leaf factors only; the live factors; factors by long name.
package com.yfbank.frm.ese.factorasoa.service;

import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.utils.excel.ImportErrorInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Service
public class FactorasoaService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<Factorasoa> findAll() {
        return jdbcTemplate.query("SELECT id, code, name, innercode FROM ESE_FACTORASOA WHERE frmNvl(dr, 0) = 0 ORDER BY code",
                (rs, n) -> {
                    Factorasoa f = new Factorasoa();
                    f.setId(rs.getString("id"));
                    f.setCode(rs.getString("code"));
                    f.setName(rs.getString("name"));
                    f.setInnercode(rs.getString("innercode"));
                    return f;
                });
    }

    /** The live factors (the callers ask for dr 0). */
    public List<Factorasoa> queryList(Map<String, Object> params) {
        return findAll();
    }

    /** Factor id -> long name of the live factors. */
    private Map<String, String> longNames() {
        Map<String, String> longNames = new HashMap<>();
        jdbcTemplate.query("SELECT f.id, GROUP_CONCAT(p.name ORDER BY LENGTH(p.innercode) SEPARATOR '/') FROM ESE_FACTORASOA f"
                + " JOIN ESE_FACTORASOA p ON p.id = f.id OR (frmNvl(p.dr, 0) = 0 AND f.innercode LIKE concat(p.innercode, '%'))"
                + " WHERE frmNvl(f.dr, 0) = 0 GROUP BY f.id", rs -> {
            longNames.put(rs.getString(1), rs.getString(2));
        });
        return longNames;
    }

    /** For each row, the long name of the factor id in idFields[i] goes into nameFields[i]. */
    public void processListFactorByIdName(List<Map> rows, String[] idFields, String[] nameFields) {
        Map<String, String> longNames = longNames();
        for (Map row : rows) {
            for (int i = 0; i < idFields.length && i < nameFields.length; i++) {
                Object id = row.get(idFields[i]);
                if (id != null) {
                    row.put(nameFields[i], longNames.get(id.toString()));
                }
            }
        }
    }

    /** Long name -> the ids of the live factors bearing it. */
    public Map<String, String[]> getLongName2IdMap() {
        Map<String, String[]> ids = new HashMap<>();
        longNames().forEach((id, longName) -> ids.merge(longName, new String[]{id}, (a, b) -> new String[]{a[0], b[0]}));
        return ids;
    }

    /** Each map's longName from the factor id under "ID". */
    public void processFactorLongName(List<Map> factors) {
        Map<String, String> longNames = longNames();
        for (Map factor : factors) {
            Object id = factor.get("ID");
            if (id != null && longNames.containsKey(id.toString())) {
                factor.put("longName", longNames.get(id.toString()));
            }
        }
    }

    /** A value of fields[i] that is no leaf factor: "第n行：cnNames[i]不是末级要素" (rows from 2). */
    public ImportErrorInfo checkImportNonLeaf(List<?> importData, List<String> fields, List<String> cnNames, ImportErrorInfo errorInfo) {
        return checkLeaf(jdbcTemplate, "ESE_FACTORASOA", importData, fields, cnNames, errorInfo, "不是末级要素");
    }

    /** The leaf-only check of a tree table whose children's innercode starts with the parent's. */
    public static ImportErrorInfo checkLeaf(JdbcTemplate jdbc, String table, List<?> importData, List<String> fields,
                                            List<String> cnNames, ImportErrorInfo errorInfo, String message) {
        Set<String> leafIds = new HashSet<>(jdbc.queryForList("SELECT t.id FROM " + table + " t WHERE frmNvl(t.dr, 0) = 0"
                + " AND NOT EXISTS (SELECT 1 FROM " + table + " c WHERE frmNvl(c.dr, 0) = 0 AND c.id <> t.id"
                + " AND c.innercode LIKE concat(t.innercode, '%'))", String.class));
        for (int i = 0; importData != null && i < fields.size(); i++) {
            int row = 2;
            for (Object item : importData) {
                Object value = item instanceof Map ? ((Map) item).get(fields.get(i))
                        : EntityUtil.getValue(item, EntityUtil.getField(item.getClass(), fields.get(i)));
                if (value != null && !leafIds.contains(value.toString())) {
                    errorInfo.fillErrorInfo(row, cnNames.get(i) + message);
                }
                row++;
            }
        }
        return errorInfo;
    }
}
