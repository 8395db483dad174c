package com.alibaba.wireless.security.jaq;

import android.content.Context;

/** Stand-in for Alibaba JAQ's initialization: no security guard on this device. */
public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        throw new JAQException(JAQException.SERVICE_UNAVAILABLE);
    }
}
