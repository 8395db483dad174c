/*
 * Static facade over the single MapCache instance, so code outside this package can reach
 * MapCache's protected methods. Each call forwards its arguments unchanged, which means locking,
 * creating groups on first use and the typed miss values all come from MapCache.
 */
package com.calnolor.wheat.ability.storage;

public final class CacheUtils {
    
    /**
     * Without a group, the value goes into the group "default_map_group" via put3. The
     * single-argument getLong, getString and remove read and delete from that same group.
     */
    public static void put(String key, Object obj) {
        MapCache.getInstance().put3(key, obj);
    }

    
    public static void put(String group, String key, Object obj) {
        MapCache.getInstance().put2(group, key, obj);
    }

    
    public static Object get(String group, String key) {
        return MapCache.getInstance().get2(group, key);
    }

    
    /**
     * Returns -1 both when the key is absent and when the stored value is not an Integer, so a
     * stored -1 cannot be told apart from a miss.
     */
    public static int getInt(String group, String key) {
        return MapCache.getInstance().getInt(group, key);
    }

    
    public static Long getLong(String key) {
        return MapCache.getInstance().getLong(key);
    }

    
    public static Long getLong(String group, String key) {
        return MapCache.getInstance().getLong(group, key);
    }

    
    public static String getString(String key) {
        return MapCache.getInstance().getString(key);
    }

    
    public static String getString(String group, String key) {
        return MapCache.getInstance().getString(group, key);
    }

    
    public static boolean getBoolean(String group, String key) {
        return MapCache.getInstance().getBoolean(group, key);
    }

    
    public static void remove(String key) {
        MapCache.getInstance().remove3(key);
    }

    
    public static void remove(String group, String key) {
        MapCache.getInstance().remove2(group, key);
    }

    
    /**
     * Forwards to MapCache.contains(key), which looks in the group keyed by null rather than in
     * "default_map_group".
     */
    public static boolean contains(String key) {
        return MapCache.getInstance().contains(key);
    }

    
    public static boolean contains(String group, String key) {
        return MapCache.getInstance().contains(group, key);
    }
}
