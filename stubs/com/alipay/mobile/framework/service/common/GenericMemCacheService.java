/*
 * Stand-in for the mPaaS framework's GenericMemCacheService (com.alipay.mobile.framework, not served): an
 * in-memory cache by key.
 */
package com.alipay.mobile.framework.service.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GenericMemCacheService {
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public void put(String owner, String group, String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String owner, String key) {
        return cache.get(key);
    }

    public Object remove(String key) {
        return cache.remove(key);
    }
}
