/*
 * Hands each new player state, as the raw int from IPlayer, unchanged to
 * LivePlayerView.setPlayerState. The view is held through a weak reference to avoid keeping it
 * alive.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerStateChangedListener
 * @description:视频和播放器状态监听
 */
public class LivePlayerStateChangedListener implements IPlayer.OnStateChangedListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerStateChangedListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<LivePlayerView>(livePlayerView);
    }

    @Override
    public void onStateChanged(int newState) {
        // If the view is gone, the state change is lost; nothing else records it.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.setPlayerState(newState);
        }
    }
}
