/*
 * Carries the parameters for liking or unliking a comment: which comment it is, its thread root,
 * the item the comment belongs to, and the new state. position is device-only data that tells the
 * caller which list row to update once the request returns.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 评论点赞/取消点赞的请求参数
 */
public class CommentLikeParameterBean extends BaseBean {
    private String commentId;
    /**
     * 一级评论为 -1
     */
    private int rootCommentId;
    private String uuid;
    private String targetId;
    private String targetType;
    /**
     * 1 点赞，0 取消点赞
     */
    private int status;
    /**
     * 评论在列表中的位置，只在本地使用
     */
    private int position;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
