/*
 * Singleton that times main-thread work and reports each duration to registered FrameListeners.
 * init registers a LooperMonitor dispatch listener, valid only while started is true, whose start
 * and end call onFrameBegin and onFrameEnd. init also uses reflection on Choreographer to find a
 * source for a frame's intended vsync time. onFrameEnd measures from the dispatch start, or from
 * that vsync time when run has flagged one, to now. start does nothing until init has run.
 */
package com.networkbench.agent.impl.performance.fps;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import com.networkbench.agent.impl.core.AgentLog;
import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.monitor.LooperMonitor;
import com.networkbench.agent.impl.performance.fps.listener.FrameListener;
import com.networkbench.agent.impl.util.reflect.ReflectUtils;

import java.util.HashSet;

public class FpsThreadMonitor implements Runnable {
    private static final FpsThreadMonitor INSTANCE = new FpsThreadMonitor();
    private volatile boolean started = false;
    /**
     * Slot 0 holds the dispatch start from nanoTime and slot 2 the thread CPU time in ms;
     * onFrameBegin writes both.
     */
    private long[] frameTimestamps = new long[4];

    /**
     * Every method that touches the set synchronizes on the set itself.
     */
    private final HashSet<FrameListener> listeners = new HashSet<>();


    public static FpsThreadMonitor getInstance() {
        return INSTANCE;
    }


    private volatile long frameStartNs = 0;
    private boolean vsyncPending = false;
    private long frameIntervalNs = 1000000000 / 60;

    private Object vsyncReceiver;

    private Choreographer choreographer;
    /**
     * Choreographer's internal frame timing array, read through reflection; init sets it only on
     * API 23 and above.
     */
    private long[] frameInfo;
    private boolean initialized = false;
    private LooperMonitor.DispatchListener frameCallback;

    public boolean isInitialized() {
        return initialized;
    }

    public void init() {
        // Off the main thread the AssertionError is thrown and caught at once, so init only logs a
        // message and carries on.
        boolean judge = Thread.currentThread() != Looper.getMainLooper().getThread();
        if (judge) {
            try {
                throw new AssertionError("must be init in main thread!");
            } catch (Throwable e) {
                Log.i("ApmAgent", "FpsMonitor must be init in main thread!");
            }
        }
        frameCallback = new LooperMonitor.DispatchListener() {
            @Override
            public boolean isValid() {
                // Returns started, so the callback reports itself valid only between start and
                // stop.
                return started;
            }

            @Override
            public void onDispatchStart() {
                super.onDispatchStart();
                onFrameBegin();
            }

            @Override
            public void onDispatchEnd() {
                super.onDispatchEnd();
                onFrameEnd();
            }
        };
        LooperMonitor.register(frameCallback);
        initialized = true;


        this.choreographer = Choreographer.getInstance();
        // API 28 reads the array from the FrameInfo object's mFrameInfo field, later versions from
        // its frameInfo field, and API 23 to 27 from mFrameInfo. API 22 and below keep the display
        // event receiver instead.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Object frameInfo = ReflectUtils.getFieldValue(choreographer, "mFrameInfo", null);
            this.frameInfo = (long[]) ReflectUtils.getFieldValue(frameInfo, "mFrameInfo", (Object) null);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Object frameInfo = ReflectUtils.getFieldValue(choreographer, "mFrameInfo", null);
            this.frameInfo = (long[]) ReflectUtils.getFieldValue(frameInfo, "frameInfo", (Object) null);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Object frameInfo = ReflectUtils.getFieldValue(choreographer, "mFrameInfo", false);
            this.frameInfo = (long[]) ReflectUtils.getFieldValue(frameInfo, "mFrameInfo", false);
        } else {
            this.vsyncReceiver = (ReflectUtils.getFieldValue(choreographer, "mDisplayEventReceiver", null));
        }

        // When the array could not be obtained on API 23 and above, the display event receiver is
        // kept so getIntendedFrameTime still has a source.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && this.frameInfo == null) {
            this.vsyncReceiver = (ReflectUtils.getFieldValue(choreographer, "mDisplayEventReceiver", null));
        }

        AgentLog.debug(FpsModule.TAG, "FpsThreadMonitor#vsyncReceiver : " + vsyncReceiver);
    }

    /**
     * Starts the monitor if needed; before init, start returns early, but the listener is still
     * stored.
     */
    public void addListener(FrameListener listener) {
        if (!started) {
            start();
        }

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(FrameListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Removing the last listener stops the monitor, which makes the dispatch callback
            // report itself invalid.
            if (listeners.isEmpty()) {
                stop();
            }
        }
    }

    private void onFrameBegin() {
        frameTimestamps[0] = System.nanoTime();
        frameTimestamps[2] = SystemClock.currentThreadTimeMillis();
        frameStartNs = frameTimestamps[0];
        synchronized (listeners) {
            for (FrameListener listener : listeners) {
                if (!listener.isDispatching()) {
                    listener.dispatchBegin();
                }
            }
        }
    }

    /**
     * Sets the flag that makes the next onFrameEnd measure from the intended vsync time instead of
     * the dispatch start.
     */
    private void onVsyncReceived(long timestamp) {
        vsyncPending = true;
    }

    private void onFrameEnd() {
        long frameStart = frameStartNs;
        // With a pending vsync the start moves to the intended frame time. For example, a vsync at
        // 100 ms, a dispatch start at 104 ms and an end at 120 ms give 20 ms instead of 16 ms.
        if (vsyncPending) {
            frameStart = getIntendedFrameTime(frameStart);
        }
        long frameEnd = System.nanoTime();
        synchronized (listeners) {
            for (FrameListener listener : listeners) {
                if (listener.isDispatching()) {
                    listener.doFrame(ScreenNameManager.getCurrentActivityName(), frameEnd - frameStart, vsyncPending);
                    listener.dispatchEnd();
                }
            }
        }
        // Cleared after each frame, so a vsync flag applies to one frame only.
        vsyncPending = false;
    }


    public synchronized void start() {

        AgentLog.debug(FpsModule.TAG, "FpsThreadMonitor#onStart");
        if (!initialized) {
            return;
        }
        if (!started) {
            started = true;
        }
    }

    @Override
    public void run() {
        long begin = System.nanoTime();
        try {
            onVsyncReceived(frameStartNs);
        } catch (Exception e) {
            AgentLog.error(FpsModule.TAG, "FpsThreadMonitor", e);
        } finally {
            AgentLog.debug(FpsModule.TAG, "[FpsThreadMonitor#run] inner cost : " + (System.nanoTime() - begin));
        }
    }


    public synchronized void stop() {
        if (!initialized) {
            return;
        }
        if (started) {
            started = false;
        }
    }

    public boolean isStarted() {
        return started;
    }


    /**
     * Falls back to defaultValue when reflection fails. Without the frame info array, the display
     * event receiver that init kept for this case gives the vsync time, in nanoseconds as well.
     */
    private long getIntendedFrameTime(long defaultValue) {
        long intendedFrameTimeNs = defaultValue;
        // API 31 (S) and later read index 2 of the array; API 23 to 30 read index 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && frameInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intendedFrameTimeNs = frameInfo[2];
            } else {
                intendedFrameTimeNs = frameInfo[1];
            }
        } else {
            try {
                Long result = (Long) ReflectUtils.getFieldValue(vsyncReceiver, "mTimestampNanos", defaultValue);
                intendedFrameTimeNs = result.longValue();
            } catch (Throwable e) {
                AgentLog.error(FpsModule.TAG, "FpsThreadMonitor getIntendedFrameTimeNs error: ", e);
            }
        }
        return intendedFrameTimeNs;
    }

    public void unregisterFrameCallback() {
        if (frameCallback != null) {
            LooperMonitor.unregister(frameCallback);
        }
    }
}
