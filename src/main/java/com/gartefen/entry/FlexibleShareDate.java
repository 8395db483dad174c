/*
 * Holds a form's share data: a logo, an address, a short title and a full title, all text and null
 * until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class FlexibleShareDate implements Serializable {

    private String share_logo;
    private String share_url;
    /**
     * short_title and title are separate; nothing here falls back from one to the other.
     */
    private String short_title;
    private String title;

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
