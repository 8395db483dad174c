/*
 * Public fields describing a user's status and switches; only banControl also has accessors, and
 * they read and write the same public field.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Description 用户状态实体类
 */
public class UserStatusBean extends BaseBean {

    public String status;
    public String creatorId;
    public String statusDesc;
    public String fastStatus;
    public String accountType;
    public String type;
    /**
     * Starts at -1 instead of Java's default 0, so it reads -1 until something assigns it.
     */
    public int activityControl = -1;
    public String liveSwitch;
    public String contentCheck;
    public String speakControl;
    public String banControl;
    public String getBanControl() {
        return banControl;
    }

    public void setBanControl(String banControl) {
        this.banControl = banControl;
    }
}
