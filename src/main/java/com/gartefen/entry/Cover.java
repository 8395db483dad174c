/*
 * Holds one cover item with its time window, show count and picture; the picture is a nested
 * Image, so the whole cover serializes with it.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Cover implements Serializable {

    /**
     * Both window ends are text; any check against the current time must parse them first, which
     * this class never does.
     */
    private String end_time;
    private String id;
    /**
     * Null when absent; check it before reading its size or address.
     */
    private Image image;
    private String name;
    private String news_link;
    /**
     * A number kept as text; parse it before comparing.
     */
    private String showtimes;
    private String start_time;
    private String view_type;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }


    /** The picture: its address and size (in pixels, as text). */
    public static class Image implements Serializable {
        /**
         * With no setters, these fields are filled only by reflection or deserialization, never by
         * ordinary calls on this class.
         */
        private String url;
        /**
         * Width and height are text; parse both before computing a ratio, and guard against a zero
         * height.
         */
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
