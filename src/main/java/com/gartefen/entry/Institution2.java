/*
 * Holds an institution's id, likes, logo, name and wap_url as text. InstitutionAbout wraps one
 * instance as its data, and every field is null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Institution2 implements Serializable {

    private String id;
    /**
     * Text, not a number, so it needs parsing and a null check before use.
     */
    private String likes;
    private String logo;
    private String name;
    private String wap_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

}
