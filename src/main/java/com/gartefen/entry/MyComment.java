/*
 * Holds one comment entry: its id, text, the article it belongs to, counts, time, type and a
 * hasNewReply flag. Every value except the flag is text and stays null until set, while the flag
 * reads false until set. No setter validates input or links one field to another.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class MyComment implements Serializable {

    private String comment_id;
    private String content;
    private String news_id;
    private String news_link;
    /**
     * Kept separate from news_id, and nothing here derives either value from the other, so each
     * must be set where it is needed.
     */
    private String news_taget_id;
    private String news_title;
    /**
     * reply_num and zan_num are counts held as strings, so parse them and handle null before
     * arithmetic; for example, "3" parses to 3.
     */
    private String reply_num;
    private String time;
    private String type;
    private String zan_num;
    /**
     * Set independently of reply_num, so a rising reply count does not turn this flag on by
     * itself.
     */
    private boolean hasNewReply;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getNews_taget_id() {
        return news_taget_id;
    }

    public void setNews_taget_id(String news_taget_id) {
        this.news_taget_id = news_taget_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public boolean isHasNewReply() {
        return hasNewReply;
    }

    public void setHasNewReply(boolean hasNewReply) {
        this.hasNewReply = hasNewReply;
    }

}
