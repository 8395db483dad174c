/*
 * Stand-in for the mPaaS framework's DiskCacheService (com.alipay.mobile.framework, not served): bytes kept on the
 * device by key (in SharedPreferences) until their period (seconds from createTime) is over.
 */
package com.alipay.mobile.framework.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alipay.mobile.common.cache.disk.CacheException;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class DiskCacheService {

    private static SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences("mpaas_disk_cache", Context.MODE_PRIVATE);
    }

    public byte[] get(String owner, String key) throws CacheException {
        SharedPreferences prefs = prefs();
        if (prefs.getLong(key + ".expires", 0) < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return Base64.decode(prefs.getString(key, ""), Base64.NO_WRAP);
    }

    public void put(String owner, String group, String key, byte[] data, long createTime, long period, String contentType) {
        prefs().edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP))
                .putLong(key + ".expires", createTime + period * 1000).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).remove(key + ".expires").apply();
    }
}
