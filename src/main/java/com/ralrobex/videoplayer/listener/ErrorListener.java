/*
 * Callback that receives the ErrorInfo when PlayerView forwards a playback error.
 */
package com.ralrobex.videoplayer.listener;

import com.aliyun.player.bean.ErrorInfo;

public interface ErrorListener {
    void onError(ErrorInfo info);
}
