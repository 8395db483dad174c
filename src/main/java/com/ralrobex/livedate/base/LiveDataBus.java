/*
 * A process-wide registry of BusMutableLiveData channels keyed by string. The holder class builds
 * the single instance on the first getInstance call. getLiveData creates a channel the first time
 * a key is asked for and returns that same channel afterwards.
 */
package com.ralrobex.livedate.base;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {

    private final Map<String, BusMutableLiveData<Object>> liveDataMap;

    private LiveDataBus(){
        liveDataMap = new HashMap<>();
    }

    public static LiveDataBus getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public <T>MutableLiveData<T> getLiveData(String key, Class<T> clazz){
        if (!liveDataMap.containsKey(key)) {
            BusMutableLiveData<Object> liveData = new BusMutableLiveData<>();
            liveDataMap.put(key, liveData);
        }

        // Unchecked cast: every caller's T is applied to the one stored instance for the key.
        return (MutableLiveData<T>) liveDataMap.get(key);
    }

    public MutableLiveData<Object> getLiveData(String key) {
        return getLiveData(key, Object.class);
    }

    private static class InstanceHolder{
        private static final LiveDataBus INSTANCE = new LiveDataBus();
    }
}
