/*
 * Holds one live-room vote: its id, theme, lifecycle status, end time, style image, the option the
 * current user picked, and the options with their vote shares. The user's choice is stored as an
 * option id, so finding the chosen option means scanning items for a matching id.
 */
package com.ralrobex.entity.custom.vote.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 直播间互动投票
 */
public class LiveInteractiveVotingBean extends BaseBean {
    private long id;
    /**
     * 投票主题
     */
    private String theme;
    /**
     * 状态：wait 未开始，running 进行中，end 已结束
     */
    private String status;
    /**
     * endTime is kept as an unparsed String.
     */
    private String endTime;
    /**
     * 样式图
     */
    private String styleUrl;
    /**
     * 当前用户已投的选项id，0 表示未投
     */
    private long votedItemId;
    /**
     * items may be null or empty, and the percentages are stored as given; nothing here makes them
     * add up to 100.
     */
    private List<ItemsBean> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    /**
     * A long that defaults to 0, the documented not-voted value, so a bean that never had this set
     * reads as not voted.
     */
    public long getVotedItemId() {
        return votedItemId;
    }

    public void setVotedItemId(long votedItemId) {
        this.votedItemId = votedItemId;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 投票选项
     */
    public static class ItemsBean extends BaseBean {
        private long id;
        private String name;
        /**
         * 得票百分比
         */
        private int percentage;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }
    }
}
