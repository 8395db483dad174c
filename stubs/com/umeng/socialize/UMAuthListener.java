/*
 * Stand-in for UMeng Share's UMAuthListener (com.umeng.socialize, not served): the answer to a third-party
 * sign-in, with the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    default void onStart(SHARE_MEDIA platform) {
    }

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
