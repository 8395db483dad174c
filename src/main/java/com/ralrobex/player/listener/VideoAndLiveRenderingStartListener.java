/*
 * Calls VideoAndLivePlayerView.onRenderingStart when the player reports its first rendered frame.
 * The view is held through a weak reference so the listener never prevents it from being
 * collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveRenderingStartListener
 * @description:视频和直播首帧渲染监听器
 */
public class VideoAndLiveRenderingStartListener implements IPlayer.OnRenderingStartListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveRenderingStartListener(VideoAndLivePlayerView livePlayerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(livePlayerView);
    }

    @Override
    public void onRenderingStart() {
        // After the view has been collected, get() yields null and the first-frame event is
        // dropped.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onRenderingStart();
        }
    }
}
