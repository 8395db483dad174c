/*
 * Thin wrapper over Android SharedPreferences in which each group name selects one private
 * preferences file, obtained from the context held by GlobalContext. Every method fetches the
 * preferences again. When no context has been set, writes are dropped without notice, contains
 * reports false, the number and boolean readers return their default and getString returns null.
 * Writes use apply, which updates the in-memory preferences at once and writes to disk in the
 * background.
 */
package com.calnolor.wheat.ability.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnolor.wheat.ability.util.GlobalContext;

public class SpStorage {
    /**
     * Created eagerly. The private constructor keeps this the only instance, which other classes
     * in this package reach through the protected getInstance.
     */
    private static SpStorage instance = new SpStorage();

    private SpStorage() {
    }

    protected static SpStorage getInstance() {
        return instance;
    }

    
    protected boolean contains(String group, String key) {
        SharedPreferences pre = getPreferences(group);

        // The short-circuit skips the lookup when there is no context, instead of dereferencing
        // null.
        return pre != null && pre.contains(key);
    }

    
    protected void putString(String group, String key, String value) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return;
        }
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(key, value);
        // apply returns without waiting for the disk write and reports no failure, unlike commit,
        // which blocks and returns a boolean.
        edit.apply();
    }

    
    protected void putInt(String group, String key, int value) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return;
        }
        SharedPreferences.Editor edit = pre.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    
    protected void putLong(String group, String key, long value) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return;
        }
        SharedPreferences.Editor edit = pre.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    
    protected void putBoolean(String group, String key, boolean value) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return;
        }
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    
    protected void remove(String group, String key) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return;
        }
        SharedPreferences.Editor edit = pre.edit();
        edit.remove(key);
        edit.apply();
    }

    
    protected String getString(String group, String key, String defaultValue) {
        SharedPreferences pre = getPreferences(group);

        if (pre == null) {
            return null;
        }

        // SharedPreferences returns defaultValue for a missing key; a key stored with another type
        // throws ClassCastException instead.
        return pre.getString(key, defaultValue);
    }

    
    protected boolean getBoolean(String group, String key, boolean defaultValue) {
        SharedPreferences pre = getPreferences(group);

        if (pre != null) {
            return pre.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    
    protected long getLong(String group, String key, long defaultValue) {
        SharedPreferences pre = getPreferences(group);

        if (pre != null) {
            return pre.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    
    protected int getInt(String group, String key, int defaultValue) {
        SharedPreferences pre = getPreferences(group);

        if (pre != null) {
            return pre.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    private SharedPreferences getPreferences(String group) {
        Context context = GlobalContext.getContext();
        if (context == null) {
            return null;
        }

        // MODE_PRIVATE limits the file to this app. Android keeps one instance per file name, so
        // fetching it on every call reuses the same object.
        return context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }
}
