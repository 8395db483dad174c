/*
 * Holds a top-level comment with the replies under it as a list of Comment, plus a pinned flag;
 * being Serializable, writing one also writes every reply and its user.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBlock implements Serializable {

    private String comment_id;
    private String content;
    private String image;
    /**
     * Defaults to 0 when unset, so check it before dividing by it.
     */
    private float imageRatio;
    /**
     * A count kept as text; Integer.parseInt on null or on non-digit text throws
     * NumberFormatException.
     */
    private String like_num;
    private String original_image;
    /**
     * Null when the source has no replies, so check it before iterating; the list is returned as
     * stored, so changes made by callers show here.
     */
    private ArrayList<Comment> reply_comment;
    /**
     * Text only; it is not resolved to a Comment here.
     */
    private String reply_to;
    private String share_url;
    private String time;
    /**
     * Time and timestamp are both text; nothing here keeps them consistent.
     */
    private String timestamp;
    /**
     * Null when absent; it is the user attached to this block, separate from each reply's own
     * user.
     */
    private CommentUser user;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean top;
    private String area;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getOriginal_image() {
        return original_image;
    }

    public void setOriginal_image(String original_image) {
        this.original_image = original_image;
    }

    public ArrayList<Comment> getReply_comment() {
        return reply_comment;
    }

    public void setReply_comment(ArrayList<Comment> reply_comment) {
        this.reply_comment = reply_comment;
    }

    public String getReply_to() {
        return reply_to;
    }

    public void setReply_to(String reply_to) {
        this.reply_to = reply_to;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    /**
     * Reads the same field as isTop(), so the two always agree.
     */
    public boolean istop() {
        return top;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

}
