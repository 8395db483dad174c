/*
 * Forwards the player's prepared event to LivePlayerView.onPrepared. The view is held through a
 * weak reference so the listener cannot keep it in memory.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerPreparedListener
 * @description:视频和直播加载完成监听
 */
public class LivePlayerPreparedListener implements IPlayer.OnPreparedListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerPreparedListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<LivePlayerView>(livePlayerView);
    }

    @Override
    public void onPrepared() {
        // A null result means the view was collected, and the prepared event is then ignored.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onPrepared();
        }
    }

}
