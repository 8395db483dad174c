/*
 * Picks a traffic counter by platform level and forwards calls to it: NetworkStatsTraffic on
 * Android P (API 28) and later, QtaguidTraffic before that.
 */
package com.networkbench.agent.impl.performance.coulometry.traffic;

import android.content.Context;
import android.os.Build;

import com.networkbench.agent.impl.performance.coulometry.monitor.WakeTimeTracker;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.executor.TaskExecutor;

public class TrafficMonitor {

    TrafficCounter counter;

    public TrafficMonitor(Context context, WakeTimeTracker wakeTimeTracker) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            counter = new NetworkStatsTraffic();
        } else {
            counter = new QtaguidTraffic();
        }
    }

    public void refresh() {

        if (counter != null) {
            // The baseline is taken on an executor thread, so it may not be in place yet when
            // refresh returns.
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void tryCatchRun() {
                    counter.refresh();
                }
            });
        }
    }

    public long getDeltaBytes() {
        // Runs synchronously on the caller's thread.
        return counter.getDeltaBytes();
    }
}
