/*
 * Translates the player's loading callbacks into VideoAndLivePlayerView buffering calls: begin
 * goes to onBufferingStart, progress to onBufferingProgress, and end to onPlayStarted. The view is
 * held weakly, so every callback becomes a no-op after the view is collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveLoadingListener
 * @description:视频和直播加载监听器
 */
public class VideoAndLiveLoadingListener implements IPlayer.OnLoadingStatusListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveLoadingListener(VideoAndLivePlayerView livePlayerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(livePlayerView);
    }

    @Override
    public void onLoadingBegin() {
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onBufferingStart();
        }
    }

    @Override
    public void onLoadingProgress(int percent, float kbps) {
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            // Only the percent value is forwarded; the float kbps argument is unused here.
            videoAndLivePlayerView.onBufferingProgress(percent);
        }
    }

    @Override
    public void onLoadingEnd() {
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            // Loading end is treated as playback having started, so the view hears nothing
            // specifically about loading ending.
            videoAndLivePlayerView.onPlayStarted();
        }
    }
}
