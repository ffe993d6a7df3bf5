// Stand-in for the shared module's calculation log service: each call writes the entry's current memo as a new row.
package com.yfbank.frm.ese.complog.service;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;
import java.util.UUID;

@Service
public class CalculatelogService {

    @Autowired
    private JdbcTemplate jdbc;

    public void docalOper(Calculatelog log) {
        insert(log);
    }

    /** A new row of the entry (a fresh id when it has none). */
    public void insert(Calculatelog log) {
        String id = log.getId() == null ? UUID.randomUUID().toString().replace("-", "") : log.getId();
        jdbc.update("INSERT INTO ese_calculatelog (id, comptype, memo, calresult, starttime, compudate, creauser, serveid,"
                + " computeid, threadid, computescheme, ts) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, log.getComptype(), log.getMemo(), log.getCalresult(), log.getStarttime(), log.getCompudate(),
                log.getCreauser(), log.getServeid(), log.getComputeid(), log.getThreadid(), log.getComputescheme(),
                LocalDateTime.now().toString());
    }
}
