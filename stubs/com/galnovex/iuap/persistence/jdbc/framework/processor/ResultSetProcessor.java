// Stand-in for the platform's result-set processor: turns a JDBC result set into the caller's value.
package com.galnovex.iuap.persistence.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessor {
    Object handleResultSet(ResultSet rs) throws SQLException;
}
