/*
 * Holds one comment event: an integer operation type and the id of the comment it concerns. The
 * constructor sets both, and the setters can replace either later.
 */
package com.ralrobex.entity.livedate;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 评论操作事件（发表、删除等），在页面间通过 LiveDataBus 传递
 */
public class CommentOperationBean extends BaseBean {
    /**
     * The meaning of each operationType value is set by the code that posts and observes this
     * bean, not here.
     */
    private int operationType;
    private String commentId;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public CommentOperationBean(int operationType, String commentId) {
        this.operationType = operationType;
        this.commentId = commentId;
    }
}
