/*
 * Serializable description of one channel: its style and type codes, colors, icons, permission
 * flags and an icon size string. The helpers classify a channel by comparing channelStyle or
 * channelType with fixed values. They also turn iconUrlSize into a width and height pair.
 * updateData refreshes a bean in place from another one and leaves fields it does not copy
 * unchanged.
 */
package com.ralrobex.room.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    private String pageId;
    private String name;
    private String channelStyle;//频道样式  1沉浸 2直通车 4彩蛋 3传统 5 直播
    private int channelType;//3关注

    public int channelStrategy;//频道策略

    /**
     * This field and the three below it, together with sameIds and num, are public and are never
     * copied by updateData.
     */
    public String homeChannel;
    /**
     * 本地的
     */
    public String localChannel;
    /**
     * 我添加的
     */
    public String myChannel;
    /**
     * 更多
     */
    public String moreChannel;
    /**
     * 相同的
     */
    public String[] sameIds;
    public int num;//频道个数


    private String channelId;
    private String fontColor;
    private String fontCColor;//选中字体颜色
    private String iconUrl;
    private String iconCUrl;
    private String underlineCColor;//下划线颜色
    /**
     * 是否显示二级频道的下划线，一级频道数据为：true
     */
    private boolean showLine = true;
    private int headlinesOn;//头条开关，0：没有头条，1：有头条
    private int movePermitted;//是否可移动：0：不可，1：可移
    private int delPermitted;//是否可删除：0：不可，1：可删
    private int defaultPermitted;//是否默认：0：否，1：是默认，不移不删
    private boolean grayFlag;
    private String fontMiddleColor;//中等字体颜色
    private String iconUrlSize;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontCColor() {
        return fontCColor;
    }

    public void setFontCColor(String fontCColor) {
        this.fontCColor = fontCColor;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconCUrl() {
        return iconCUrl;
    }

    public void setIconCUrl(String iconCUrl) {
        this.iconCUrl = iconCUrl;
    }

    public String getUnderlineCColor() {
        return underlineCColor;
    }

    public String getFontMiddleColor() {
        return fontMiddleColor;
    }

    public void setFontMiddleColor(String fontMiddleColor) {
        this.fontMiddleColor = fontMiddleColor;
    }

    public void setUnderlineCColor(String underlineCColor) {
        this.underlineCColor = underlineCColor;
    }

    public int getHeadlinesOn() {
        return headlinesOn;
    }

    public void setHeadlinesOn(int headlinesOn) {
        this.headlinesOn = headlinesOn;
    }

    public int getMovePermitted() {
        return movePermitted;
    }

    public void setMovePermitted(int movePermitted) {
        this.movePermitted = movePermitted;
    }

    public int getDelPermitted() {
        return delPermitted;
    }

    public void setDelPermitted(int delPermitted) {
        this.delPermitted = delPermitted;
    }

    public int getDefaultPermitted() {
        return defaultPermitted;
    }

    public void setDefaultPermitted(int defaultPermitted) {
        this.defaultPermitted = defaultPermitted;
    }

    public String getIconUrlSize() {
        return iconUrlSize;
    }

    public void setIconUrlSize(String iconUrlSize) {
        this.iconUrlSize = iconUrlSize;
    }

    public boolean isGrayFlag() {
        return grayFlag;
    }

    public void setGrayFlag(boolean grayFlag) {
        this.grayFlag = grayFlag;
    }

    /**
     * Null-safe: a null channelStyle gives false because the literal is the receiver of equals.
     */
    public boolean isImmersePage() {
        return "1".equals(channelStyle);
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public int getChannelStrategy() {
        return channelStrategy;
    }

    public void setChannelStrategy(int channelStrategy) {
        this.channelStrategy = channelStrategy;
    }

    /**
     * True only when channelType is exactly 3, the follow type noted on the field.
     */
    public boolean isFollowChannelPage() {
        return 3 == channelType;
    }

    /**
     * Copies fifteen fields from channelBean. It leaves channelId, fontMiddleColor, iconUrlSize,
     * showLine and the public list fields (homeChannel through num) as they were. A null argument
     * throws NullPointerException on the first read.
     */
    public void updateData(ChannelBean channelBean) {
        this.pageId = channelBean.pageId;
        this.name = channelBean.name;
        this.channelStyle = channelBean.channelStyle;
        this.channelType = channelBean.channelType;
        this.channelStrategy = channelBean.channelStrategy;
        this.fontColor = channelBean.fontColor;
        this.fontCColor = channelBean.fontCColor;
        this.iconUrl = channelBean.iconUrl;
        this.iconCUrl = channelBean.iconCUrl;
        this.underlineCColor = channelBean.underlineCColor;
        this.headlinesOn = channelBean.headlinesOn;
        this.movePermitted = channelBean.movePermitted;
        this.delPermitted = channelBean.delPermitted;
        this.defaultPermitted = channelBean.defaultPermitted;
        this.grayFlag = channelBean.grayFlag;
    }

    /**
     * True only when channelStyle is the string "3". Like isImmersePage, it is null-safe.
     */
    public boolean isSpecialChannel() {
        return "3".equals(channelStyle);
    }

    /**
     * Splits iconUrlSize on a literal '*', escaped because split takes a regex. "120*40" gives
     * {120, 40}. "120*40*" also gives {120, 40}, since split drops trailing empty parts. An empty
     * value, one part, three parts, or non-numeric text such as " 120*40" gives null, and a parse
     * failure's stack trace is printed.
     */
    public int[] getImageWHArray() {
        String iconUrlSize = getIconUrlSize();
        if(!TextUtils.isEmpty(iconUrlSize) ){
            String[] strings = iconUrlSize.split("\\*");
            if(2 == strings.length){
                try {
                    return new int[]{Integer.parseInt(strings[0]),Integer.parseInt(strings[1])};
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }




    /**
     * Scales the icon to height finalH, keeping its aspect ratio. The arithmetic is in float and
     * the result is truncated toward zero. With size "120*40" and finalH 30, the result is 30 *
     * 120 / 40 = 90. It returns 0 when getImageWHArray gives null.
     */
    public int getCalWithByH(float finalH) {
        int[] toArray = getImageWHArray();
        if(null != toArray ){
            return  (int)( finalH * toArray[0] /toArray[1]);
        }
        return 0;
    }


}
