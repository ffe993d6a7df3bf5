// Stand-in for the shared module's service of an adjustment template's extension columns
// (mspub_adjustcustomize_extend): the live columns of a template as maps keyed by field name, NULL columns
// left out as MyBatis map results leave them.
package com.yfbank.pubserver.adjustcustomize.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Service
public class AdjustcustomizeextendService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<Map> getExtColsByPid(String pid) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT id AS id, field_code AS fieldCode, display_name AS displayName,"
                + " field_type AS fieldType, ref_code AS refCode, ref_info AS refInfo, enum_content AS enumContent,"
                + " is_required AS isRequired FROM mspub_adjustcustomize_extend WHERE pid = ? AND (dr = 0 OR dr IS NULL)"
                + " ORDER BY field_code", pid);
        rows.forEach(row -> row.values().removeIf(Objects::isNull));
        return new ArrayList<>(rows);
    }
}
