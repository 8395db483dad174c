package com.alibaba.wireless.security.jaq;

import android.content.Context;

/** Stand-in for Alibaba JAQ's secure storage: no security guard, so nothing is stored (always fails). */
public class SecurityStorage {

    public SecurityStorage(Context context) {
    }

    public int putString(String key, String value) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }

    public String getString(String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }

    public void removeString(String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }
}
