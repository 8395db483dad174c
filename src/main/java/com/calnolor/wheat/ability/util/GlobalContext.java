/*
 * Holds one process-wide Context, set through setContext. DensityUtils and ResUtils dereference it
 * directly and throw while it is null, while SpStorage treats null as having no preferences.
 */
package com.calnolor.wheat.ability.util;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import java.util.HashMap;

public final class GlobalContext {
    public static SparseArrayCompat<HashMap<String, Boolean>> groupCache = new SparseArrayCompat<HashMap<String, Boolean>>();

    public static HashMap<String, Boolean> flagCache = new HashMap<String, Boolean>();

    public static boolean initialized = false;

    private static Context context = null;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }
}
