/*
 * Serializable pair of a switchX flag string and a url, read-only once built.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ActionBean implements Serializable {
    private String switchX;
    private String url;

    public String getSwitchX() {
        return switchX;
    }

    public String getUrl() {
        return url;
    }
}
