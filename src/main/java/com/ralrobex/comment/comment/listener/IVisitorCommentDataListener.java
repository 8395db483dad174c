/*
 * Callback for loading a comment list, receiving the CommentListBean on success or an error
 * message string on failure.
 */
package com.ralrobex.comment.comment.listener;

import com.ralrobex.entity.comment.CommentListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface IVisitorCommentDataListener extends ObservableModel {
    void onGetCommentListSuccess(CommentListBean o);

    void onGetCommentListFail(String errMsg);
}
