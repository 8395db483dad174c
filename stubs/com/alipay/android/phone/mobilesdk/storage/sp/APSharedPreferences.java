/*
 * Stand-in for mPaaS storage's APSharedPreferences (com.alipay.android.phone.mobilesdk.storage, not served): the
 * platform's SharedPreferences, whose puts wait for commit().
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

public class APSharedPreferences {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putLong(key, value);
    }

    public boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean done = editor.commit();
        editor = null;
        return done;
    }
}
