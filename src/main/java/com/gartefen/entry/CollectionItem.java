/*
 * Holds one saved news item: its ids, link, title, type and time as text, plus two int fields that
 * default to 0 when never set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class CollectionItem implements Serializable {

    private String news_id;
    private String news_redirect_url;
    /**
     * The name is kept as it stands; renaming the field changes the name it is serialized under.
     */
    private String news_taget_id;
    private String news_title;
    private String news_type;
    /**
     * An int, so an absent value reads as 0, not null, and callers can't tell unset from zero.
     */
    private int offLineIntent;
    /**
     * Text; nothing here parses it or compares it as a time.
     */
    private String time;
    /**
     * Same default of 0; the class puts no limit on which numbers are stored.
     */
    private int collectState;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_redirect_url() {
        return news_redirect_url;
    }

    public void setNews_redirect_url(String news_redirect_url) {
        this.news_redirect_url = news_redirect_url;
    }

    public String getNews_taget_id() {
        return news_taget_id;
    }

    public void setNews_taget_id(String news_taget_id) {
        this.news_taget_id = news_taget_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public int getOffLineIntent() {
        return offLineIntent;
    }

    public void setOffLineIntent(int offLineIntent) {
        this.offLineIntent = offLineIntent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCollectState() {
        return collectState;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

}
