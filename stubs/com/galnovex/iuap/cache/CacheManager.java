// Stand-in for the platform's shared cache (Redis in production): an in-memory map whose entries
// expire after the seconds given to setex.
package com.galnovex.iuap.cache;

import org.springframework.stereotype.Component;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class CacheManager {

    private final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    public void setex(String key, Serializable value, int seconds) {
        entries.put(key, new Object[] {value, System.currentTimeMillis() + seconds * 1000L});
    }

    public Object get(String key) {
        Object[] entry = key == null ? null : entries.get(key);
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            if (entry != null) {
                entries.remove(key);
            }
            return null;
        }
        return entry[0];
    }
}
