/*
 * Carries one chat or bullet-comment message as a BaseBean, along with the sender, the live
 * session and the device it came from. The constructor sets every private field, and getters and
 * setters then read or replace them. The three public image fields are not set by the constructor,
 * so callers assign them directly. The constructor is the only place that derives
 * pictureResolutions from customizeExpression.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 发送消息对外传递类
 */
public class SendMessageTalkToEveryOneBean extends BaseBean {

    //内容体
    private String text;
    //直播id
    private String liveId;
    //直播音视频id
    private String mliveId;
    //机构id
    private String roomId;
    //机构名称
    private String title;
    //发送弹窗消息用户的用户id
    private String senderUserId;
    //发送弹幕消息用户的名字
    private String senderUserName;
    //发送弹幕消息用户的头像
    private String senderAvatarUrl;
    //用户角色状态
    private String role;
    //发送弹幕/聊天用户的设备号
    private String deviceId;
    //是否为自定义表情包 1为需要
    private String customizeExpression;

    /**
     * This field is public, has no accessor and is not set by the constructor, so it stays null
     * unless a caller assigns it.
     */
    public String imageUrl;
    //原图地址(大图地址),可传空
    public String pictureUrls;
    //预览图(缩略图地址),选传
    public String pictureResolutions;

    /**
     * All eleven parameters are Strings, and their order (text, liveId, mliveId, roomId, title,
     * sender id, sender name, avatar, role, deviceId, customizeExpression) differs from the
     * assignment order below. Passing two arguments in the wrong order still compiles, so callers
     * must follow the parameter order.
     */
    public SendMessageTalkToEveryOneBean(String text, String liveId, String mliveId, String roomId, String title, String senderUserId, String senderUserName, String senderAvatarUrl, String role, String deviceId, String customizeExpression) {
        this.senderUserId = senderUserId;
        this.senderAvatarUrl = senderAvatarUrl;
        this.senderUserName = senderUserName;
        this.liveId = liveId;
        this.mliveId = mliveId;
        this.roomId = roomId;
        this.text = text;
        this.title = title;
        this.role = role;
        this.deviceId = deviceId;
        this.customizeExpression = customizeExpression;
        // Calling equalsIgnoreCase on the literal makes a null customizeExpression give false
        // instead of throwing. For example, "1" sets pictureResolutions to "72*72", while "0" or
        // null leaves it null.
        if ("1".equalsIgnoreCase(customizeExpression))
            this.pictureResolutions = "72*72";
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getMliveId() {
        return mliveId;
    }

    public void setMliveId(String mliveId) {
        this.mliveId = mliveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCustomizeExpression() {
        return customizeExpression;
    }

    /**
     * This only replaces the field: pictureResolutions was derived once in the constructor and is
     * not recomputed here.
     */
    public void setCustomizeExpression(String customizeExpression) {
        this.customizeExpression = customizeExpression;
    }
}
