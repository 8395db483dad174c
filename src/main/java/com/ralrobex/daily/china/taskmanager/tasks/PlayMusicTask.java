package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.cicada.player.utils.Logger;
import com.ralrobex.musicplayer.PlayerManagerUtils;

import java.lang.ref.WeakReference;

public class PlayMusicTask extends Task {
    private WeakReference<Context> contextRef;

    public PlayMusicTask(Context context) {
        // The false flag is passed on to the Task constructor, as in the rongIm and umengInit tasks.
        super("playMusic", false);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        //播放器
        PlayerManagerUtils.init();
        // Console logging is turned off; get() may return null once the context is collected.
        Logger.getInstance(contextRef.get()).enableConsoleLog(false);
    }
}
