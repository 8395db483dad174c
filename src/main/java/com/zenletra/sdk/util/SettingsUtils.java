/*
 * Null-tolerant string tests: emptiness, blankness, equality, and whether a key id matches a key
 * name.
 */
package com.zenletra.sdk.util;

/**
 * String checks of the SDK.
 */
public class SettingsUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        // trim removes surrounding whitespace before the check, so " " is blank but not empty.
        return s == null || s.trim().isEmpty();
    }

    /** Equal text; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether keyId names the registered key keyName. */
    public static boolean hasKey(String keyId, String keyName) {
        // False whenever keyId is null, even when keyName is null too, unlike isEqual.
        return keyId != null && keyId.equals(keyName);
    }
}
