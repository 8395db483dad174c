// Stand-in for GsonFactory (com.hjq.gson.factory, JitPack only, not served): the one member the app
// calls, a shared Gson instance.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory {
    private static volatile Gson gson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    // Plain Gson, without the library's adapters that tolerate mismatched types.
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }
}
