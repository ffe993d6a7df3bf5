// Stand-in for the shared module's tree helper: statements that set a tree table's leaf flag from
// whether live rows name the row as their parent ('N' with children, 'Y' without).
package com.yfbank.utils;

public final class IsLeafUtil {

    private IsLeafUtil() {
    }

    public static String updateIsLeafN(String table, String isLeafColumn, String idColumn, String pidColumn) {
        return "UPDATE " + table + " t SET t." + isLeafColumn + " = 'N' WHERE EXISTS (SELECT 1 FROM (SELECT " + pidColumn
                + " FROM " + table + " WHERE dr = 0) c WHERE c." + pidColumn + " = t." + idColumn + ")";
    }

    public static String updateIsLeafY(String table, String isLeafColumn, String idColumn, String pidColumn) {
        return "UPDATE " + table + " t SET t." + isLeafColumn + " = 'Y' WHERE NOT EXISTS (SELECT 1 FROM (SELECT " + pidColumn
                + " FROM " + table + " WHERE dr = 0) c WHERE c." + pidColumn + " = t." + idColumn + ")";
    }
}
