/*
 * Bundles one page's theme values as strings, with only getters and setters, so each receiver
 * decides how to parse the colour and load the images.
 */
package com.ralrobex.entity.theme;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 页面的顶部主题：背景色、背景图、返回/分享图标，切换频道时通知标题栏
 */
public class ThemeMessage extends BaseBean {
    /**
     * channeId is a public field with no getter or setter, unlike the other fields, so it is read
     * and written directly.
     */
    public String channeId;
    private String pageId;
    private String pageName;
    /**
     * The colour and the image and icon addresses are unchecked strings that stay null until set.
     */
    private String backgroundColor;
    private String backgroundImage;
    private String backIconUrl;
    private String shareIconUrl;
    /**
     * 状态栏文字是否为黑色
     */
    private boolean labelIsBlack;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    /**
     * A new instance returns false.
     */
    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }

    public void setLabelIsBlack(boolean labelIsBlack) {
        this.labelIsBlack = labelIsBlack;
    }
}
