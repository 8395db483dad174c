/*
 * Singleton harvest module that measures frame rate per screen. Its frame listener, registered
 * with FpsThreadMonitor on init, receives each main-thread frame's duration and the current
 * activity name. It hands the bookkeeping to a single-thread executor that buckets durations into
 * counts. Every 10 s, or when the screen changes, the executor flushes those counts through
 * recordFps into FpsRecorder. getModuleData later returns the formatted report while the module is
 * enabled.
 */
package com.networkbench.agent.impl.performance.fps;

import android.content.Context;

import com.networkbench.agent.impl.core.AgentLog;
import com.networkbench.agent.impl.core.ModuleOptions;
import com.networkbench.agent.impl.harvest.config.model.HarvestSettings;
import com.networkbench.agent.impl.module.HarvestModule;
import com.networkbench.agent.impl.performance.fps.listener.FrameListener;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.agent.impl.util.concurrent.NamedThreadFactory;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FpsModule implements HarvestModule {
    public static final String TAG = "NBSAgent.FpsModule";

    /**
     * One worker thread, so the runnables posted by doFrame run in order and never overlap on
     * frameCounts or lastRecordTime.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("FpsModuleService"));

    private static FpsModule instance;

    private AtomicBoolean enabled = new AtomicBoolean(false);

    private FpsModule() {

    }

    public static synchronized FpsModule getInstance() {
        if (instance == null) {
            instance = new FpsModule();
        }
        return instance;
    }

    private final FrameListener frameListener = new FrameListener() {

        // About 16,666,666 ns, one frame at 60 Hz; the integer division drops the fraction.
        private final long frameIntervalNs = 1000000000 / 60;
        private final ConcurrentHashMap<Integer, Integer> frameCounts = new ConcurrentHashMap<>();

        // Read and written only on the executor thread; it starts at listener creation, so the
        // first time-based flush comes 10 s after that.
        private long lastRecordTime = System.nanoTime();
        private String routeName = "";

        @Override
        public void doFrame(final String route, final long frameTimeNs, final boolean vsyncPending) {
            // When RandomHolder.isEmpty reports no stored route, the incoming one is adopted so
            // the first frame is not seen as a route change.
            if (RandomHolder.isEmpty(routeName)) {
                routeName = route;
            }
            // Captured before routeName is overwritten below, so the runnable compares this
            // frame's route with the previous one and flushes the old counts under the old name.
            final String previousRoute = routeName;
            // Wall-clock time of this frame, used as the sample's timestamp if this frame triggers
            // a flush.
            long currentTimeMillis = System.currentTimeMillis();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long curTime = System.nanoTime();
                        // flush the collected frames every 10 s or when the route changes
                        boolean recordNeed = ((curTime - lastRecordTime) >= 10000000000L);
                        if (recordNeed || !route.equals(previousRoute)) {
                            // The copy goes to FpsData and the live map is cleared, so the new
                            // window starts empty; the current frame is then counted into that new
                            // window.
                            HashMap<Integer, Integer> deepCopyMap = new HashMap<>(frameCounts);
                            frameCounts.clear();
                            recordFps(previousRoute, deepCopyMap, currentTimeMillis);
                            lastRecordTime = curTime;
                        }

                        // Bucket = duration / interval: a 40 ms frame gives 40,000,000 /
                        // 16,666,666 = 2, and a 10 ms frame gives 0.
                        int frameLevel = (int) (frameTimeNs / frameIntervalNs);
                        if (frameCounts.containsKey(frameLevel)) {
                            int frameCount = frameCounts.get(frameLevel);
                            frameCount++;
                            frameCounts.put(frameLevel, frameCount);
                        } else {
                            frameCounts.put(frameLevel, 1);
                        }
                    } catch (Throwable e) {
                        AgentLog.debug(TAG, "doFrame  error-->" + e.getMessage());
                    }
                }
            });

            routeName = route;
        }
    };

    volatile FpsRecorder fpsRecorder = new FpsRecorder();

    public FrameListener getFrameListener() {
        return frameListener;
    }

    @Override
    public void initModule(Context context, ModuleOptions config, HarvestSettings settings, int moduleStatus) {
        try {
            AgentLog.debug(TAG, "FpsModuleWrapperinitModule");
            FpsThreadMonitor.getInstance().init();
            FpsThreadMonitor.getInstance().addListener(frameListener);
            enabled.set(true);
        } catch (Throwable e) {
            AgentLog.debug(TAG, "FpsModuleWrapperinitModule error:" + e.getMessage());
        }
    }

    @Override
    public String getModuleData() {
        // enabled is set only after initModule has initialized the monitor and added the listener.
        if (enabled.get()) {
            return fpsRecorder.formatInfo();
        } else {
            return "";
        }
    }

    @Override
    public void harvestRestart() {
        // Re-runs initModule with null options and settings, which initModule does not read.
        initModule(AgentConfig.getInstance().getContext(), null, null, 0);
    }

    @Override
    public void harvestStop() {
        if (enabled.get()) {
            FpsThreadMonitor.getInstance().removeListener(frameListener);
            FpsThreadMonitor.getInstance().unregisterFrameCallback();
        }
    }

    public void recordFps(String routeName, HashMap<Integer, Integer> frameCounts, long timestamp) {
        fpsRecorder.recordFps(routeName, frameCounts, timestamp);
    }

    @Override
    public String getModuleName() {
        return null;
    }
}
