/*
 * Groups three configuration parts, the publish settings, ATV settings and comment picture
 * settings, each a separate bean reached through its own getter and setter. Any part not set stays
 * null, so a caller reading getAppPublish().isPublishHideSwitch() needs a null check first.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CommonConfigBean extends BaseBean {
    private AppPublishConfigBean appPublish;
    private AppAtvConfigBean appAtv;
    private CommentPicsBean commentPics;

    public AppPublishConfigBean getAppPublish() {
        return appPublish;
    }

    public void setAppPublish(AppPublishConfigBean appPublish) {
        this.appPublish = appPublish;
    }

    public AppAtvConfigBean getAppAtv() {
        return appAtv;
    }

    public void setAppAtv(AppAtvConfigBean appAtv) {
        this.appAtv = appAtv;
    }

    public CommentPicsBean getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(CommentPicsBean commentPics) {
        this.commentPics = commentPics;
    }

}
