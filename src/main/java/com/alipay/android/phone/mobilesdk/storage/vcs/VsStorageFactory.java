/*
 * Gives out one VsStorage per directory "VsStorage/<name>" under the app's files directory, cached
 * for the life of the process. Lookup is double-checked: a lock-free get on the concurrent map,
 * then a second get under the map's lock before a VsStorageImpl is built, so concurrent callers
 * for one directory share one instance.
 */
package com.alipay.android.phone.mobilesdk.storage.vcs;

import android.content.Context;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.Map;

public class VsStorageFactory {

    private static final Map<String, VsStorage> sCache = new ConcurrentHashMap<>();

    public static VsStorage getStorage(Context context, String name) {
        File rootDir = new File(context.getFilesDir(), "VsStorage");
        File storageDir = new File(rootDir, name);
        // The absolute directory path is the cache key.
        String key = storageDir.getAbsolutePath();

        VsStorage instance = sCache.get(key);
        if (instance == null) {
            synchronized (sCache) {
                instance = sCache.get(key);
                if (instance == null) {
                    instance = new VsStorageImpl(storageDir);
                    sCache.put(key, instance);
                }
            }
        }
        return instance;
    }
}
