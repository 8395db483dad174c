/*
 * Receives the outcome of a batch like-status query: a list of statuses on success, or a message
 * on failure.
 */
package com.ralrobex.comment.listener;

import com.ralrobex.entity.comment.CommentStatusBean;

import java.util.List;

/**
 * 批量查询评论点赞状态的结果
 */
public interface BatchMyCommentListLikeStatusListener {
    void onGetCommentStatusListSuccess(List<CommentStatusBean> commentStatusBeans);

    void onGetCommentStatusListFailure(String msg);
}
