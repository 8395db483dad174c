/*
 * Carries the share settings for one e-paper page: a plain link, plus an on/off flag and a cover
 * image for poster sharing. Each getter returns its field as stored, so an unset field reads as
 * null or 0.
 */
package com.ralrobex.entity.paper;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 电子报版面的分享信息
 */
public class PaperShareBean extends BaseBean {
    private String shareUrl;
    /**
     * 是否开启海报分享：1 开启
     */
    private int sharePosterOpen;
    private String sharePosterCoverUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getSharePosterOpen() {
        return sharePosterOpen;
    }

    public void setSharePosterOpen(int sharePosterOpen) {
        this.sharePosterOpen = sharePosterOpen;
    }

    public String getSharePosterCoverUrl() {
        return sharePosterCoverUrl;
    }

    public void setSharePosterCoverUrl(String sharePosterCoverUrl) {
        this.sharePosterCoverUrl = sharePosterCoverUrl;
    }
}
