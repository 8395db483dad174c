/*
 * Stand-in for UMeng Share's UMShareListener (com.umeng.socialize, not served): the answer to a share.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
