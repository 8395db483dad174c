/*
 * A single mutable static flag with no synchronisation, read and written directly.
 */
package com.ralrobex.daily.lib_library.config;

/**
 * Process-wide switches: debugEnabled turns on debug behaviour of the screens that read it (off by default).
 */
public final class GlobalConfig {
    public static boolean debugEnabled;

    private GlobalConfig() {
    }
}
