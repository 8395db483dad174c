/*
 * Reports a like request's server reply, the sent status and the derived flag, or a failure.
 */
package com.ralrobex.common.interact.like.callback;

public interface LikeCallback {
     void onSuccess(String content, String status,String isLike);

     void onFailed(String msg);
}
