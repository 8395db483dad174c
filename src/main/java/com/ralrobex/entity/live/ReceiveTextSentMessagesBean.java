/*
 * Models a text live-room message with sender and receiver ids, names and avatars, room and live
 * ids, wall and reply flags, and type codes. Every accessor here returns or stores its field
 * unchanged. Unlike ReceiveImageTextSentMessagesBean, getOptionType has no dataType fallback, and
 * each avatar is a single field.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class ReceiveTextSentMessagesBean extends BaseBean {

    /**
     * messageRoom :
     * receiverText :
     * id : 4124
     * text : 测试
     * isWall : 1
     * isReply ：0
     */

    private String receiverAvatarUrl;
    private String messageRoom;
    private String receiverText;
    private String id;
    private String text;
    /**
     * isWall is a string flag with no default, so it is null until it is set.
     */
    private String isWall;//是否是上墙消息


    private String receiverUserId;//主播用户Id
    private String receiverUserName;//主播名称
    private String senderUserId;//发送者用户id
    private String senderUserName;//发送者用户电话号码或者id
    private String liveId;//直播ID
    private String roomId;//房间id
    private String optionType;//操作类型（1：采纳上墙 2：鸟巢直播消息类型）',
    /**
     * The codes noted for dataType here differ from the ones noted in
     * ReceiveImageTextSentMessagesBean. Both are plain strings, and nothing maps between them.
     */
    private String dataType;//（1:图文 2：视频 3：视频丢失 4：音频）',
    private String senderAvatarUrl;
    /**
     * A separate field from liveId. No method here copies one into the other or falls back between
     * them.
     */
    private String mLiveId;//主要是用来处理老版本只有用户Id的，或者是生疏消息房间号码不一致处理。但是liveId要保证相同


    /**
     * Kept as the string "0" or "1", not as a boolean, and null until it is set, so checks must
     * handle null as well as both codes.
     */
    private String isReply;//是否点赞  0：未点赞 1：已点赞

    public String getReceiverText() {
        return receiverText;
    }

    public void setReceiverText(String receiverText) {
        this.receiverText = receiverText;
    }

    public String getmLiveId() {
        return mLiveId;
    }

    public void setmLiveId(String mLiveId) {
        this.mLiveId = mLiveId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }



    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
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


    public String getReceiverUserName() {
        return receiverUserName;
    }

    public void setReceiverUserName(String receiverUserName) {
        this.receiverUserName = receiverUserName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }


    /**
     * Returns optionType as stored, even when it is empty and dataType holds a value.
     */
    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * The getter and setter share the single senderAvatarUrl field, so what is set is exactly what
     * is read back.
     */
    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public String getMessageRoom() {
        return messageRoom;
    }

    public void setMessageRoom(String messageRoom) {
        this.messageRoom = messageRoom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIsWall() {
        return isWall;
    }

    public void setIsWall(String isWall) {
        this.isWall = isWall;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }
}
