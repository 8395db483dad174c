/*
 * Carries the fields of one pushed item, from display hints such as show_type and view_type to the
 * click target in clickType and click_data, plus links for images, video and audio. Every field is
 * a read-only string and null when absent, so a handler choosing what to open compares strings and
 * checks for null first.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class PushEntityBean implements Serializable {
    private String show_type;
    private String click_data;
    private String time;
    private String title;
    private String view_type;
    private String id;
    private String clickType;
    private String live_image;
    private String rongyun_id;
    private String news_link;
    private String video_url;
    private String audio_url;
    /**
     * is_video is a string flag, not a boolean, and it is stored independently of video_url and
     * audio_url, so nothing here ties it to either link.
     */
    private String is_video;
    private String message;

    public String getShow_type() {
        return show_type;
    }

    public String getClick_data() {
        return click_data;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getView_type() {
        return view_type;
    }

    public String getId() {
        return id;
    }

    public String getClickType() {
        return clickType;
    }

    public String getLive_image() {
        return live_image;
    }

    public String getRongyun_id() {
        return rongyun_id;
    }

    public String getNews_link() {
        return news_link;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getIs_video() {
        return is_video;
    }

    public String getMessage() {
        return message;
    }
}
