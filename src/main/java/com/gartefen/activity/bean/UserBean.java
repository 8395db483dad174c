/*
 * Holds a user id, a username and an avatar as strings, each with a setter, so a caller can build
 * one by hand; getters expose userId and username.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    private String avatar;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    private String userId;
    private String username;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
