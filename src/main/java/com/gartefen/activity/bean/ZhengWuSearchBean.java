/*
 * Holds a search result's id, logo, name and is_attention string; only is_attention has a setter,
 * so a caller can change it in place after loading while the rest stay as loaded.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ZhengWuSearchBean implements Serializable {
    private String id;
    private String is_attention;
    private String logo;
    private String name;

    public String getId() {
        return id;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIs_attention() {
        return is_attention;
    }
}
