/*
 * Holds an app entry's name, avatar and download_url as text; setters store values unchecked and
 * getters return them as stored.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class HotApp implements Serializable {

    private String app_name;
    private String avatar;
    /**
     * Kept as given; nothing here checks its form, so callers must handle null or malformed text.
     */
    private String download_url;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

}
