/*
 * Immutable pair of a TA status and data bytes, as returned by DeviceIdFetcher.sendCommand; the
 * data array is stored and returned as it is.
 */
package com.zenletra.sdk.authenticatorservice.core.result;

import java.util.Locale;

/**
 * Answer of the trusted application to one command: a status (0 success) and the returned data.
 */
public class DeviceIdResult {
    private final int status;
    private final byte[] data;

    public DeviceIdResult(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    /** No data returned. */
    public boolean isEmpty() {
        return data == null || data.length == 0;
    }

    /**
     * Formats a status as eight upper-case hex digits: 10 gives "0x0000000A" and -1 gives
     * "0xFFFFFFFF". Locale.ROOT keeps the digits independent of the locale.
     */
    public static String statusToString(int status) {
        return String.format(Locale.ROOT, "0x%08X", status);
    }
}
