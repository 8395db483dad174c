/*
 * Models one comment in the live-room comment list. It is built from history records, from message
 * payloads, or through setters, and it sorts with pinned comments first and then the newest first.
 * bindMessage separates control operations (pin, unpin, delete) and wall posts, which both return
 * early, from ordinary messages, whose dataType picks the row type and the media fields. compareTo
 * orders by isTop descending and then by time descending, so time must convert to a numeric millis
 * string. WallInfo keeps only the first picture of a wall post.
 */
package com.ralrobex.daily.live.common;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.live.LiveVerticalLiveHistoryBean;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.toolset.params.GsonUtils;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间用户评论实体类
 */

public class LiveRoomNewsItem implements MultiItemEntity, Comparable {
    /**
     * 100 is kept for unknown dataTypes, for every history record and for control operations,
     * since none of these assign a TYPE_ constant.
     */
    private int itemType = 100;

    public static final int TYPE_LIVE_MESSAGE = 1001;//直播间头-文本+文本
    public static final int TYPE_LIVE_IMAGE_TEXT = 1003;//直播间头-文本+图片
    public static final int TYPE_LIVE_IMAGE = 1002;//直播间头-仅图片
    /**
     * This has the same value, 4, as LiveRoomHotItem.TYPE_LIVE_HOT_IMAGE_TEXT; the two sets of
     * constants belong to different item classes.
     */
    public static final int TYPE_LIVE_VIDEO = 4;//视频
    public static final int TYPE_LIVE_AUDIO = 5;//音频
    public static final int TYPE_LIVE_WALL = 6;//直播间头-上墙
    private String dataType;
    @SerializedName("id")
    public String messageId;
    private Sender sender;
    private int isTop = 0; // 0-未置顶，1-已置顶
    private String text;
    private String time; //时间戳
    public List<ShowImageInfoBean> images;
    private String videoUrl;
    private String pictureResolution;//视频分辨率
    private String audioUrl;//音频链接
    private String duration;//音频时长
    public String role; //是否是管理员
    private String optionType; //操作类型 ZH_TOP_MSG:置顶 ZH_UN_TOP_MSG:取消置顶 ZH_DELETE_MSG
    private WallInfo wallInfo; //上墙信息
    private String transcodeImageUrl;//视频默认显示图片

    public LiveRoomNewsItem() {
    }

    /**
     * 恢复数据时候构建评论列表使用
     */
    public LiveRoomNewsItem(LiveVerticalLiveHistoryBean.BarrageResponsesBean barrageResponsesBean) {
        // Every history record keeps itemType 100; this branch only restates the default. Video
        // records take just their first resolution, and no media URL or images are copied.
        if ("ZH_TEXT_MSG".equals(barrageResponsesBean.getDataType())) {//文本评论
            itemType = 100;
        }
        if ("ZH_VIDEO_MSG".equals(barrageResponsesBean.getDataType())) {//视频评论
            if (barrageResponsesBean.getPictureResolutions() != null && barrageResponsesBean.getPictureResolutions().size() > 0) {
                pictureResolution = barrageResponsesBean.getPictureResolutions().get(0);
            }
        }
        sender = new Sender(barrageResponsesBean.getSenderUserAvatarUrl(), barrageResponsesBean.getSenderUserId(), barrageResponsesBean.getSenderUserName());
        text = barrageResponsesBean.getText();
        time = barrageResponsesBean.getTime();
        role = barrageResponsesBean.getRole();
        isTop = barrageResponsesBean.getIsTop();
        messageId = barrageResponsesBean.getId();
    }

    /**
     * 构建用户评论数据
     */
    public LiveRoomNewsItem(ReceiveImageTextSentMessagesBean messagesBean) {
        // isWall "1" rewrites the caller's bean to ZH_WALL_MSG before binding, so the wall branch
        // is taken in place of any other optionType.
        if ("1".equals(messagesBean.getIsWall())) {
            messagesBean.setOptionType("ZH_WALL_MSG");
        }
        bindMessage(messagesBean);

    }

    /**
     * 构建消息文本
     */
    public LiveRoomNewsItem(TextMessage message) {
        ReceiveImageTextSentMessagesBean messagesBean = GsonUtils.fromJson(message.getContent(), ReceiveImageTextSentMessagesBean.class);
        bindMessage(messagesBean);
    }


    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public String getDurationText() {
        if (!TextUtils.isEmpty(duration)) {
            // A null or empty duration gives "00:00"; a non-numeric one makes Long.parseLong throw
            // NumberFormatException.
            return TimeUtils.formatDuration(Long.parseLong(duration));
        }
        return "00:00";

    }

    public String getOptionType() {
        return optionType;
    }


    public String getVideoUrl() {
        return videoUrl;
    }


    public String getAudioUrl() {
        return audioUrl;
    }

    public String getRole() {
        return role;
    }

    public String getPictureResolution() {
        return pictureResolution;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public WallInfo getWallInfo() {
        return wallInfo;
    }


    public String getTranscodeImageUrl() {
        return transcodeImageUrl;
    }

    /**
     * 赋值接口返回数据
     *
     * @param messagesBean
     */
    public void bindMessage(ReceiveImageTextSentMessagesBean messagesBean) {
        //是否是管理员
        role = messagesBean.role;
        optionType = messagesBean.getOptionType();
        if (optionType != null) {
            // Control operations carry only the pin state, the id and, for delete, the time;
            // sender, text and itemType are not touched, so itemType stays 100.
            if ("ZH_TOP_MSG".equals(optionType) || "ZH_UN_TOP_MSG".equals(optionType) || "ZH_DELETE_MSG".equals(optionType)) {//置顶、取消置顶、删除
                if ("ZH_DELETE_MSG".equals(optionType)) {
                    time = messagesBean.getTime();
                }
                isTop = messagesBean.getIsTop();
                messageId = messagesBean.getId();
                return;
            } else if ("ZH_WALL_MSG".equals(optionType)) {//上墙
                itemType = TYPE_LIVE_WALL;
                wallInfo = new WallInfo(messagesBean.getReceiverUserAvatarUrl(), messagesBean.getReceiverUserId(), messagesBean.getReceiverUserName(), messagesBean.getReceiverText(), messagesBean.getPictureUrls());
                isTop = messagesBean.getIsTop();
                messageId = messagesBean.getId();
                time = messagesBean.getTime();
                text = messagesBean.getText();
                sender = new Sender(messagesBean.getSenderUserAvatarUrl(), messagesBean.getSenderUserId(), messagesBean.getSenderUserName());
                return;
            }
        }
        dataType = messagesBean.getDataType();
        if ("ZH_TEXT_AND_IMAGE_MSG".equals(dataType)) {//文本+图片
            itemType = TYPE_LIVE_IMAGE_TEXT;
            images = new ArrayList<>();
            // buildImages replaces images with its own new list, holding the pictureUrls and then
            // imageUrl.
            buildImages(messagesBean.getPictureUrls(), messagesBean.getImageUrl());
            text = messagesBean.getText();
        } else if ("ZH_IMAGE_MSG".equals(dataType)) {//仅图片
            itemType = TYPE_LIVE_IMAGE;
            // Image-only messages get no text, unlike text-and-image messages.
            buildImages(messagesBean.getPictureUrls(), messagesBean.getImageUrl());
        } else if ("ZH_TEXT_MSG".equals(dataType) || "ZH_PERSON_COME_MSG".equals(dataType)) {//文本
            itemType = TYPE_LIVE_MESSAGE;
            text = messagesBean.getText();
        } else if ("ZH_VIDEO_MSG".equals(dataType)) {//视频
            itemType = TYPE_LIVE_VIDEO;
            videoUrl = messagesBean.getVideoUrl();
            text = messagesBean.getText();
            transcodeImageUrl = messagesBean.getTranscodeImageUrl();
            // Only the first listed resolution is kept; a null or empty list leaves
            // pictureResolution null.
            if (messagesBean.getPictureResolutions() != null && messagesBean.getPictureResolutions().size() > 0) {
                pictureResolution = messagesBean.getPictureResolutions().get(0);
            }
        } else if ("ZH_AUDIO_MSG".equals(dataType)) {//音频
            itemType = TYPE_LIVE_AUDIO;
            audioUrl = messagesBean.getAudioUrl();
            text = messagesBean.getText();
            duration = messagesBean.getDuration();
        }

        // Every path that does not return, including an unknown dataType, ends with the sender,
        // time, pin state and id set from the payload.
        sender = new Sender(messagesBean.getSenderUserAvatarUrl(), messagesBean.getSenderUserId(), messagesBean.getSenderUserName());
        time = messagesBean.getTime();
        isTop = messagesBean.getIsTop();
        messageId = messagesBean.getId();

    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 时间格式转化时间戳
     */
    public String getFormattedTime() {
        // compareWith parses this result with Long.valueOf, so it must be a numeric string for
        // sorting to work.
        return TimeUtils.toMillisString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 处理文本字符（去首尾空格）
     *
     * @return
     */
    public String getTrimmedText() {
        // Null and empty text are returned unchanged rather than turned into "".
        if (!TextUtils.isEmpty(text)) {
            return text.trim();
        }
        return text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Static, so a Sender can be built without an enclosing item and passed to setSender.
     */
    public static class Sender {
        public Sender(String userAvatarUrl, String senderUserId, String senderUserName) {
            avatarUrl = userAvatarUrl;
            userId = senderUserId;
            userName = senderUserName;
        }

        private String userId;
        private String userName;
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

    }

    /**
     * Holds the original commenter's avatar, name and text, plus at most one picture; picture
     * stays null when no URLs are given.
     */
    public class WallInfo {
        private String userId;
        private String userName;
        private String avatarUrl;
        private String text;
        public String picture;

        public WallInfo(String userAvatarUrl, String senderUserId, String senderUserName, String receiverText, List<String> pictureUrls) {
            avatarUrl = userAvatarUrl;
            userId = senderUserId;
            userName = senderUserName;
            text = receiverText;
            if (pictureUrls != null && pictureUrls.size() > 0) {
                picture = pictureUrls.get(0);
            }
        }

        public String getText() {
            return text;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserName() {
            return userName;
        }
    }

    @Override
    public int compareTo(Object o) {
        return compareWith((LiveRoomNewsItem) o);
    }

    /**
     * Pinned comments come first: this isTop 1 against another's 0 gives 0 - 1 = -1, so this sorts
     * ahead. With equal pins, the newer time comes first: this 2000 against another's 1000 gives
     * Long.compare(1000, 2000) = -1. A non-numeric time throws NumberFormatException.
     */
    public int compareWith(LiveRoomNewsItem item) {
        if (getIsTop() != item.getIsTop()) {
            return item.getIsTop() - getIsTop();
        } else {
            return Long.compare(Long.valueOf(item.getFormattedTime()), Long.valueOf(getFormattedTime()));
        }
    }

    /**
     * Starts a fresh list on each call: pictureUrls are added in order, then a non-empty imageUrl
     * is added last, so the result is empty but never null.
     */
    public void buildImages(List<String> pictureUrls, String imageUrl) {
        images = new ArrayList<>();
        if (CommonUtils2.isNotEmpty(pictureUrls)) {
            for (String pictureUrl : pictureUrls) {
                ShowImageInfoBean showImageInfoBean = new ShowImageInfoBean(pictureUrl);
                images.add(showImageInfoBean);
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ShowImageInfoBean showImageInfoBean2 = new ShowImageInfoBean(imageUrl);
            images.add(showImageInfoBean2);
        }
    }
}
