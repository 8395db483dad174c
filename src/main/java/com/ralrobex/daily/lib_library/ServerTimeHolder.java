/*
 * One mutable static value, read and written directly with no synchronisation.
 */
package com.ralrobex.daily.lib_library;

/**
 * The server's time in milliseconds, 0 while it is not known.
 */
public final class ServerTimeHolder {
    public static long serverTime;

    private ServerTimeHolder() {
    }
}
