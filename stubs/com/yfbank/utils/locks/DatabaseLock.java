// Stand-in for the shared module's database lock: a row of frm_lock per held lock name, with its key and
// expiry; an expired row no longer holds the lock.
package com.yfbank.utils.locks;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.UUID;
import java.util.concurrent.TimeoutException;

public class DatabaseLock implements UniversalLock {

    private JdbcTemplate jdbc() {
        return SpringUtil.getBean(JdbcTemplate.class);
    }

    @Override
    public String lockNoWait(String lockName, int lockSeconds) {
        long now = System.currentTimeMillis();
        jdbc().update("DELETE FROM frm_lock WHERE lock_name = ? AND expire_time < ?", lockName, now);
        String key = UUID.randomUUID().toString();
        int taken = jdbc().update("INSERT IGNORE INTO frm_lock (lock_name, lock_key, expire_time) VALUES (?, ?, ?)",
                lockName, key, now + lockSeconds * 1000L);
        return taken == 1 ? key : null;
    }

    @Override
    public String lockWait(String lockName, int lockSeconds, int maxWaitSeconds) throws TimeoutException {
        long deadline = System.currentTimeMillis() + maxWaitSeconds * 1000L;
        while (true) {
            String key = lockNoWait(lockName, lockSeconds);
            if (key != null) {
                return key;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new TimeoutException("等待锁" + lockName + "超过" + maxWaitSeconds + "秒");
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new TimeoutException("等待锁" + lockName + "被中断");
            }
        }
    }

    @Override
    public void unlock(String lockName, String key) {
        jdbc().update("DELETE FROM frm_lock WHERE lock_name = ? AND lock_key = ?", lockName, key);
    }
}
