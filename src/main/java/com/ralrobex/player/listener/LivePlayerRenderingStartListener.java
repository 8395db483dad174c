/*
 * Tells LivePlayerView when the player renders its first frame by calling onRenderingStart. The
 * view is held weakly, so this listener does not keep it alive after it is released.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerRenderingStartListener
 * @description:视频和直播首帧渲染监听
 */
public class LivePlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {
    private final WeakReference<LivePlayerView> viewRef;

    public LivePlayerRenderingStartListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }

    @Override
    public void onRenderingStart() {
        // If the view has been collected, get() returns null and the event is dropped.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onRenderingStart();
        }
    }
}
