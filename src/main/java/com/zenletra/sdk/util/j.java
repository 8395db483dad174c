package com.zenletra.sdk.util;

/**
 * String check of the SDK under its obfuscated name.
 */
public class j {
    /** True for null or empty text. */
    public static boolean b(String s) {
        return SettingsUtils.isEmpty(s);
    }
}
