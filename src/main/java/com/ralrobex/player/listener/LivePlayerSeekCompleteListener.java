/*
 * Reports the end of a seek to LivePlayerView by calling its endSeek method. The view is
 * referenced weakly so the player's listener does not pin it in memory.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerSeekCompleteListener
 * @description:视频和直播拖动完成监听
 */
public class LivePlayerSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerSeekCompleteListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }

    @Override
    public void onSeekComplete() {
        // The seek-complete event is silently dropped once the view has been collected.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.endSeek();
        }
    }
}
