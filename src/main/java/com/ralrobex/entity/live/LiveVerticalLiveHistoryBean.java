/*
 * Pages of history comments for a vertical live stream. The element type given to
 * BaseSplitIndexBean is the nested BarrageResponsesBean, so each page item carries one message
 * with its sender, data type, pinned flag, device id and media resolutions. All members are plain
 * fields with getters and setters, and nothing here validates or converts them.
 */
package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.base.BaseSplitIndexBean;

import java.util.List;

/**
 * 竖屏直播的历史弹幕
 */
public class LiveVerticalLiveHistoryBean extends BaseSplitIndexBean<LiveVerticalLiveHistoryBean.BarrageResponsesBean> {

    /**
     * 一条弹幕（评论）
     */
    public static class BarrageResponsesBean extends BaseBean {
        /**
         * Message id as text; nothing here checks that it is set or unique.
         */
        private String id;
        /**
         * 消息类型：ZH_TEXT_MSG 文本，ZH_VIDEO_MSG 视频，等
         */
        private String dataType;
        private String text;
        /**
         * Time kept as a string in whatever form it arrives; no parsing or time zone handling
         * happens here.
         */
        private String time;
        /**
         * Sender role as raw text; the bean does not restrict its values.
         */
        private String role;
        /**
         * 是否置顶：1 置顶
         */
        private int isTop;
        /**
         * The sender id, name and avatar URL are independent strings; a null name or avatar URL
         * passes through unchanged.
         */
        private String senderUserId;
        private String senderUserName;
        private String senderUserAvatarUrl;
        /**
         * 发送者设备id
         */
        private String deviceId;
        /**
         * 图片/视频分辨率
         */
        private List<String> pictureResolutions;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Returns the raw int flag; when the flag was never set it reads as 0.
         */
        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

        public String getSenderUserAvatarUrl() {
            return senderUserAvatarUrl;
        }

        public void setSenderUserAvatarUrl(String senderUserAvatarUrl) {
            this.senderUserAvatarUrl = senderUserAvatarUrl;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this bean; it is null when never set.
         */
        public List<String> getPictureResolutions() {
            return pictureResolutions;
        }

        /**
         * Stores the given reference without copying, so later changes to the caller's list are
         * seen here.
         */
        public void setPictureResolutions(List<String> pictureResolutions) {
            this.pictureResolutions = pictureResolutions;
        }
    }
}
