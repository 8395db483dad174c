/*
 * Carries the message-list summary for three kinds, system, subscribe and active, each as an int
 * count plus a MailDetailBean. Counts start at 0 and detail objects at null. Nothing ties a count
 * to its matching detail object, so each pair must be set separately. Unlike the Serializable
 * beans beside it, this class does not implement Serializable.
 */
package com.ralrobex.entity.message;

/**
 * description : 消息列表类
 */
public class MailBean {

    private int systemCount;
    private int subscribeCount;
    private int activeCount;
    private MailDetailBean subscribeInfo;
    private MailDetailBean systemInfo;
    private MailDetailBean activeInfo;

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public MailDetailBean getSubscribeInfo() {
        return subscribeInfo;
    }

    public void setSubscribeInfo(MailDetailBean subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public MailDetailBean getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(MailDetailBean systemInfo) {
        this.systemInfo = systemInfo;
    }

    public MailDetailBean getActiveInfo() {
        return activeInfo;
    }

    public void setActiveInfo(MailDetailBean activeInfo) {
        this.activeInfo = activeInfo;
    }
}
