/*
 * Success hands over one CommentListBean page; failure hands over a message.
 */
package com.ralrobex.comment.listener;

import com.ralrobex.entity.comment.CommentListBean;

/**
 * 个人中心评论列表一页数据的结果
 */
public interface MyCommentListDataListener {
    void onGetDateSuccess(CommentListBean commentListBean);

    void onGetDateFailed(String msg);
}
