/*
 * Combined callback for prepared, info and playing-changed events; PlayerView passes -1 as every
 * index.
 */
package com.ralrobex.videoplayer.listener;

import com.aliyun.player.bean.InfoBean;

public interface PlayerEventListener {
    void onPrepared(int index);
    void onInfo(int index, InfoBean info);
    void onPlayingChanged(int index, boolean paused);
}
