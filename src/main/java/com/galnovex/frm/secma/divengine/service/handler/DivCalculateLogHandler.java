/*
 * Writes calculation log records through CalculatelogService: each level method stamps a level
 * label and message on the caller's Calculatelog and hands it to addLog, which normalises the
 * message and inserts the record.
 */
package com.galnovex.frm.secma.divengine.service.handler;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.yfbank.frm.ese.complog.service.CalculatelogService;
import com.yfbank.frm.ese.utils.StackPrint;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateLog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.handler.DivCalculateLogHandler")
public class DivCalculateLogHandler implements IDivCalculateLog {

    @Autowired
    private CalculatelogService calculateLogService;

    @Override
    public void debug(Calculatelog calculateLog, String msg) {
        calculateLog.setMemo(msg);
        calculateLog.setCalresult("DEBUG");
        addLog(calculateLog);
    }

    @Override
    public void info(Calculatelog calculateLog, String msg) {
        calculateLog.setMemo(msg);
        calculateLog.setCalresult("INFO");
        addLog(calculateLog);
    }

    @Override
    public void error(Calculatelog calculateLog, String msg) {
        calculateLog.setMemo(msg);
        calculateLog.setCalresult("ERROR");
        addLog(calculateLog);
    }

    @Override
    public void error(Calculatelog calculateLog, String msg, Throwable throwable) {
        // The stack text is appended directly after msg, with no separator.
        String memo = msg + StackPrint.getInstance().printStack(throwable);
        calculateLog.setMemo(memo);
        calculateLog.setCalresult("ERROR");
        addLog(calculateLog);
    }

    /**
     * Mutates the passed object: memo, id and start time are all overwritten before the insert.
     */
    private void addLog(Calculatelog calculateLog) {
        String memo = calculateLog.getMemo();
        if (StringUtils.isNotBlank(memo)) {
            // Messages are cut to their first 3800 characters and single quotes become @; a blank
            // or null memo is stored unchanged.
            if (memo.length() > 3800) {
                memo = memo.substring(0, 3800);
            }
            memo = memo.replace("'", "@");
        }
        // The id is cleared so that a Calculatelog reused across calls does not carry over the id
        // set on it earlier.
        calculateLog.setId(null);
        // Records only the time of day to the millisecond, for example 14:05:09 123, with no date
        // part.
        calculateLog.setStarttime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss SSS")));
        calculateLog.setMemo(memo);
        calculateLogService.insert(calculateLog);
    }
}
