/*
 * Closes any number of streams in order, skipping nulls and swallowing close failures.
 */
package com.ralrobex.common.perloader;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public final class IoCloseHelper {

    private IoCloseHelper() {
    }

    /**
     * Closes each one that is not null; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            // Only IOException is caught, so a runtime exception from close skips the remaining
            // streams.
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more can be done with a stream that will not close
            }
        }
    }
}
