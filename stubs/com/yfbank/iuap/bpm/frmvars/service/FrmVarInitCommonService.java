// Stand-in for the shared module's workflow-variable helper: a variable code names a column of the cost
// center table (ese_costcenter), and its values for the given cost centers become the variable's values.
package com.yfbank.iuap.bpm.frmvars.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

@Service
public class FrmVarInitCommonService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Map<String, List<String>> ccConvert(List<String> ccIdList, Set<String> varCodeSet) {
        Map<String, List<String>> vars = new HashMap<>();
        List<String> ids = new ArrayList<>(ccIdList);
        ids.removeIf(Objects::isNull);
        if (ids.isEmpty() || varCodeSet == null) {
            return vars;
        }
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM ese_costcenter WHERE id IN ("
                + String.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray());
        for (String varCode : varCodeSet) {
            List<String> values = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> byColumn = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                byColumn.putAll(row);
                if (byColumn.get(varCode) != null) {
                    values.add(byColumn.get(varCode).toString());
                }
            }
            vars.put(varCode, values);
        }
        return vars;
    }
}
