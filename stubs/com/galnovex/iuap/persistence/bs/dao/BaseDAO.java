// Stand-in for the platform's plain SQL access: runs a statement on the application's datasource.
package com.galnovex.iuap.persistence.bs.dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class BaseDAO {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public int update(String sql) {
        return jdbcTemplate.update(sql);
    }
}
