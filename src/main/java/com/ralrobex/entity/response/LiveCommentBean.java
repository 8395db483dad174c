/*
 * Carries the result of posting a comment in a live room: the comment text and a boolean that
 * starts as false on a new instance, each with a getter and setter that only copy the value.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播间发送评论的结果
 */
public class LiveCommentBean extends BaseBean {
    private String text;
    /**
     * 是否先发后审（发出即显示）
     */
    private boolean preDisplay;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getPreDisplay() {
        return preDisplay;
    }

    public void setPreDisplay(boolean preDisplay) {
        this.preDisplay = preDisplay;
    }
}
