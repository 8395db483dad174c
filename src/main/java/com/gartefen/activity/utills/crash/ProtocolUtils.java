/*
 * Caches JSON strings keyed by their URL through ACache. A response saved with save2Local can be
 * read back with loadLocal until its lifetime runs out.
 */
package com.gartefen.activity.utills.crash;

import android.content.Context;

public class ProtocolUtils {

    private ACache aCache;

    public ProtocolUtils(Context context) {
        aCache = ACache.get(context);
    }

    /**
     * 从本地读取数据
     *
     * @param url
     */
    public String loadLocal(String url) {
        System.out.println("读取数据");
        // Callers get null when the cache has no usable entry for this URL.
        String result = aCache.getAsString(url);
        if (result == null)
            result = null;

        return result;
    }

    /**
     * 保存数据
     *
     * @param url
     */
    public void save2Local(String url, String json) {

        // 缓存有效时间为12小时
        aCache.put(url, json, 43200);
    }

}
