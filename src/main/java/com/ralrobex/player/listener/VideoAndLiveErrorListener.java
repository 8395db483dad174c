/*
 * Passes each ErrorInfo from the player to VideoAndLivePlayerView.onErrorInfo without inspecting
 * it. The view is held weakly so registering this listener cannot keep the view alive after it is
 * released.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveErrorListener
 * @description:视频和直播错误监听器
 */
public class VideoAndLiveErrorListener implements IPlayer.OnErrorListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveErrorListener(VideoAndLivePlayerView livePlayerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(livePlayerView);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Once the view has been collected, get() returns null and the error is discarded with no
        // fallback.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onErrorInfo(errorInfo);
        }

    }

}
