/*
 * Reads typed values out of an Android Bundle so that a null bundle, a null key or any exception
 * thrown during the read yields a fallback instead of propagating. Every method takes the same two
 * steps: a null guard, then one Bundle getter inside a catch-all. The fallback depends on the
 * type: scalar and String readers return the caller's default, CharSequence, Serializable,
 * Parcelable and Bundle readers return null, and array readers return a new empty array. The class
 * has no state, so the methods can be called in any order.
 */
package com.calnolor.wheat.ability.security;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 読み出し時の例外を既定値で置き換える Bundle 読み出し.
 */
public final class SafeBundle {

    public static String getStringSafe(Bundle bundle, String key, String defaultValue) {
        // Both guards run before the try, so a null key never reaches the Bundle even if a value
        // was stored under it; the caller's default is returned instead.
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            // Bundle.getString returns the default when the key is missing or maps to null, so
            // getStringSafe(b, "name", "x") on an empty bundle gives "x" through this line, not
            // through the catch.
            return bundle.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A value stored under the key with another type is not converted: Bundle.getInt reports a
     * type mismatch and returns the default, so a String "7" read with getIntSafe(b, "n", 0) gives
     * 0.
     */
    public static int getIntSafe(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLongSafe(Bundle bundle, String key, long defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float getFloatSafe(Bundle bundle, String key, float defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getFloat(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDoubleSafe(Bundle bundle, String key, double defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getDouble(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanSafe(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte getByteSafe(Bundle bundle, String key, byte defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getByte(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static short getShortSafe(Bundle bundle, String key, short defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getShort(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static char getCharSafe(Bundle bundle, String key, char defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }

        try {
            return bundle.getChar(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Unlike the scalar readers there is no caller default: a null bundle, null key, missing key
     * or failed read all yield null, so callers cannot tell these cases apart.
     */
    public static CharSequence getCharSequenceSafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }

        try {
            return bundle.getCharSequence(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on the same inputs as getCharSequenceSafe; a non-null result still has to be
     * cast by the caller to its concrete Serializable type.
     */
    public static Serializable getSerializableSafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }

        try {
            return bundle.getSerializable(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * T is inferred from the assignment at the call site; null comes back for a null bundle, null
     * key or a failed read.
     */
    public static <T extends Parcelable> T getParcelableSafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }

        try {
            return bundle.getParcelable(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Array readers fall back to a fresh zero-length array only on a null bundle, null key or
     * exception; when the key is simply absent, the Bundle's own result is returned unchanged, so
     * the result can still be null.
     */
    public static Parcelable[] getParcelableArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new Parcelable[0];
        }

        try {
            return bundle.getParcelableArray(key);
        } catch (Exception e) {
            return new Parcelable[0];
        }
    }

    public static boolean[] getBooleanArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new boolean[0];
        }

        try {
            return bundle.getBooleanArray(key);
        } catch (Exception e) {
            return new boolean[0];
        }
    }

    public static byte[] getByteArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new byte[0];
        }

        try {
            return bundle.getByteArray(key);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static short[] getShortArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new short[0];
        }

        try {
            return bundle.getShortArray(key);
        } catch (Exception e) {
            return new short[0];
        }
    }

    public static char[] getCharArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new char[0];
        }

        try {
            return bundle.getCharArray(key);
        } catch (Exception e) {
            return new char[0];
        }
    }

    public static int[] getIntArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new int[0];
        }

        try {
            return bundle.getIntArray(key);
        } catch (Exception e) {
            return new int[0];
        }
    }

    public static long[] getLongArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new long[0];
        }

        try {
            return bundle.getLongArray(key);
        } catch (Exception e) {
            return new long[0];
        }
    }

    public static float[] getFloatArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new float[0];
        }

        try {
            return bundle.getFloatArray(key);
        } catch (Exception e) {
            return new float[0];
        }
    }

    public static double[] getDoubleArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new double[0];
        }

        try {
            return bundle.getDoubleArray(key);
        } catch (Exception e) {
            return new double[0];
        }
    }

    public static String[] getStringArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new String[0];
        }

        try {
            return bundle.getStringArray(key);
        } catch (Exception e) {
            return new String[0];
        }
    }

    public static CharSequence[] getCharSequenceArraySafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return new CharSequence[0];
        }

        try {
            return bundle.getCharSequenceArray(key);
        } catch (Exception e) {
            return new CharSequence[0];
        }
    }

    /**
     * Nested bundles fall back to null rather than an empty Bundle, so chaining works through the
     * next reader's null guard: getStringSafe(getBundleSafe(b, "inner"), "k", "d") gives "d" when
     * "inner" is missing.
     */
    public static Bundle getBundleSafe(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }

        try {
            return bundle.getBundle(key);
        } catch (Exception e) {
            return null;
        }
    }
}
