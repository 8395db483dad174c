/*
 * Describes one video: a URL plus integer clarity, duration, landscape value, and resolution
 * height and width, each a private field with a getter and setter.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class ContentVideoBean implements Serializable {
    private int clarity;
    /**
     * Held as an int; no unit is fixed in this class.
     */
    private int duration;
    /**
     * An int rather than a boolean, so values other than 0 and 1 pass through unchanged.
     */
    private int landscape;
    private int resolutionHeight;
    private int resolutionWidth;
    private String url;

    public int getClarity() {
        return clarity;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }
}
