/*
 * Serializable record of one question, with its counts and flags kept as strings.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AskGovernmentQuestionBean implements Serializable {

    /**
     * Only love_num and is_like have setters, so a like can update the count and flag in place
     * without a new record; every other field stays as delivered.
     */
    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }
    private String title;
    private String id;
    private String is_like;
    private String love_num;
    private String image;
    private String comment_count;
    private String replayName;
    private String type;
    private String local_type;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLove_num() {
        return love_num;
    }

    public String getImage() {
        return image;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getReplayName() {
        return replayName;
    }

    public String getType() {
        return type;
    }

    public String getLocal_type() {
        return local_type;
    }
}
