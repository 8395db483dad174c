/*
 * Stand-in for mPaaS logging's Behavor (com.alipay.mobile.common.logging.api.behavor, not served): one behaviour
 * log entry; the behaviour logger sends nothing.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.HashMap;
import java.util.Map;

public class Behavor {
    private final Map<String, String> fields = new HashMap<>();

    public void setUserCaseID(String id) {
        fields.put("userCaseID", id);
    }

    public void setSeedID(String id) {
        fields.put("seedID", id);
    }

    public void setViewID(String id) {
        fields.put("viewID", id);
    }

    public void setRefViewID(String id) {
        fields.put("refViewID", id);
    }

    public void setParam1(String param) {
        fields.put("param1", param);
    }

    public void addExtParam(String key, String value) {
        fields.put(key, value);
    }
}
