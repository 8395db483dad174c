/*
 * Reports each completed seek to VideoAndLivePlayerView.onSeekComplete. The view is held only
 * weakly, so the player holding this listener does not keep the view alive.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: VideoAndLiveSeekCompleteListener
 * @description:视频和直播拖动监听
 */
public class VideoAndLiveSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    private WeakReference<VideoAndLivePlayerView> viewRef;
    public VideoAndLiveSeekCompleteListener(VideoAndLivePlayerView playerView){
        viewRef = new WeakReference<VideoAndLivePlayerView>(playerView);
    }
    @Override
    public void onSeekComplete() {
        // A collected view makes get() return null, and the seek-complete event is then silently
        // lost.
        VideoAndLivePlayerView videoAndLivePlayerView = viewRef.get();
        if(videoAndLivePlayerView!=null){
            videoAndLivePlayerView.onSeekComplete();
        }
    }
}
