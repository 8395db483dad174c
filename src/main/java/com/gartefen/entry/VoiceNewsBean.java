/*
 * Holds the minimum needed to list an article and open it: its id, its link and its title, all as
 * strings.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class VoiceNewsBean implements Serializable {

    private String id;
    private String news_link;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

}
