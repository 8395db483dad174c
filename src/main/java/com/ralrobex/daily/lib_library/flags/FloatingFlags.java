/*
 * One static flag, false at start, read and written directly with no synchronisation.
 */
package com.ralrobex.daily.lib_library.flags;

/**
 * Whether the floating audio player is kept from showing (it may show by default).
 */
public final class FloatingFlags {
    public static boolean blockAudioFloating;

    private FloatingFlags() {
    }
}
