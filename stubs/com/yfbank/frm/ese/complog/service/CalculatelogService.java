// Stand-in for the shared module's calculation log service: each call writes the entry's current memo as a new row.
package com.yfbank.frm.ese.complog.service;

import com.yfbank.frm.ese.complog.entity.Calculatelog;

import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CalculatelogService {

    @Autowired
    private JdbcTemplate jdbc;

    public void docalOper(Calculatelog log) {
        jdbc.update("INSERT INTO ese_calculatelog (id, comptype, memo, ts) VALUES (?, ?, ?, ?)",
                UUID.randomUUID().toString().replace("-", ""), log.getComptype(), log.getMemo(),
                LocalDateTime.now().toString());
    }
}
