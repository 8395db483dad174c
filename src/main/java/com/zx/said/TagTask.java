/*
 * Runs one tag lookup off the caller's thread. run passes the stored bizKey and callback to getTag
 * on the SaidManager singleton. If that throws, the callback, when set, receives failure code
 * 10000 with the exception message, and the error is then logged.
 */
package com.zx.said;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.zx.sdk.api.Callback;

// 异步获取Tag
@NBSInstrumented
public class TagTask  implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final String bizKey;
    public final Callback callback;

    public TagTask(SaidManager ctx, String bizKey, Callback callback) {
        this.bizKey = bizKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            SaidManager.getInstance().getTag(bizKey, callback);
        } catch (Throwable e) {
            // The null check lets a fire-and-forget caller omit the callback and still have the
            // failure logged.
            if (callback != null) callback.onFailed(10000,e.getMessage());
            LogUtil.error(e, StringUtil.newBuilder("ZXManager.getTag() failed: "));
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
