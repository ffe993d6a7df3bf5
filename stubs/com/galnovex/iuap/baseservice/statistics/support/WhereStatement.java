// Stand-in for one condition of the platform's search: SQL text whose values are bound as parameters.
package com.galnovex.iuap.baseservice.statistics.support;

import java.util.ArrayList;
import java.util.List;

public class WhereStatement {

    private final String sql;
    private final List<Object> values = new ArrayList<>();

    /** sql holds one {} for each value. */
    public WhereStatement(String sql, List<?> values) {
        this.sql = sql;
        this.values.addAll(values);
    }

    public String getSql() { return sql; }
    public List<Object> getValues() { return values; }

    /** The SQL with each {} replaced by a MyBatis parameter reading values[j] of statement i. */
    public String render(String listName, int i) {
        StringBuilder out = new StringBuilder();
        int j = 0;
        int from = 0;
        for (int at = sql.indexOf("{}"); at >= 0 && j < values.size(); at = sql.indexOf("{}", from)) {
            out.append(sql, from, at).append("#{").append(listName).append('[').append(i).append("].values[").append(j++).append("]}");
            from = at + 2;
        }
        return out.append(sql.substring(from)).toString();
    }
}
