/*
 * Gives subclasses a main-looper Handler whose messages reach the abstract handleMessage, and
 * every message and post method delegates to that single handler. The handler reaches the host
 * only through a weak reference, so once the host is collected, pending messages are silently
 * skipped.
 */
package com.calnolor.wheat.component.framework.mvvm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

/**
 * 基于Handler机制的Host基类
 * <p>使用内部private Handler
 *
 */
public abstract class MvvmHandlerHost {

    /**
     * One handler per host, bound to the main looper, so a host may be built on any thread and
     * still handle messages on the UI thread.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    public Handler getHandler() {
        return mHandler;
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mHandler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return mHandler.obtainMessage(what, arg1, arg2, obj);
    }

    public boolean hasMessages(int what) {
        return mHandler.hasMessages(what);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * As with Handler, a null token removes every pending callback and message.
     */
    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    public final void removeCallbacks(Runnable token) {
        mHandler.removeCallbacks(token);
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMills) {
        mHandler.sendMessageDelayed(msg, delayMills);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public final boolean post(Runnable runnable) {
        // A zero delay queues the runnable just as Handler.post would.
        return mHandler.postDelayed(runnable, 0);
    }

    public abstract void handleMessage(Message msg);


    @NBSInstrumented
    private static final class WeakHandler extends Handler {

        public transient com.networkbench.agent.impl.instrumentation.NBSRunnableInspect nbsHandler = new com.networkbench.agent.impl.instrumentation.NBSRunnableInspect();
        /**
         * Weak, so queued messages do not keep the host reachable.
         */
        private WeakReference<MvvmHandlerHost> mOuter;

        private WeakHandler(MvvmHandlerHost outer) {
            super(Looper.getMainLooper());
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public final void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            MvvmHandlerHost outer = mOuter.get();
            // If the host has been collected, the message is dropped without any handling.
            if (outer != null) {
                outer.handleMessage(msg);
                super.handleMessage(msg);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);

        }
    }

}
