/*
 * Delivers the server's status list for a batch query, or a failure message.
 */
package com.ralrobex.common.interact.like.callback;

import com.ralrobex.entity.comment.DisplayWorkInfoBean;

import java.util.List;

public interface QueryLikeStatusCallback {

     void onSuccess(List<DisplayWorkInfoBean> data);

     void onFailed(String msg);
}
