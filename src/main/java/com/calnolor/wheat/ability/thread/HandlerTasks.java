package com.calnolor.wheat.ability.thread;

import android.os.Handler;

/**
 * Task handle for a runnable and the handler it belongs to.
 */
final class HandlerTasks implements TaskHandle {

    private final Handler handler;
    private final Runnable runnable;

    /**
     * Volatile, so a write from any thread becomes visible to readers on other threads without
     * locking.
     */
    private volatile boolean cancelled = false;

    private HandlerTasks(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    static HandlerTasks create(Handler handler, Runnable runnable) {
        return new HandlerTasks(handler, runnable);
    }

}
