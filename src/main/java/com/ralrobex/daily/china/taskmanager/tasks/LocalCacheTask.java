/*
 * Startup task that reads the local cache entry stored under the bottom cache key and copies its
 * network data string into CacheUtils under the "netWorkData" key.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.ralrobex.network.cachedata.CacheData;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.ref.WeakReference;

public class LocalCacheTask extends Task {
    private WeakReference<Context> contextRef;

    public LocalCacheTask(Context context) {
        super("LocalTask");
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        CacheData cacheData = CacheData.getLocalCacheData("bottom_cache_data_key");
        // Nothing is written when no cache entry is found or its network data is empty, so this
        // task leaves any earlier "netWorkData" value in place.
        if (cacheData != null) {
            String netWorkData = cacheData.getNetWorkData();
            if (!StringUtils2.isEmpty(netWorkData)) {
                CacheUtils.put("netWorkData", (Object) netWorkData);
            }
        }
    }
}
