/*
 * Base for tasks that run either synchronously through start or on the normal pool through
 * startAsync. A volatile cancel flag is cleared on each start and set by cancel; the async path
 * checks it once before onStart and logs any Throwable instead of letting it escape.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.Logger2;

@NBSInstrumented
public abstract class BaseTask implements Task, Runnable {
    /**
     * Volatile so a cancel from one thread is seen by the pool thread that checks it.
     */
    private volatile boolean bCancel;
    public transient com.networkbench.agent.impl.instrumentation.NBSRunnableInspect nbsHandler = new com.networkbench.agent.impl.instrumentation.NBSRunnableInspect();


    protected abstract void onStart();

    protected void onCancel() {
    }

    protected abstract String getTaskTag();

    public void start() {
        Logger2.info(getTaskTag(), "start task");
        // Clearing the flag lets a cancelled task be started again.
        bCancel = false;
        onStart();
    }

    public void cancel() {
        Logger2.info(getTaskTag(), "cancel task");
        bCancel = true;
        onCancel();
    }

    public void startAsync() {
        bCancel = false;
        // The returned handle is dropped; stopping relies only on the flag, which is read once
        // when run begins and cannot interrupt an onStart already underway.
        ThreadPoolUtil.submitNormal(this);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Logger2.info(getTaskTag(), "start task async");

        try {
            // Example: startAsync followed by cancel before a worker picks it up skips onStart,
            // leaving only the start log.
            if (!bCancel) {
                onStart();
            }
        } catch (Throwable e) {
            Logger2.error(getTaskTag(), "task exception:", e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);


    }

    public boolean isCancel() {
        return bCancel;
    }

}
