// Stand-in for the shared module's workflow-variable helper: a variable code names a column of the cost
// center table (ese_costcenter), the business type table (ese_bd_busitype) or the product table
// (mspub_product), and its values for the given rows become the variable's values.
package com.yfbank.iuap.bpm.frmvars.service;

import cn.hutool.core.bean.BeanUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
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
        return convert("ese_costcenter", ccIdList, varCodeSet);
    }

    public Map<String, List<String>> bizConvert(List<String> busiTypeIdList, Set<String> varCodeSet) {
        return convert("ese_bd_busitype", busiTypeIdList, varCodeSet);
    }

    public Map<String, List<String>> prodConvert(List<String> productIdList, Set<String> varCodeSet) {
        return convert("mspub_product", productIdList, varCodeSet);
    }

    /** The distinct values of a field of the beans (e.g. the cost centers of the bill's lines). */
    public List<String> getIdList(List<?> beans, String field) {
        Set<String> ids = new LinkedHashSet<>();
        for (Object bean : beans) {
            Object value = BeanUtil.getFieldValue(bean, field);
            if (value != null && !value.toString().isEmpty()) {
                ids.add(value.toString());
            }
        }
        return new ArrayList<>(ids);
    }

    /** The column's values of the table's rows with these ids. */
    public List<String> queryFieldListByIdList(String column, List<String> ids, String table) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> row : rows(table, ids)) {
            Map<String, Object> byColumn = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            byColumn.putAll(row);
            if (byColumn.get(column) != null) {
                values.add(byColumn.get(column).toString());
            }
        }
        return values;
    }

    private List<Map<String, Object>> rows(String table, List<String> idList) {
        List<String> ids = new ArrayList<>(idList);
        ids.removeIf(Objects::isNull);
        if (ids.isEmpty() || !table.matches("[A-Za-z0-9_]+")) {
            return new ArrayList<>();
        }
        return jdbcTemplate.queryForList("SELECT * FROM " + table + " WHERE id IN ("
                + String.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray());
    }

    private Map<String, List<String>> convert(String table, List<String> idList, Set<String> varCodeSet) {
        Map<String, List<String>> vars = new HashMap<>();
        if (varCodeSet == null) {
            return vars;
        }
        List<Map<String, Object>> rows = rows(table, idList);
        if (rows.isEmpty()) {
            return vars;
        }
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
