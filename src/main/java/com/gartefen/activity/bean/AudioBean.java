/*
 * Serializable read-only pair of an audio item's title and id.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AudioBean implements Serializable {
    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
