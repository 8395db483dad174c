/*
 * Holds one focus entry: its id, name, link, display strings and a nested Image that carries a
 * picture's url, width and height. FocusDataResult wraps one instance as its data. All values are
 * kept as text, so any number or flag in them must be parsed by the caller, and an unset field
 * reads as null. Setters store references without copying, so the Image passed to setImage is
 * shared with the code that passed it.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class FocusData implements Serializable {

    /**
     * Stored as a string rather than a boolean, so any check a caller makes on it is a text
     * comparison that must also handle null.
     */
    private String allow_show_title;
    private String id;
    private Image image;
    private String name;
    private String news_link;
    private String showtimes;

    public String getAllow_show_title() {
        return allow_show_title;
    }

    public void setAllow_show_title(String allow_show_title) {
        this.allow_show_title = allow_show_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(String showtimes) {
        this.showtimes = showtimes;
    }


    /** The picture: its address and size (in pixels, as text). */
    public static class Image implements Serializable {
        /**
         * Image declares getters but no setters or constructor, and its fields are private, so
         * nothing in the class assigns them. They read as null unless filled through reflection.
         * Width and height need parsing before any arithmetic: for example,
         * Integer.parseInt("640") gives 640.
         */
        private String url;
        private String width;
        private String height;

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
