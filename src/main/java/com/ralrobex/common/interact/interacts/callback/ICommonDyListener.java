/*
 * Callback pair for batch comment-like requests, receiving the returned comment items or an error
 * message.
 */
package com.ralrobex.common.interact.interacts.callback;

import com.ralrobex.entity.custom.content.CommentItem;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface ICommonDyListener extends ObservableModel {
    void onInteractDataSuccess( List<CommentItem> list);
    void onInteractDataError(String msg);
}
