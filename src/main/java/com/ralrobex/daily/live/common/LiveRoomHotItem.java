/*
 * Models one hot-topic barrage entry in a live room and decides which list row type shows it. An
 * entry is filled from a ReceiveImageTextSentMessagesBean, given directly or parsed from the JSON
 * content of a TextMessage, or it is built locally from the current user's text or image and text.
 * bindMessage maps dataType, optionType and level to one of the TYPE_ constants, and fills
 * receiver and images for reply variants. The multi-type list reads the result through
 * getItemType. Sender and Receiver hold user data and fall back to a guest label when the name is
 * empty.
 */
package com.ralrobex.daily.live.common;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点弹幕实体类
 */

public class LiveRoomHotItem implements MultiItemEntity {
    /**
     * 100 matches no TYPE_ constant and stays when bindMessage meets an unknown dataType; for
     * example, a payload with dataType ZH_VIDEO_MSG keeps 100.
     */
    private int itemType = 100;

    public static final int TYPE_LIVE_HOT_MESSAGE = 3;//直播间热点头-文本+文本
    public static final int TYPE_LIVE_HOT_IMAGE_TEXT = 4;//直播间热点头-文本+图片
    public static final int TYPE_LIVE_HOT_HOST_REPLY_MESSAGE = 7;//直播间热点头-文本+文本（主持人回复热点文案）
    public static final int TYPE_LIVE_HOT_HOST_REPLY_IMAGE_TEXT = 8;//直播间热点头-文本+文本+图片（主持人回复热点文案及图片）
    /**
     * This has the same value, 1002, as LiveRoomNewsItem.TYPE_LIVE_IMAGE.
     */
    public static final int TYPE_LIVE_HOT_IMAGE = 1002;//直播间热点头-仅图片


    @SerializedName("id")
    public String messageId;
    private Sender sender;
    private int isTop; // 0-未置顶，1-已置顶
    private String text;
    public String role; //是否是管理员
    private Receiver receiver; //接收用户信息
    public List<ShowImageInfoBean> showImages; //展示需要的图片
    private String optionType; //操作类型 ZH_REPLY_MSG:回复热点文策文案
    private String timestamp; //时间戳
    private String deviceId;//发送弹幕设备
    private String dataType;//文本 语音 图片 视频 文本加图片ZH_TEXT_AND_IMAGE_MSG
    private String customizeExpression;

    public LiveRoomHotItem() {

    }

    /**
     * 构建用户评论数据
     */
    public LiveRoomHotItem(ReceiveImageTextSentMessagesBean messagesBean) {

        bindMessage(messagesBean);

    }

    /**
     * 构建消息文本
     */
    public LiveRoomHotItem(TextMessage message) {
        // The message content must be JSON in the ReceiveImageTextSentMessagesBean shape; its
        // fields then go through the same bindMessage mapping as a bean passed in directly.
        ReceiveImageTextSentMessagesBean messagesBean = GsonUtils.fromJson(message.getContent(), ReceiveImageTextSentMessagesBean.class);
        bindMessage(messagesBean);
    }


    /**
     * 构建用户评论【文本+文本】
     *
     * @param messageBody
     */
    public LiveRoomHotItem(String messageBody) {
        // A local text-only comment.
        itemType = TYPE_LIVE_HOT_MESSAGE;
        text = messageBody;

        // A logged-in user sends with their user id and name; a guest gets an empty id and the
        // tourist nickname. The avatar comes from AppConfigStore in both cases.
        if (PDUtils.isLogin()) {
            sender = new Sender(AppConfigStore.getAvatarUrl(), AppConfigStore.getUserId(), AppConfigStore.getUserName());
        } else {
            sender = new Sender(AppConfigStore.getAvatarUrl(), "", AppConfigStore.getTouristNickName());
        }

        // The timestamp and messageId both take the current millis, so two items built in the same
        // millisecond share an id.
        timestamp = "" + System.currentTimeMillis();
        isTop = 0;
        messageId = "" + System.currentTimeMillis();
    }

    /**
     * 构建用户评论-文本+图片
     *
     * @param imageUrl
     * @param messageBody
     */
    public LiveRoomHotItem(String imageUrl, String messageBody) {
        itemType = TYPE_LIVE_HOT_IMAGE_TEXT;
        text = messageBody;
        if (PDUtils.isLogin()) {
            sender = new Sender(AppConfigStore.getAvatarUrl(), AppConfigStore.getUserId(), AppConfigStore.getUserName());
        } else {
            sender = new Sender(AppConfigStore.getAvatarUrl(), "", AppConfigStore.getTouristNickName());
        }
        // Only the given URL goes into showImages; a null or empty URL leaves an empty list.
        buildImages(null, imageUrl);
        timestamp = "" + System.currentTimeMillis();
        isTop = 0;
        messageId = "" + System.currentTimeMillis();
    }


    public Receiver getReceiver() {
        return receiver;
    }

    public Sender getSender() {
        return sender;
    }


    public String getDeviceId() {
        return deviceId;
    }


    public String getOptionType() {
        return optionType;
    }


    public String getCustomizeExpression() {
        return customizeExpression;
    }

    public void setCustomizeExpression(String customizeExpression) {
        this.customizeExpression = customizeExpression;
    }


    /**
     * 赋值接口返回数据
     *
     * @param messagesBean
     */
    public void bindMessage(ReceiveImageTextSentMessagesBean messagesBean) {
        //是否是管理员
        this.role = messagesBean.role;
        // Only four dataTypes change itemType; any other value leaves the previous type, but the
        // sender and id at the end are still set.
        dataType = messagesBean.getDataType();
        if ("ZH_TEXT_MSG".equals(dataType)) {//文本
            itemType = TYPE_LIVE_HOT_MESSAGE;
            optionType = messagesBean.getOptionType();
            // Traced: an optionType of ZH_REPLY_MSG gives 7; any non-null optionType with level
            // "1" also gives 7; a null optionType with level "1" stays 3, because the null check
            // comes first.
            if (optionType != null && (optionType.equals("ZH_REPLY_MSG") || "1".equals(messagesBean.getLevel()))) {//回复热点文案
                itemType = TYPE_LIVE_HOT_HOST_REPLY_MESSAGE;
                receiver = new Receiver(messagesBean.getReceiverUserAvatarUrl(), messagesBean.getReceiverUserId(), messagesBean.getReceiverUserName(), messagesBean.getReceiverText());
                // A host reply to text also collects its images, even though its type is the text
                // reply.
                buildImages(messagesBean.getPictureUrls(), messagesBean.getImageUrl());
            }
            text = messagesBean.getText();
        } else if ("ZH_PERSON_COME_MSG".equals(dataType)) {
            // Arrival notices are shown as plain hot text.
            itemType = TYPE_LIVE_HOT_MESSAGE;
            text = messagesBean.getText();
        } else if ("ZH_IMAGE_MSG".equals(dataType)) {//仅图片
            itemType = TYPE_LIVE_HOT_IMAGE;
            buildImages(messagesBean.getPictureUrls(), messagesBean.getImageUrl());
            text = messagesBean.getText();
        } else if ("ZH_TEXT_AND_IMAGE_MSG".equals(dataType)) {//文本+图片
            itemType = TYPE_LIVE_HOT_IMAGE_TEXT;
            buildImages(messagesBean.getPictureUrls(), messagesBean.getImageUrl());
            text = messagesBean.getText();
            // For text and image, level "1" alone makes it a host reply (8); optionType is not
            // read in this branch.
            if ("1".equals(messagesBean.getLevel())) {//回复热点文案-图文
                itemType = TYPE_LIVE_HOT_HOST_REPLY_IMAGE_TEXT;
                receiver = new Receiver(messagesBean.getReceiverUserAvatarUrl(), messagesBean.getReceiverUserId(), messagesBean.getReceiverUserName(), messagesBean.getReceiverText());
            }
        }
        // Runs for every dataType and replaces any sender set earlier. The timestamp is cleared to
        // empty and isTop is reset to 0, whatever the payload holds.
        sender = new Sender(messagesBean.getSenderUserAvatarUrl(), messagesBean.getSenderUserId(), messagesBean.getSenderUserName());
        timestamp = "";
        isTop = 0;
        deviceId = messagesBean.getDeviceId();
        messageId = messagesBean.getId();
        customizeExpression = messagesBean.getCustomizeExpression();

    }

    public String getText() {
        return text;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public class Sender {
        private String userId;
        private String userName;
        private String avatarUrl;

        public Sender(String userAvatarUrl, String senderUserId, String senderUserName) {
            avatarUrl = userAvatarUrl;
            userId = senderUserId;
            userName = senderUserName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserName() {
            // An empty or null name shows as the guest label.
            if (TextUtils.isEmpty(userName)) return "游客";
            return userName;
        }


    }

    public class Receiver {
        private String userId;
        private String userName;
        private String avatarUrl;
        private String text;//回复热点-文案内容

        public Receiver(String userAvatarUrl, String senderUserId, String senderUserName, String receiverText) {
            avatarUrl = userAvatarUrl;
            userId = senderUserId;
            userName = senderUserName;
            text = receiverText;
        }


        public String getDisplayName() {
            // Uses the same guest fallback as Sender.getUserName.
            if (TextUtils.isEmpty(userName)) return "游客";
            return userName;
        }
    }

    /**
     * Starts a fresh list on each call: pictureUrls are added in order, then imageUrl is added
     * last if it is not empty. For example, ["a","b"] with "c" gives a, b, c; null with "" gives
     * an empty list, never null.
     */
    public void buildImages(List<String> pictureUrls, String imageUrl) {
        showImages = new ArrayList<>();
        if (CommonUtils2.isNotEmpty(pictureUrls)) {
            for (String pictureUrl : pictureUrls) {
                ShowImageInfoBean showImageInfoBean = new ShowImageInfoBean(pictureUrl);
                showImages.add(showImageInfoBean);
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ShowImageInfoBean showImageInfoBean2 = new ShowImageInfoBean(imageUrl);
            showImages.add(showImageInfoBean2);
        }
    }


}
