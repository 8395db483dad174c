/*
 * Startup task that sets the Rong network type and then initialises the IM cache manager with the
 * application context. It passes false as the second Task constructor argument.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.example.baseim.cache.ImCacheManager;

import io.rong.imlib.common.NetUtils;

import java.lang.ref.WeakReference;

public class RongImTask extends Task {
    private WeakReference<Context> contextRef;

    public RongImTask(Context context) {
        super("rongIm", false);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        // Passes the fixed value 2 as the network type.
        NetUtils.setRongNetworkType(2);
        Context context = contextRef.get();
        // The cache manager step is skipped once the weakly held context has been collected, but
        // the network type above is still set.
        if (context != null) {
            ImCacheManager.getInstance().init((Application) context.getApplicationContext());
        }
    }
}
