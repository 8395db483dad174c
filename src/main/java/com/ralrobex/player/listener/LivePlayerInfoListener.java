/*
 * Passes each InfoBean reported by the player straight to LivePlayerView.onPlayerInfo. The view is
 * held weakly so the player's listener does not extend the view's lifetime.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerInfoListener
 * @description:视频和直播信息监听器
 */
public class LivePlayerInfoListener implements IPlayer.OnInfoListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerInfoListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }
    @Override
    public void onInfo(InfoBean infoBean) {
        // After the view is collected, get() yields null and the info event is ignored.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onPlayerInfo(infoBean);
        }
    }
}
