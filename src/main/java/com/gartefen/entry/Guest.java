/*
 * Holds one guest's img, intro and name as a serializable bean. NewsDetail keeps a list of these,
 * and each field stays null until its setter is called.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Guest implements Serializable {

    private String img;
    private String intro;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
