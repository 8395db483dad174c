/*
 * Serializable holder for one image string, read and written through a getter and setter, which
 * toString prints as UploadImageBean{image='...'}.
 */
package com.gartefen.activity.activity;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

    private String image;

    @Override
    public String toString() {
        return "UploadImageBean{" +
                "image='" + image + '\'' +
                '}';
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
