/*
 * Plain holder of one video's id, title, address and image. Being Serializable lets it travel as
 * an Intent extra, which is how the full-screen player receives it. Every field is null until set.
 */
package com.gartefen.video;

import java.io.Serializable;

public class PDVideo implements Serializable {

    private String id;
    private String title;
    private String url;
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
