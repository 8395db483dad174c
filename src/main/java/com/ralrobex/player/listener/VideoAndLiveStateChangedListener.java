/*
 * Forwards each new player state, the raw int from IPlayer, to
 * VideoAndLivePlayerView.onPlayerStateChanged with no mapping. The view is held weakly so this
 * listener does not extend its lifetime.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveStateChangedListener
 * @description:视频和直播状态改变监听器
 */
public class VideoAndLiveStateChangedListener implements IPlayer.OnStateChangedListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveStateChangedListener(VideoAndLivePlayerView livePlayerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(livePlayerView);
    }

    @Override
    public void onStateChanged(int state) {
        // When the view has been collected, the state change is dropped and not stored anywhere.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onPlayerStateChanged(state);
        }
    }
}
