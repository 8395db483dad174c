package com.zenletra.sdk.util;

/**
 * String check of the SDK under its obfuscated name.
 */
public class c {
    /** True for null or empty text. */
    public static boolean a(String s) {
        return SettingsUtils.isEmpty(s);
    }
}
