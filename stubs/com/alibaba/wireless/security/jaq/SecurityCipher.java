package com.alibaba.wireless.security.jaq;

import android.content.Context;

/**
 * Stand-in for Alibaba JAQ's cipher: no security guard, so nothing is encrypted; the text (or
 * bytes) is handed on as it is, both ways.
 */
public class SecurityCipher {

    public SecurityCipher(Context context) {
    }

    /**
     * All four methods hand back their input unchanged and ignore the key, unlike JAQ's cipher,
     * which encrypts and decrypts with it.
     */
    public String encryptString(String data, String key) throws JAQException {
        return data;
    }

    public String decryptString(String data, String key) throws JAQException {
        return data;
    }

    public byte[] encryptBinary(byte[] data, String key) throws JAQException {
        return data;
    }

    public byte[] decryptBinary(byte[] data, String key) throws JAQException {
        return data;
    }
}
