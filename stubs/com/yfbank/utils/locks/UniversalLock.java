// Stand-in for the shared module's named lock: taken with a lifetime, it answers a key that releases it.
package com.yfbank.utils.locks;

import java.util.concurrent.TimeoutException;

public interface UniversalLock {

    /** The key, or null when the lock is held elsewhere. */
    String lockNoWait(String lockName, int lockSeconds);

    /** Waits at most maxWaitSeconds for the lock. */
    String lockWait(String lockName, int lockSeconds, int maxWaitSeconds) throws TimeoutException;

    void unlock(String lockName, String key);
}
