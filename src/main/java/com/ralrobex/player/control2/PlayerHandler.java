/*
 * Resumes the player only after a pause was recorded. Message 0 sets the pause mark, and a later
 * message 1 resumes the referenced view and clears the mark. Other codes are ignored. The view is
 * held weakly, so once it is collected, message 1 does nothing.
 */
package com.ralrobex.player.control2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 播放器的状态保护
 */
@NBSInstrumented
public class PlayerHandler extends Handler {
    /**
     * 当前被引用的对象
     */
    private WeakReference<VideoAndLivePlayerView> weakReference;
    /**
     * Stays set until a message 1 finds a live view, so repeated 1s resume at most once per
     * recorded pause.
     */
    private boolean intentPause;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public PlayerHandler(VideoAndLivePlayerView reference) {
        // 初始化弱引用
        weakReference = new WeakReference<>(reference);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(@NonNull Message msg) {
        // The instrumentation pre and post calls bracket all message handling.
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        if (msg.what == 0) {
            intentPause = true;
        }
        if (msg.what == 1) {
            VideoAndLivePlayerView playerView = weakReference.get();
            if (playerView != null && intentPause) {
                playerView.resume();
                intentPause = false;
            }
       }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
