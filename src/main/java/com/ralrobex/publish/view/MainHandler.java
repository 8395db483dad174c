/*
 * Delivers upload progress to the overlay on the main thread. The manager posts messages with what
 * 10000 and a Float percentage from any thread. This handler is bound to the main looper, so it
 * applies the value to the manager's overlay there, when that overlay exists.
 */
package com.ralrobex.publish.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class MainHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final PublishUploadManager manager;

    MainHandler(PublishUploadManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        if (msg.what == 10000) {
            // msg.obj must hold a Float, because the cast unboxes it; any other object in that
            // slot would throw here.
            float percentValue = (float) msg.obj;
            if (manager.stateOverlay != null) {
                manager.stateOverlay.setProgress(percentValue);
            }

        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
