/*
 * Stand-in for the loader class of the j2c Java-to-native protector (not published anywhere). Classes whose
 * bodies the protector moved to native code call loadJ2CSo in their static initialiser: it loads the named
 * native library when one exists on the library path, and otherwise returns, so those classes load and their
 * Java members work (their native members then throw UnsatisfiedLinkError when called).
 */
package com.j2c.enhance;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SoLoad678908157 {
    private static final String TAG = "SoLoad";
    /** library name -> whether it loaded; each library is tried once */
    private static final Map<String, Boolean> LOADED = new HashMap<>();
    private static Context appContext;

    public static synchronized void init(Context context) {
        // the application calls this before its base context is attached: it is kept as it is
        appContext = context;
    }

    public static synchronized void loadJ2CSo(String libName, Class<?> owner) {
        if (libName == null || LOADED.containsKey(libName)) {
            return;
        }
        boolean loaded;
        try {
            System.loadLibrary(libName);
            loaded = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            loaded = false;
            Log.w(TAG, "no native library " + libName + " for " + (owner == null ? "?" : owner.getName()));
        }
        LOADED.put(libName, loaded);
    }
}
