/*
 * Holds one image with a view flag and two addresses, all text and null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class DetailImage implements Serializable {

    /**
     * A flag kept as text; test it by string comparison, not as a boolean.
     */
    private String canview;
    private String img_url;
    private String source_url;

    public String getCanview() {
        return canview;
    }

    public void setCanview(String canview) {
        this.canview = canview;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

}
