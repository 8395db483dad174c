/*
 * Maps the player's three loading callbacks onto LivePlayerView: begin goes to onLoadingStart,
 * progress to onLoadingProgress, and end to onReadyToPlay. The view sits behind a weak reference,
 * so each callback becomes a no-op once the view has been collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerLoadingListener
 * @description:视频和直播加载监听
 */
public class LivePlayerLoadingListener implements IPlayer.OnLoadingStatusListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerLoadingListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }

    @Override
    public void onLoadingBegin() {
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onLoadingStart();
        }
    }

    @Override
    public void onLoadingProgress(int progress, float duration) {
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            // Only the integer progress reaches the view; the float second argument is not used.
            videoAndLivePlayerView.onLoadingProgress(progress);
        }
    }

    @Override
    public void onLoadingEnd() {
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            // The end of loading is reported to the view as ready-to-play, not as a separate
            // loading-end event.
            videoAndLivePlayerView.onReadyToPlay();
        }
    }
}
