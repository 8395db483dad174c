/*
 * Pairs a comment id and a uuid with the int like status for that comment.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 评论的点赞状态（1 已点赞，0 未点赞）
 */
public class CommentStatusBean extends BaseBean {
    /**
     * commentId is an int, while uuid is a string.
     */
    private int commentId;
    private String uuid;
    /**
     * 0 is also the value when the field is absent, so a missing status reads as not liked.
     */
    private int status;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
