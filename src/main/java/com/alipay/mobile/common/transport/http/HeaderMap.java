/*
 * Keeps HTTP headers in insertion order while matching names case-insensitively, by lower-casing
 * the key on put, get and containsKey.
 */
package com.alipay.mobile.common.transport.http;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * HTTP header map
 * @USAGE a LinkedHashMap whose keys are case-insensitive (stored lower-cased)
 * 
 */
public class HeaderMap <K extends String,V> extends LinkedHashMap<K,V>{

    public HeaderMap() {
        super();
    }

    public HeaderMap(int initCapacity){
        super(initCapacity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {

        // A key that is not a String fails the cast with ClassCastException.
        return super.get(getKeyString((String)key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(getKeyString((String)key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {

        return super.put((K) getKeyString(key), value);
    }

    protected String getKeyString(String key) {

        // Null and empty keys both become "". For example, "Content-Type" is stored as
        // "content-type", so get("CONTENT-TYPE") finds it.
        return (TextUtils.isEmpty(key) ? "" : key).toLowerCase();
    }
}
