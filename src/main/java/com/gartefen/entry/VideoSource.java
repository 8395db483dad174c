/*
 * Describes one video source, with its id, its picture, its name and two addresses, one for live
 * play and one for replay. Each field is a plain string with a getter and a setter, and nothing
 * checks which address is present. Any field the answer leaves out stays null.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSource implements Serializable {

    private String id;
    /**
     * A single image address, unlike PaperItem's list.
     */
    private String image;
    private String name;
    /**
     * Kept apart from url, so a caller chooses between the two addresses.
     */
    private String replay_url;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
