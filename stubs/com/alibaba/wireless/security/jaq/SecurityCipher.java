package com.alibaba.wireless.security.jaq;

import android.content.Context;

/** Stand-in for Alibaba JAQ's cipher: no security guard, so nothing is encrypted (always fails). */
public class SecurityCipher {

    public SecurityCipher(Context context) {
    }

    public String encryptString(String data, String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }

    public String decryptString(String data, String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }

    public byte[] encryptBinary(byte[] data, String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }

    public byte[] decryptBinary(byte[] data, String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }
}
