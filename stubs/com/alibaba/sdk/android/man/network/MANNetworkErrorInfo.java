package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics' description of a failed request. */
public class MANNetworkErrorInfo {

    private final String code;
    private final Map<String, String> extra = new HashMap<String, String>();

    MANNetworkErrorInfo(String code) {
        this.code = code;
    }

    public MANNetworkErrorInfo withExtraInfo(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
