/*
 * Holds a detail record's description, wap_url, logo, name, subscribe count and is_attention flag,
 * all read-only strings. The count and the flag are not parsed here, so callers compare or convert
 * them themselves.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class NewZhengWudetailBean implements Serializable {
    private String description;
    private String wap_url;
    private String logo;
    private String name;
    private String subscribe_num;
    private String is_attention;

    public String getDescription() {
        return description;
    }

    public String getWap_url() {
        return wap_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSubscribe_num() {
        return subscribe_num;
    }

    public String getIs_attention() {
        return is_attention;
    }
}
