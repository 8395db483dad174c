/*
 * Wraps one SAID request in a Runnable so it can run off the caller's thread. The constructor
 * captures the arguments, and run forwards them in order to getSAID on the SaidManager singleton.
 * Any Throwable from that call is reported to the callback as failure code 10000 with the
 * exception message, then logged. The caller therefore gets a failure notice even when the call
 * throws.
 */
package com.zx.said;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.zx.sdk.api.SAIDCallback;

// 异步获取SAID
@NBSInstrumented
public class SaidTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final String appId;
    public final String appKey;
    public final String deviceId;
    public final String userId;
    public final String extra;
    public final String sceneCode;
    public final SAIDCallback callback;

    public SaidTask(SaidManager ctx, String appId, String appKey, String deviceId, String accountId,
                          String extra, String sceneCode, SAIDCallback callback) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        // The accountId argument is kept as userId and passed in the user position of getSAID.
        this.userId = accountId;
        this.extra = extra;
        this.sceneCode = sceneCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            SaidManager.getInstance().getSAID(appId, appKey, deviceId, userId, extra, sceneCode, callback);
        } catch (Throwable e) {
            // A null callback only skips the failure notice; the error is still logged.
            if (callback != null) callback.onFailed(10000, e.getMessage());
            LogUtil.error(e, StringUtil.newBuilder("ZXManager.getSAID() failed: "));
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
