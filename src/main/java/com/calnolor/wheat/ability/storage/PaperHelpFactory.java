/*
 * Static facade that forwards every read, write and removal to the one SpStorage instance,
 * addressed by a group name and a key inside it. It holds no state of its own and fetches
 * SpStorage.getInstance() on every call, so how and when writes reach storage is decided entirely
 * by SpStorage.
 */
package com.calnolor.wheat.ability.storage;

/**
 * The persistent layer of PreferenceStore: one SharedPreferences file per group, kept by SpStorage.
 */
public final class PaperHelpFactory {
    private PaperHelpFactory() {
    }

    public static boolean contains(String group, String key) {
        return SpStorage.getInstance().contains(group, key);
    }

    public static void remove(String group, String key) {
        SpStorage.getInstance().remove(group, key);
    }

    /**
     * The typed putters pair with the typed getters, so read a key back with the same type it was
     * written with.
     */
    public static void putString(String group, String key, String value) {
        SpStorage.getInstance().putString(group, key, value);
    }

    public static void putInt(String group, String key, int value) {
        SpStorage.getInstance().putInt(group, key, value);
    }

    public static void putLong(String group, String key, long value) {
        SpStorage.getInstance().putLong(group, key, value);
    }

    public static void putBoolean(String group, String key, boolean value) {
        SpStorage.getInstance().putBoolean(group, key, value);
    }

    /**
     * The default is returned when the key is absent in that group. How a value stored under a
     * different type is handled is left to SpStorage.
     */
    public static String getString(String group, String key, String defaultValue) {
        return SpStorage.getInstance().getString(group, key, defaultValue);
    }

    public static int getInt(String group, String key, int defaultValue) {
        return SpStorage.getInstance().getInt(group, key, defaultValue);
    }

    public static long getLong(String group, String key, long defaultValue) {
        return SpStorage.getInstance().getLong(group, key, defaultValue);
    }

    public static boolean getBoolean(String group, String key, boolean defaultValue) {
        return SpStorage.getInstance().getBoolean(group, key, defaultValue);
    }
}
