/*
 * Stand-in for the Cicada player's Logger (com.cicada.player, not served; the player's own log): one logger,
 * whose console output can be switched on and off.
 */
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    private static final Logger INSTANCE = new Logger();
    private volatile boolean consoleLog = true;

    public static Logger getInstance(Context context) {
        return INSTANCE;
    }

    public void enableConsoleLog(boolean enable) {
        // Only stored here; the player's logger switches its console output.
        consoleLog = enable;
    }
}
