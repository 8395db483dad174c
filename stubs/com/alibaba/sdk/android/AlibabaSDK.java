package com.alibaba.sdk.android;

import com.alibaba.sdk.android.man.MANService;

/**
 * Stand-in for Alibaba's SDK entry (Mobile Analytics, MAN, is not here): the MAN service it
 * hands out records nothing.
 */
public class AlibabaSDK {

    private static final MANService MAN = new MANService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> cls) {
        return cls == MANService.class ? (T) MAN : null;
    }
}
