/*
 * Models one live-room message that can carry text, images, video or audio, with sender and
 * receiver details, room and live ids, and type codes. Most accessors pass fields through
 * unchanged, but two getters add fallbacks. getOptionType uses dataType when optionType is empty.
 * The sender avatar setter and getter work on two different fields, so a value passed to the
 * setter wins over one that arrived in the other field.
 */
package com.ralrobex.entity.live;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class ReceiveImageTextSentMessagesBean extends BaseBean {
    /**
     * isTop : 0
     * messageRoom :
     * receiverText :
     * id : 6095
     * text : 把后方代码使用一个txt文件保存，txt改为wxml文件并保存到根目录。接着修改JS文件
     * isWall : 0
     * level :
     */

    private int isTop = 0;
    /**
     * No method shown writes this field, because setSenderUserAvatarUrl writes senderAvatarUrl
     * instead. It only holds a value when it is filled directly by field name, and then
     * getSenderUserAvatarUrl uses it as the fallback.
     */
    private String senderUserAvatarUrl;
    private String messageRoom;
    private String transcodeImageUrl;
    private String receiverText;
    private String id;
    private String imageUrl;
    private String text;
    private String isWall;//是否是上墙消息
    private String level;

    private String receiverUserId;//主播用户Id
    private String receiverUserName;//主播名称
    private String senderUserId;//发送者用户id
    private String senderUserName;//发送者用户电话号码或者id
    private String liveId;//直播ID
    private String roomId;//房间id
    /**
     * role is public and has no getter or setter, so it is read and written as a field.
     */
    public String role;//角色。1：管理员  2：普通用户',
    private String optionType;//操作类型（1：采纳上墙 2：鸟巢直播消息类型）',
    private String dataType;//鸟巢直播消息类型（1：图文直播 2:小助手文章 3:小助手资讯 4:小助手投票 5:小助手问答 ）',
    private String time;//视频和音频时长
    private String data;//点赞次数
    private String deviceId;//销毁旧的视频播放器需要
    /**
     * Uses the same "1" and "2" codes that CustomizeExpressionEnum holds, but it is stored as a
     * raw String and never converted to the enum here.
     */
    private String customizeExpression;//是否自定义表情 1是自定义 2否
    /**
     * pictureUrls and pictureResolutions are separate lists, and nothing here checks that they
     * have the same length or order.
     */
    private List<String> pictureUrls;
    /**
     * duration and time both carry a media length and have their own accessors. Neither is derived
     * from the other, so callers must pick one.
     */
    private String duration;//视频、音频时长
    private String videoUrl;//视频地址
    private String audioUrl;//音频地址
    private List<String> pictureResolutions;//图片分辨率

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTranscodeImageUrl() {
        return transcodeImageUrl;
    }

    public void setTranscodeImageUrl(String transcodeImageUrl) {
        this.transcodeImageUrl = transcodeImageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public String getmLiveId() {
        return mLiveId;
    }

    public void setmLiveId(String mLiveId) {
        this.mLiveId = mLiveId;
    }

    /**
     * mLiveId is declared among the accessors, but it is an ordinary field that is independent of
     * liveId. Nothing here copies one into the other.
     */
    private String mLiveId;//主要是用来处理老版本只有用户Id的，或者是生疏消息房间号码不一致处理。但是liveId要保证相同

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getReceiverUserAvatarUrl() {
        return receiverUserAvatarUrl;
    }

    public void setReceiverUserAvatarUrl(String receiverUserAvatarUrl) {
        this.receiverUserAvatarUrl = receiverUserAvatarUrl;
    }


    /**
     * Unlike the sender avatar, the receiver avatar is read and written through this one field,
     * with no fallback.
     */
    private String receiverUserAvatarUrl;//主播头像地址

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
     * TextUtils.isEmpty treats null and "" alike, so either one triggers the fallback. Some
     * examples: optionType null with dataType "3" returns "3". optionType "" with dataType ""
     * returns "". optionType "1" returns "1" whatever dataType holds. Both null returns null.
     */
    public String getOptionType() {
        if (TextUtils.isEmpty(optionType)) {
            if (!TextUtils.isEmpty(dataType)) {
                return dataType;
            }
        }
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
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

    public void setCustomizeExpression(String customizeExpression) {
        this.customizeExpression = customizeExpression;
    }

    /**
     * This is the field that setSenderUserAvatarUrl fills, and it takes priority over
     * senderUserAvatarUrl when the avatar is read.
     */
    private String senderAvatarUrl;

    /**
     * After setSenderUserAvatarUrl("a") the getter returns "a" whatever senderUserAvatarUrl holds.
     * After setSenderUserAvatarUrl("") or a null argument, it returns senderUserAvatarUrl instead.
     */
    public String getSenderUserAvatarUrl() {
        return TextUtils.isEmpty(senderAvatarUrl) ? senderUserAvatarUrl : senderAvatarUrl;
    }

    public void setSenderUserAvatarUrl(String senderUserAvatarUrl) {
        this.senderAvatarUrl = senderUserAvatarUrl;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReceiverText() {
        return receiverText;
    }

    public void setReceiverText(String receiverText) {
        this.receiverText = receiverText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setPictureResolutions(List<String> pictureResolutions) {
        this.pictureResolutions = pictureResolutions;
    }

    public List<String> getPictureResolutions() {
        return pictureResolutions;
    }


}
