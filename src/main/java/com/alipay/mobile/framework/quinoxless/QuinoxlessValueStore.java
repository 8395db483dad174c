/*
 * A process-wide static map for passing objects between callers by key, usable from any thread;
 * ConcurrentHashMap rejects null keys and values.
 */
package com.alipay.mobile.framework.quinoxless;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class QuinoxlessValueStore {
    private static Map<Object, Object> store = new ConcurrentHashMap<>();

    public static long putTime(Object value) {
        // A second putTime in the same millisecond gets the same key and replaces this value.
        long key = System.currentTimeMillis();
        store.put(key, value);
        return key;
    }

    public static void put(Object key, Object value) {
        store.put(key, value);
    }

    public static <T> T getAndRemove(final Object key) {
        return (T) store.remove(key);
    }

    public static <T> T get(final Object key) {
        return (T) store.get(key);
    }
}
