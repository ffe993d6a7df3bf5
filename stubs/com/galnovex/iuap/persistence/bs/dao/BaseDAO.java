// Stand-in for the platform's plain-SQL data access: runs SQL on the application's database.
package com.galnovex.iuap.persistence.bs.dao;

import com.galnovex.iuap.persistence.jdbc.framework.processor.ResultSetProcessor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class BaseDAO {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The query's rows as the processor gives them (a list). */
    public List queryForList(String sql, ResultSetProcessor processor) {
        return (List) jdbcTemplate.query(sql, (ResultSetExtractor<Object>) processor::handleResultSet);
    }

    /** Runs an update statement; the count of rows changed. */
    public int update(String sql) {
        return jdbcTemplate.update(sql);
    }
}
