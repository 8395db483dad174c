/*
 * Groups photos under a directory name, and the first photo added becomes the cover that
 * getCoverPath answers.
 */
package com.gartefen.entry;

import java.util.ArrayList;
import java.util.List;

/** 一个相册目录：名字和其中的照片，封面为第一张 */
public class PhotoDirectory implements java.io.Serializable {

    private String name;
    /**
     * Final and created with the object, so it is never null. Callers fill it through the list
     * that getPhotos returns, since there is no setter.
     */
    private final ArrayList<Photo> photos = new ArrayList<Photo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Returns null for an empty directory instead of letting get(0) throw.
     */
    public String getCoverPath() {
        return photos.isEmpty() ? null : photos.get(0).getPath();
    }
}
