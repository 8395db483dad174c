/*
 * Holds a commenter's identity fields, all text and null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class CommentUser implements Serializable {

    /**
     * Stored as given; nothing here checks or loads it.
     */
    private String avatar;
    /**
     * name and user_name are separate fields; nothing here fills one from the other.
     */
    private String name;
    /**
     * A type kept as text, so it is compared as a string.
     */
    private String user_type;
    /**
     * udid and user_id are also independent; either may be set without the other.
     */
    private String udid;
    private String user_id;
    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
