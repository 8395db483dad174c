/*
 * Holds the path of one photo, and PhotoDirectory lists these.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Photo implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
