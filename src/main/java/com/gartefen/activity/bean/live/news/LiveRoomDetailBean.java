/*
 * Models one entry in a live room feed: who posted it, when, its text, its like and top state, and
 * optional images, audio and video. Unlike most beans here, many fields have setters, so an entry
 * can be built by hand as well as loaded, and like_num and is_like can be updated in place. is_top
 * and the audio and video fields have only getters, so they keep whatever value they were loaded
 * with.
 */
package com.gartefen.activity.bean.live.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomDetailBean implements Serializable {
    private String host_id;

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setComment_repliedName(String comment_repliedName) {
        this.comment_repliedName = comment_repliedName;
    }
    /**
     * images is an ArrayList, and setImages stores the caller's list itself, so later changes to
     * that list show up here.
     */
    private ArrayList<String> images;
    private String comment_id;
    private String comment_name;
    private String room_type;
    private String comment_icon;
    /**
     * comment_time is the only numeric field and reads 0 when never set.
     */
    private int comment_time;
    private String comment_form;
    private String comment_content;
    /**
     * upload_type, room_type and action_type are strings with setters, so any caller branching on
     * them compares text.
     */
    private String upload_type;
    private String like_num;
    private String is_like;
    private String action_type;
    private String is_top;
    /**
     * comment_repliedName is null unless set, so a caller that shows it should check for null
     * first.
     */
    private String comment_repliedName;
    private String audio_time;
    private String audio_link;
    private String video_thumbnail;
    private String video_link;

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_name(String comment_name) {
        this.comment_name = comment_name;
    }

    public void setComment_icon(String comment_icon) {
        this.comment_icon = comment_icon;
    }

    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_form(String comment_form) {
        this.comment_form = comment_form;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    /**
     * setLike_num and setIs_like change separate string fields; nothing here keeps the count and
     * the flag consistent.
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getLike_num() {
        return like_num;
    }

    public int getComment_time() {
        return comment_time;
    }

    public String getComment_form() {
        return comment_form;
    }

    public String getComment_icon() {
        return comment_icon;
    }

    public String getComment_repliedName() {
        return comment_repliedName;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public String getAudio_link() {
        return audio_link;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_link() {
        return video_link;
    }
}
