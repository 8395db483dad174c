/*
 * Holds the settings of one channel as sent by the server, plus two fields the client fills itself
 * with the reporting page id and page name the channel belongs to. Apart from isRecommendData,
 * each method reads or writes a single field.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class ChannelInfoBean extends BaseBean {
    private String channelId;       //频道Id
    private String channelName;     //频道名称
    private String channelLevel;    //频道层级
    private String channelStyle;    //频道样式
    /**
     * Read by isRecommendData, where only the value "1" marks the channel's data as recommended.
     */
    private String channelStrategy; //数据获取策略
    private String channelSkin;     //频道皮肤
    /**
     * Not part of the server data; whoever places the channel on a page must set this and
     * localPageName, otherwise they stay null.
     */
    private String localPageId;     //本地字段（所属的上报pageId）
    private String localPageName;   //本地字段（所属页面名称）
    private String channelType;     //频道类型


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLevel() {
        return channelLevel;
    }

    public void setChannelLevel(String channelLevel) {
        this.channelLevel = channelLevel;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public String getChannelStrategy() {
        return channelStrategy;
    }

    public void setChannelStrategy(String channelStrategy) {
        this.channelStrategy = channelStrategy;
    }

    public String getChannelSkin() {
        return channelSkin;
    }

    public void setChannelSkin(String channelSkin) {
        this.channelSkin = channelSkin;
    }

    /**
     * True only when channelStrategy is exactly the string "1". Null, empty or any other value,
     * such as "0" or " 1", gives false.
     */
    public boolean isRecommendData() {
        return "1".equals(channelStrategy);
    }

    public String getLocalPageId() {
        return localPageId;
    }

    public void setLocalPageId(String localPageId) {
        this.localPageId = localPageId;
    }

    public String getLocalPageName() {
        return localPageName;
    }

    public void setLocalPageName(String localPageName) {
        this.localPageName = localPageName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
