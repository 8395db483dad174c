/*
 * Holds an image, a news link, a title and a type, all as text and null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Button implements Serializable {

    private String image;
    private String news_link;
    private String title;
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The link is stored as given; nothing here checks its form.
     */
    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A free string; this class accepts any value, including null.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
