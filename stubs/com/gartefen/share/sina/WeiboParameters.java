package com.gartefen.share.sina;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK's WeiboParameters: request parameters, in the order added.
 */
public class WeiboParameters {

    private final List<String> keys = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public void addAll(WeiboParameters parameters) {
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                add(parameters.getKey(i), parameters.getValue(i));
            }
        }
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int i) {
        return keys.get(i);
    }

    public String getValue(int i) {
        return values.get(i);
    }
}
