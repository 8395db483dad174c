/*
 * Holds the share settings a web page sends: the URL to share, whether to show the share button,
 * and a platform code.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 传给 App 的分享数据
 */
public class JsShareBean extends BaseBean {
    private String webpageUrl;
    /**
     * 1 显示分享按钮
     */
    private int isShowShare;
    /**
     * 分享平台，如 "7"
     */
    private String sharePlatform;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * An int that is 0 when the field is absent.
     */
    public int getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(int isShowShare) {
        this.isShowShare = isShowShare;
    }

    /**
     * The platform is a string code, so it is compared as text rather than as a number.
     */
    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
