// Stand-in for the shared module's push log: each push of a bill on to the responsibility bills is
// written as a row of mspub_pushbilllog (bill number, kind, success or the error's message).
package com.yfbank.pubserver.pushibilllog.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.yfbank.pubserver.pushibilllog.entity.BillType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.UUID;

@Service
public class PushbilllogService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void logSuccessInfo(String billNo, BillType billType) {
        log(billNo, billType, "Y", null);
    }

    public void logErrorInfo(String billNo, BillType billType, Exception e) {
        String message = String.valueOf(e.getMessage());
        log(billNo, billType, "N", message.length() > 2000 ? message.substring(0, 2000) : message);
    }

    private void log(String billNo, BillType billType, String success, String message) {
        jdbcTemplate.update("INSERT INTO mspub_pushbilllog (id, billno, billtype, success, message, ts) VALUES (?, ?, ?, ?, ?, ?)",
                UUID.randomUUID().toString().replace("-", ""), billNo, billType.name(), success, message,
                GenericIntegrateService.now());
    }
}
