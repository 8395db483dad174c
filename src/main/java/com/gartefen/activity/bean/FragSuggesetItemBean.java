/*
 * Holds an icon, a title and an id as read-only strings; with no setters, values come in only by
 * reflection or deserialization.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class FragSuggesetItemBean implements Serializable {
    private String icon;
    private String title;
    private String id;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
