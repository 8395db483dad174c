/*
 * Summarises one group on the message-centre front page: its type code, title, icon, newest
 * message, time and unread count. The icon is an int rather than a URL, and the unread count reads
 * as 0 until it is set.
 */
package com.ralrobex.entity.message;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 消息中心首页的一个分组：互动、预约、推送、系统通知
 */
public class MailGroupItem extends BaseBean {
    /**
     * 分组类型："1" 互动，"2" 预约，"3" 系统，等
     */
    private String type;
    private String title;
    private int icon;
    /**
     * 最新一条消息
     */
    private String message;
    private String time;
    private int unReadNums;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the int icon value; this bean neither loads nor checks it.
     */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Unread count as an int; nothing here stops a negative value from being set.
     */
    public int getUnReadNums() {
        return unReadNums;
    }

    public void setUnReadNums(int unReadNums) {
        this.unReadNums = unReadNums;
    }
}
