/*
 * Delays a pause until a second message confirms it. Message 0 only raises a pending flag, and
 * message 1 pauses the weakly held view if that flag is set. A message 1 with no earlier 0 does
 * nothing, and several 0s in a row still produce a single pause. Each message is wrapped in
 * instrumentation pre- and post-run calls.
 */
package com.ralrobex.player.listener;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.player.widget.LivePlayerView;

import java.lang.ref.WeakReference;

/**
 * @className: LivePlayerPauseHandler
 * @description: 消息0记录暂停意图，消息1时若有暂停意图则交给播放器处理
 */
@NBSInstrumented
public class LivePlayerPauseHandler extends Handler {
    private WeakReference<LivePlayerView> weakReference;
    /**
     * Pending-pause flag. It is cleared only when a message 1 arrives while the view is still
     * alive, so it stays true if the view has already been collected.
     */
    private boolean intentPause;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public LivePlayerPauseHandler(LivePlayerView videoAndLivePlayerView) {
        this.weakReference = new WeakReference<>(videoAndLivePlayerView);
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);

        if (msg.what == 0) {
            intentPause = true;
        }

        if (msg.what == 1) {
          LivePlayerView videoAndLivePlayerView = weakReference.get();
            if (videoAndLivePlayerView != null && intentPause) {
                videoAndLivePlayerView.onPause();
                intentPause = false;
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
