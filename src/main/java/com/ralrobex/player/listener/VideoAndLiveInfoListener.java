/*
 * Relays each InfoBean from the player unchanged to VideoAndLivePlayerView.onInfo. Holding the
 * view through a weak reference keeps the player's listener from extending the view's lifetime.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveInfoListener
 * @description:视频和直播信息监听器
 */
public class VideoAndLiveInfoListener implements IPlayer.OnInfoListener {

    private WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoAndLiveInfoListener(VideoAndLivePlayerView livePlayerView) {
        viewRef = new WeakReference<VideoAndLivePlayerView>(livePlayerView);
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // A null view means it has been collected, and the info event is then dropped.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.onInfo(infoBean);
        }
    }
}
