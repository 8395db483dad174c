/*
 * Two static fields starting at 0 and false, shared across the process and changed directly with
 * no synchronisation.
 */
package com.ralrobex.daily.lib_library.state;

/**
 * Player state shared between screens: the index of the chosen playback speed (0 by default) and whether the
 * audio screen should scroll to its comments when it shows.
 */
public final class GlobalState {
    public static int speedIndex;
    public static boolean scrollToComment;

    private GlobalState() {
    }
}
