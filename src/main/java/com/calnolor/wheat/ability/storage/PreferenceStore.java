/*
 * Preference store for one named group that puts the in-memory CacheUtils group named by fileName
 * in front of PaperHelpFactory. putString, putLong and putBoolean write only to memory.
 * putString2, putLong2, putBoolean2, putInt and remove also call PaperHelpFactory. Getters that
 * take a default check memory first; on a miss, they load the value through PaperHelpFactory when
 * it reports the key and copy it into memory, so later reads never reach PaperHelpFactory.
 */
package com.calnolor.wheat.ability.storage;

public class PreferenceStore {
    /**
     * The only constructor overwrites this initializer. fileName is the group name in both layers,
     * so two stores built with the same name share their entries.
     */
    private String fileName = "default_sp_file";

    public PreferenceStore(String fileName) {
        this.fileName = fileName;
    }

    private String getFileName() {
        return fileName;
    }

    /**
     * Writes to memory only, so the value is kept just as long as the process-wide MapCache.
     */
    public void putString(String key, String value) {
        CacheUtils.put(getFileName(), key, value);
    }

    public void putLong(String key, long value) {
        CacheUtils.put(getFileName(), key, value);
    }

    public void putBoolean(String key, boolean value) {
        CacheUtils.put(getFileName(), key, value);
    }

    /**
     * Removes the key from both layers. If it were removed from memory only, the next getter would
     * load it again from PaperHelpFactory.
     */
    public void remove(String key) {
        CacheUtils.remove(getFileName(), key);
        PaperHelpFactory.remove(getFileName(), key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Delegates to getBoolean2, which falls back to PaperHelpFactory, unlike the two-argument
     * getBoolean below, which reads memory only.
     */
    public boolean getBoolean(String key) {
        return getBoolean2(key, false);
    }

    /**
     * Reads memory only. It returns defaultValue when the key is not cached, and false when the
     * cached value is neither a Boolean nor a String.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (CacheUtils.contains(getFileName(), key)) {
            result = CacheUtils.getBoolean(getFileName(), key);
        }
        return result;
    }

    public void putString2(String key, String value) {
        putString(key, value);
        PaperHelpFactory.putString(getFileName(), key, value);
    }

    /**
     * Unlike the other setters, putInt always writes both layers; there is no memory-only int
     * setter.
     */
    public void putInt(String key, int value) {
        CacheUtils.put(getFileName(), key, value);
        PaperHelpFactory.putInt(getFileName(), key, value);
    }

    public void putLong2(String key, long value) {
        putLong(key, value);
        PaperHelpFactory.putLong(getFileName(), key, value);
    }

    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
        PaperHelpFactory.putBoolean(getFileName(), key, value);
    }

    public String getString(String key, String defaultValue) {
        // A key cached with a null value counts as present here, so null is returned without
        // calling PaperHelpFactory.
        if (CacheUtils.contains(getFileName(), key)) {
            return CacheUtils.getString(getFileName(), key);
        }
        //如果不存在的key，初始化缓存
        String result = defaultValue;
        if (PaperHelpFactory.contains(getFileName(), key)) {
            //读取缓存存入内存
            result = PaperHelpFactory.getString(getFileName(), key, defaultValue);
            // Copying the value into memory makes the next call return from the first branch.
            CacheUtils.put(getFileName(), key, result);
        }
        return result;
    }

    public int getInt(String key, int defaultValue) {
        if (CacheUtils.contains(getFileName(), key)) {
            // If the cached value is not an Integer, MapCache returns -1 here rather than
            // defaultValue.
            return CacheUtils.getInt(getFileName(), key);
        }
        int result = defaultValue;
        if (PaperHelpFactory.contains(getFileName(), key)) {
            //读取缓存存入内存
            result = PaperHelpFactory.getInt(getFileName(), key, defaultValue);
            CacheUtils.put(getFileName(), key, result);
        }
        return result;
    }

    public long getLong(String key, long defaultValue) {
        if (CacheUtils.contains(getFileName(), key)) {
            // A cached value that is not a Long yields Long.MIN_VALUE, not defaultValue.
            return CacheUtils.getLong(getFileName(), key);
        }
        long result = defaultValue;
        if (PaperHelpFactory.contains(getFileName(), key)) {
            //读取缓存存入内存
            result = PaperHelpFactory.getLong(getFileName(), key, defaultValue);
            CacheUtils.put(getFileName(), key, result);
        }
        return result;
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        if (CacheUtils.contains(getFileName(), key)) {
            return CacheUtils.getBoolean(getFileName(), key);
        }
        boolean result = defaultValue;
        if (PaperHelpFactory.contains(getFileName(), key)) {
            //读取缓存存入内存
            result = PaperHelpFactory.getBoolean(getFileName(), key, defaultValue);
            // The boolean is autoboxed to a Boolean, which CacheUtils.getBoolean returns directly
            // on the next read.
            CacheUtils.put(getFileName(), key, result);
        }
        return result;
    }

}
