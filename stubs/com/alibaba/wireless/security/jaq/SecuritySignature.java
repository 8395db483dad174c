package com.alibaba.wireless.security.jaq;

import android.content.Context;

/** Stand-in for Alibaba JAQ's signer: no security guard, so nothing is signed (always fails). */
public class SecuritySignature {

    public SecuritySignature(Context context) {
    }

    public String sign(String data, String key) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }
}
