/*
 * Holds a user's id, nick name, avatar, user name, have_syn and authPhone; all are read only
 * except authPhone, which has a setter so a caller can change it after loading.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    private String userId;
    private String nickName;
    private String avatar;
    private String userName;
    /**
     * have_syn is an int and reads 0 when absent.
     */
    private int have_syn;
    private String authPhone;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getHave_syn() {
        return have_syn;
    }

    public String getAuthPhone() {
        return authPhone;
    }

    public void setAuthPhone(String authPhone) {
        this.authPhone = authPhone;
    }
}
