/*
 * Clears process-wide app state before a test by three means: the network cache is cleared through
 * its own call, one named group is removed from MapCache's private map through reflection, and two
 * public singletons are set to null.
 */
package com.ralrobex.common;

import com.calnolor.wheat.ability.storage.MapCache;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.toolset.AppConfigStore;

import java.util.Map;

/** What the app's stores keep for the process, which outlives a test. */
public final class Stores {

    private Stores() {
    }

    /**
     * No page, navigation or channel of an earlier test: the network cache, the channels of each navigation (the
     * no-clear cache, in memory for the process; an answer without a new md5 keeps them), and the database and the
     * channels' store, which keep the files of the test that made them first
     */
    public static void forgetAnswers() {
        AppConfigStore.clearNetworkCache();
        try {
            java.lang.reflect.Field instance = MapCache.class.getDeclaredField("instance");
            java.lang.reflect.Field groups = MapCache.class.getDeclaredField("groups");
            java.lang.reflect.Field lock = MapCache.class.getDeclaredField("lock");
            instance.setAccessible(true);
            groups.setAccessible(true);
            lock.setAccessible(true);
            Object cache = instance.get(null);
            // The group is removed while holding the monitor of the object in MapCache's lock
            // field, not the map's own monitor.
            synchronized (lock.get(cache)) {
                ((Map<?, ?>) groups.get(cache)).remove("network_cache_data_no_clear_sp");
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here.
            throw new AssertionError(e);
        }
        // After this, whatever reads either field meets null rather than an earlier test's
        // instance.
        WDDatabase.instance = null;
        ChannelDaoHelper.instance = null;
    }
}
