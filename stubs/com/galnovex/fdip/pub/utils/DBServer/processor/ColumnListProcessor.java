// Stand-in for the platform's processor giving the values of the first column as a list.
package com.galnovex.fdip.pub.utils.DBServer.processor;

import com.galnovex.iuap.persistence.jdbc.framework.processor.ResultSetProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ColumnListProcessor implements ResultSetProcessor {

    @Override
    public Object handleResultSet(ResultSet rs) throws SQLException {
        List<Object> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getObject(1));
        }
        return values;
    }
}
