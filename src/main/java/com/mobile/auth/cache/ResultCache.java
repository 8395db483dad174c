/*
 * Holds two static, thread-safe maps keyed by string, one of ResultRecord entries and one of
 * config objects, so every caller in the process shares the same entries without extra locking.
 */
package com.mobile.auth.cache;

import com.cmic.sso.sdk.a;
import com.mobile.auth.record.ResultRecord;

import j$.util.concurrent.ConcurrentHashMap;

public class ResultCache {

    private static ConcurrentHashMap<String, ResultRecord>  results = new ConcurrentHashMap(16);
    private static ConcurrentHashMap<String, a> configs = new ConcurrentHashMap();

    public static void putConfig(String key, a config) {

        // Null keys or values are dropped quietly instead of reaching the concurrent map, which
        // rejects nulls.
        if (key != null && config != null) {
            configs.put(key, config);
        }
    }

    public static void putResult(String key, ResultRecord result) {

        results.put(key, result);
    }

    public static boolean isEmpty() {

        return results.isEmpty();
    }

    public static boolean notContains(String key) {

        return !results.containsKey(key);
    }

    public static void removeResult(String key) {

        results.remove(key);
    }

    public static ResultRecord getResult(String key) {

        return results.get(key);
    }

    public static a getConfig(String key) {

        // A null key yields a new instance built with 0 instead of a lookup; an unknown key still
        // yields null.
        if(key != null){

            return configs.get(key);
        }

        return new a(0);
    }
}
