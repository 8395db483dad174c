/*
 * Carries the author name and text of the comment being replied to, each stored and returned
 * unchanged with no length or null handling.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 被回复的上级评论
 */
public class ParentCommentVoBean extends BaseBean {
    private String fromUserName;
    private String commentContent;

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
