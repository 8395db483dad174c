/*
 * Holds one on/off switch per action type: read, comment, reply, sharing, like, follow,
 * openClient, uploadAvatar and turnOnPushSwitch. Each says whether that action counts toward
 * points. Every switch is a primitive boolean, so one that is never set reads false.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 各类操作是否计积分的开关
 */
public class OperateTypesBean extends BaseBean {
    /**
     * The nine flags are independent; nothing here ties one to another, so each must be set on its
     * own.
     */
    private boolean read;
    private boolean comment;
    private boolean reply;
    private boolean sharing;
    private boolean like;
    private boolean follow;
    private boolean openClient;
    private boolean uploadAvatar;
    private boolean turnOnPushSwitch;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isOpenClient() {
        return openClient;
    }

    public void setOpenClient(boolean openClient) {
        this.openClient = openClient;
    }

    public boolean isUploadAvatar() {
        return uploadAvatar;
    }

    public void setUploadAvatar(boolean uploadAvatar) {
        this.uploadAvatar = uploadAvatar;
    }

    /**
     * Named isTurnOnPushSwitch, following the is-prefix used for every boolean getter here.
     */
    public boolean isTurnOnPushSwitch() {
        return turnOnPushSwitch;
    }

    public void setTurnOnPushSwitch(boolean turnOnPushSwitch) {
        this.turnOnPushSwitch = turnOnPushSwitch;
    }
}
