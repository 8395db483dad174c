/*
 * Reports the player's prepared event to VideoAndLivePlayerView as onMediaInfoReady. The view is
 * referenced weakly so that this listener, held by the player, does not keep the view in memory.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLivePreparedListener
 * @description:视频和直播准备完成监听器
 */
public class VideoAndLivePreparedListener implements IPlayer.OnPreparedListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLivePreparedListener(VideoAndLivePlayerView playerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(playerView);
    }

    @Override
    public void onPrepared() {
        // If get() returns null, the view is gone and the prepared event is ignored.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onMediaInfoReady();
        }
    }
}
