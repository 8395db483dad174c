/*
 * Holds a focus entry's cover, description and title as a serializable bean. Each setter stores
 * the given string reference, and each getter returns it as stored, which is null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Focus implements Serializable {

    private String cover;
    private String description;
    private String title;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
