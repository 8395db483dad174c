/*
 * Holds an item's title, id, timestamp, copyfrom and image as read-only strings; the timestamp is
 * returned as stored, so any formatting or parsing is left to the caller.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class NewZhengWuDingYueHaoBean implements Serializable {
    private String title;
    private String id;
    private String news_timestamp;
    private String copyfrom;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getNews_timestamp() {
        return news_timestamp;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getImage() {
        return image;
    }
}
