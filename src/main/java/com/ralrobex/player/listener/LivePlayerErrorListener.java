/*
 * Relays each ErrorInfo from the player to LivePlayerView.onPlayerError unchanged. The view is
 * reached through a weak reference, so this listener never keeps it from being collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerErrorListener
 * @description:视频和直播错误监听器
 */
public class LivePlayerErrorListener implements IPlayer.OnErrorListener {
    private WeakReference<LivePlayerView> viewRef;

    public LivePlayerErrorListener(LivePlayerView livePlayerView) {
        viewRef = new WeakReference<>(livePlayerView);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // A null here means the view is already gone, and the error is then discarded without
        // effect.
        LivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onPlayerError(errorInfo);
        }
    }
}
