/*
 * Lazily created singleton that CacheData uses to read and write its JSON strings through
 * AppConfigStore, with one method pair per store: setString and getString for the regular cache,
 * and the NoClear pair for the second. Its methods are protected, so only this package or
 * subclasses call them.
 */
package com.ralrobex.network.cachedata;

import android.text.TextUtils;

import com.ralrobex.toolset.AppConfigStore;

public class CacheDataPreferenceUtil {

    private static CacheDataPreferenceUtil instance;

    private CacheDataPreferenceUtil() {
    }

    public static CacheDataPreferenceUtil getInstance() {
        if (null == instance) {
            instance = new CacheDataPreferenceUtil();
        }
        return instance;
    }

    protected void setString(String key, String value) {
        // An empty key makes the setters do nothing and the getters return an empty string, which
        // CacheData treats as no entry.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AppConfigStore.cacheNetworkData(key, value);
    }

    protected String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return AppConfigStore.getNetworkCacheData(key);
    }

    protected void setStringNoClear(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AppConfigStore.cacheNetworkDataNoClear(key, value);
    }

    protected String getStringNoClear(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return AppConfigStore.getNetworkCacheDataNoClear(key);
    }
}
