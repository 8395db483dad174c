/*
 * Forwards the player's completion event to LivePlayerView.onCompletion. The view is held only
 * through a weak reference, so registering this listener on the player does not keep the view
 * alive.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerCompletionListener
 * @description:视频和直播播放完成监听
 */
public class LivePlayerCompletionListener implements IPlayer.OnCompletionListener {
    private final WeakReference<LivePlayerView> viewRef;

    public LivePlayerCompletionListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }

    @Override
    public void onCompletion() {
        // get() returns null once the view has been garbage-collected, and the completion event is
        // then dropped.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onCompletion();
        }
    }

}
