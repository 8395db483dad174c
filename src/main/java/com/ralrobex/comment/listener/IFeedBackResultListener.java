/*
 * An ObservableModel with a success call that carries no data and a failure call that carries a
 * message.
 */
package com.ralrobex.comment.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 意见反馈、评价提交的结果
 */
public interface IFeedBackResultListener extends ObservableModel {
    void onFeedBackCommitSuccess();

    void onFeedBackCommitFail(String msg);
}
