/*
 * Process-wide in-memory store with two levels: an outer map from group name to an inner HashMap
 * from key to value. A group's inner map is created on first touch, whether that touch is a read
 * or a write. Each access to either level happens inside a synchronized block on the same lock
 * object, so the plain HashMaps are reached by one thread at a time. Typed getters return a fixed
 * value on a miss or a type mismatch: -1, Long.MIN_VALUE, null or false.
 */
package com.calnolor.wheat.ability.storage;

import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;

public class MapCache {
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static final MapCache instance = new MapCache();
    private HashMap<String, Object> groups;
    /**
     * A zero-length array that serves only as the monitor for the synchronized blocks.
     */
    private final byte[] lock = new byte[0];

    private MapCache() {
        groups = new HashMap<String, Object>();
    }

    protected static MapCache getInstance() {
        return instance;
    }

    
    public boolean contains(String key) {
        // Passes a null group. HashMap accepts null as a key, so this looks in a separate group,
        // not in "default_map_group".
        return contains(null, key);
    }

    
    public boolean contains(String group, String key) {
        // An empty key returns false before taking the lock, so no group is created.
        if (StringUtils2.isEmpty(key)) {
            return false;
        }
        synchronized (lock) {
            HashMap<String, Object> g = getGroup(group);
            return g.containsKey(key);
        }
    }

    
    protected void put3(String key, Object obj) {
        put2("default_map_group", key, obj);
    }

    
    protected void put2(String group, String key, Object obj) {
        synchronized (lock) {
            HashMap<String, Object> g = getGroup(group);
            g.put(key, obj);
        }
    }

    
    protected int getInt(String group, String key) {
        synchronized (lock) {
            Object ret = getRaw(group, key);
            // instanceof is also false for null, so a missing key falls through to -1 after the
            // lock is released.
            if (ret instanceof Integer) {
                return (Integer) ret;
            }
        }
        return -1;
    }

    
    protected Long getLong(String key) {
        return getLong("default_map_group", key);
    }

    
    protected Long getLong(String group, String key) {
        synchronized (lock) {
            Object ret = getRaw(group, key);
            if (ret instanceof Long) {
                return (Long) ret;
            }
        }
        // Long.MIN_VALUE is returned both for an absent key and for a value stored as another
        // type, such as an Integer.
        return Long.MIN_VALUE;
    }

    
    protected String getString(String key) {
        return getString("default_map_group", key);
    }

    
    protected String getString(String group, String key) {
        synchronized (lock) {
            Object ret = getRaw(group, key);
            if (ret instanceof String) {
                return (String) ret;
            }
        }
        return null;
    }

    
    /**
     * Only a Boolean or a String can yield true. A String goes through Boolean.parseBoolean, so
     * "TRUE" gives true and "yes" gives false; null and any other type give false.
     */
    public boolean getBoolean(String group, String key) {
        Object ret = get2(group, key);
        if (ret == null) {
            return false;
        }

        if (ret instanceof Boolean) {
            return (Boolean) ret;
        } else if (ret instanceof String) {
            try {
                return Boolean.parseBoolean((String) ret);
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    
    public Object get2(String group, String key) {
        if (StringUtils2.isEmpty(key)) {
            return null;
        }

        synchronized (lock) {
            HashMap<String, Object> g = getGroup(group);
            return g.get(key);
        }
    }

    
    /**
     * Unlike get2, there is no empty-key check, so a null or empty key is looked up as given.
     */
    protected Object getRaw(String group, String key) {
        synchronized (lock) {
            HashMap<String, Object> g = getGroup(group);
            return g.get(key);
        }
    }

    protected void remove3(String key) {
        remove2("default_map_group", key);
    }

    protected void remove2(String group, String key) {
        synchronized (lock) {
            HashMap<String, Object> g = getGroup(group);
            g.remove(key);
        }
    }

    /**
     * The caller must hold lock, because this reads groups and may insert into it without
     * synchronizing. As a result, reading an unknown group leaves an empty inner map behind.
     */
    private HashMap<String, Object> getGroup(String group) {
        Object ret = groups.get(group);
        if (ret == null) {
            return this.createGroup(group);
        }
        // The unchecked cast holds because createGroup is the only code here that puts into
        // groups.
        return (HashMap<String, Object>) ret;
    }

    private HashMap<String, Object> createGroup(String group) {
        HashMap<String, Object> g = new HashMap<String, Object>();
        groups.put(group, g);
        return g;
    }
}
