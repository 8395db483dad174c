/*
 * Wraps one PreferenceStore at the browser data path as a lazily created singleton and runs its
 * reads, writes and removals through synchronized methods. A static helper writes a long to a
 * store at any other path. The public busy flag is not read by the methods shown.
 */
package com.networkbench.agent.impl.store;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BrowserDataStore {

    /**
     * The holder class builds the instance on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static BrowserDataStore INSTANCE = new BrowserDataStore();
    }

    public static BrowserDataStore getInstance() {
        return InstanceHolder.INSTANCE;
    }
    public AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * This store is built with the singleton, so AgentConfig must already have a context at that
     * point.
     */
    PreferenceStore store = new PreferenceStore(AgentConfig.getInstance().getContext(), ConfigurationName.BROWSER_DATA_STORE_PATH);

    public synchronized void putLong(String key, long value) {
        store.putLong(key, value);
    }


    public synchronized Map<String, ?> getAll() {
        return store.getAll();
    }

    public synchronized void remove(String key) {
        store.remove(key);
    }

    /**
     * This is neither synchronized nor shared: each call opens a fresh PreferenceStore for the
     * given path.
     */
    public static void putLongAt(String key, long value, String storePath){
        PreferenceStore customStore = new PreferenceStore(AgentConfig.getInstance().getContext(), storePath);
        customStore.putLong(key, value);
    }
}
