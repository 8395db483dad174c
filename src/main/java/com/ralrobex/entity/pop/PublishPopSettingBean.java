/*
 * Holds a shown flag and an open flag for each of four options of a publish pop-up: like, comment,
 * video download and recommend. It also keeps a remaining-times count. The two flags of each
 * option are independent, and nothing here ties open to shown.
 */
package com.ralrobex.entity.pop;

public class PublishPopSettingBean {
    /**
     * Every flag except downLoadVideoIsShow starts true, so a fresh instance has like, comment and
     * recommend both shown and open.
     */
    private boolean likeIsShow = true;
    private boolean likeIsOpen = true;
    private boolean commentIsShow = true;
    private boolean commentIsOpen = true;

    /**
     * Video download is the only option hidden by default, while its open flag still starts true,
     * so setting it shown alone gives shown and open.
     */
    private boolean downLoadVideoIsShow = false;
    private boolean downLoadVideoIsOpen = true;
    private boolean recommendIsShow = true;
    private boolean recommendIsOpen = true;

    /**
     * Starts at 0 and is only stored and returned; no method here changes or checks it.
     */
    private int surplusTimes;

    public boolean isLikeIsShow() {
        return likeIsShow;
    }

    public void setLikeIsShow(boolean likeIsShow) {
        this.likeIsShow = likeIsShow;
    }

    public boolean isLikeIsOpen() {
        return likeIsOpen;
    }

    public void setLikeIsOpen(boolean likeIsOpen) {
        this.likeIsOpen = likeIsOpen;
    }

    public boolean isCommentIsShow() {
        return commentIsShow;
    }

    public void setCommentIsShow(boolean commentIsShow) {
        this.commentIsShow = commentIsShow;
    }

    public boolean isCommentIsOpen() {
        return commentIsOpen;
    }

    public void setCommentIsOpen(boolean commentIsOpen) {
        this.commentIsOpen = commentIsOpen;
    }

    public boolean isDownLoadVideoIsShow() {
        return downLoadVideoIsShow;
    }

    public void setDownLoadVideoIsShow(boolean downLoadVideoIsShow) {
        this.downLoadVideoIsShow = downLoadVideoIsShow;
    }

    public boolean isDownLoadVideoIsOpen() {
        return downLoadVideoIsOpen;
    }

    public void setDownLoadVideoIsOpen(boolean downLoadVideoIsOpen) {
        this.downLoadVideoIsOpen = downLoadVideoIsOpen;
    }

    public boolean isRecommendIsShow() {
        return recommendIsShow;
    }

    public void setRecommendIsShow(boolean recommendIsShow) {
        this.recommendIsShow = recommendIsShow;
    }

    public boolean isRecommendIsOpen() {
        return recommendIsOpen;
    }

    public void setRecommendIsOpen(boolean recommendIsOpen) {
        this.recommendIsOpen = recommendIsOpen;
    }

    public int getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }
}
