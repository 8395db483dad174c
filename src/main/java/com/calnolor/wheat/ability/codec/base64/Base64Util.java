/*
 * Thin wrapper over android.util.Base64 that passes NO_WRAP in both directions, so encoded text
 * never contains newline characters.
 */
package com.calnolor.wheat.ability.codec.base64;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648) without line breaks.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
