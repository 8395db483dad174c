/*
 * Thin adapter onto Logger2. info logs at debug level with the tag inside the line, and error logs
 * at error level with the tag as a prefix.
 */
package com.zenletra.sdk.core;

import com.zenletra.sdk.log.Logger2;

/**
 * Tagged log lines of the authenticator adapters.
 */
public class IfaaLog {
    public static void info(String tag, String message) {
        Logger2.log(tag, message);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag + ": " + message);
    }
}
