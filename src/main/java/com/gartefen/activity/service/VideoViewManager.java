/*
 * Bound service that owns one PLVideoView set up for live streaming and hands it to bound clients
 * through ManagerBind. The view is built in onCreate and rebuilt by getVideoView when it is null;
 * onDestroy stops playback only while it is playing.
 */
package com.gartefen.activity.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoViewManager extends Service {

    ManagerBind iBinder = new ManagerBind();

    private PLVideoView mVideoView;

    @Override
    public void onCreate() {
        super.onCreate();
        _init();
    }

    private void _init() {
        //        組件初始化
        mVideoView = new PLVideoView(this);
        mVideoView.setBackgroundColor(Color.BLACK);
        AVOptions options = new AVOptions();
        // Option keys are plain strings read by the player library, so a wrong key name is not
        // caught at compile time.
        options.setInteger("live-streaming", 1);

        // CACHE_BUFFER_DURATION 表示缓存时间长度
        options.setInteger("cache-buffer-duration", 2000);
        // 限制指定缓存时间的最大的缓存空间（以免系统没有剩余空间，或者播放无限制消耗流量）
        options.setInteger("max-cache-buffer-duration", 4000);

        // 准备好时不自动播放
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a playing view is stopped and dropped; an idle view keeps its reference.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    public PLVideoView getVideoView() {
        if (mVideoView == null) {
            _init();
        }
        return mVideoView;
    }

    public class ManagerBind extends Binder {
        public VideoViewManager getManager() {
            return VideoViewManager.this;
        }

    }
}
