/*
 * Forwards the player's completion event to VideoAndLivePlayerView.onCompletion. The view is held
 * only through a weak reference, so the player keeping this listener does not keep the view from
 * being garbage-collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveCompletionListener
 * @description:视频和直播播放完成监听
 */
public class VideoAndLiveCompletionListener implements IPlayer.OnCompletionListener {

    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveCompletionListener(VideoAndLivePlayerView playerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(playerView);
    }

    @Override
    public void onCompletion() {
        // A null here means the view was collected, and the completion event is then ignored.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onCompletion();
        }
    }

}
