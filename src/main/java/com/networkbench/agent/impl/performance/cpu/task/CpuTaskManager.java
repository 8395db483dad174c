/*
 * Singleton that runs CpuCollectTask objects on one named scheduler thread, so all CPU collection
 * runs one task at a time. scheduleTask wraps each task in a TaskRunner that logs failures instead
 * of passing them on, and records the runner and its future keyed by the task. cancelTask uses
 * those records to take the runner out of the queue and cancel the future with interruption.
 */
package com.networkbench.agent.impl.performance.cpu.task;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.thread.NamedThreadFactory;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 负责任务的执行和删除，这个是单例类。
 */
public class CpuTaskManager {

    private static CpuTaskManager instance;

    private ConcurrentHashMap<CpuCollectTask, Runnable> pendingTasks = new ConcurrentHashMap<>();
    private ConcurrentHashMap<CpuCollectTask, ScheduledFuture> scheduledFutures = new ConcurrentHashMap<>();

    private ScheduledThreadPoolExecutor executor;

    private CpuTaskManager() {
        // With a single thread, a run that sleeps for 360 ms holds up every other scheduled task.
        executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Acme-CpuTask"));
    }

    public static synchronized CpuTaskManager getInstance() {
        if (instance == null) {
            instance = new CpuTaskManager();
        }
        return instance;
    }

    public final void scheduleTask(CpuCollectTask task) {
        if (task == null) {
            return;
        }
        try {
            TaskRunner runner = new TaskRunner(task);
            ScheduledFuture scheduledFuture;
            // Fixed delay counts from the end of one run: with a period of 1000 ms and a run that
            // takes 400 ms, runs start about 1400 ms apart.
            if (task.periodic) {
                scheduledFuture = executor.scheduleWithFixedDelay(runner, task.initialDelay, task.period, TimeUnit.MILLISECONDS);
            } else {
                scheduledFuture = executor.schedule(runner, task.initialDelay, TimeUnit.MILLISECONDS);
            }
            // A second scheduling of the same task object replaces both map entries for that key.
            pendingTasks.put(task, runner);
            scheduledFutures.put(task, scheduledFuture);
        } catch (Throwable th) {
        }
    }

    public final void cancelTask(CpuCollectTask task) {
        if (task == null) {
            return;
        }
        try {
            Runnable runner = (Runnable) pendingTasks.remove(task);
            if (runner != null) {
                executor.remove(runner);
            }
            ScheduledFuture scheduledFuture = (ScheduledFuture) scheduledFutures.remove(task);
            if (scheduledFuture != null) {
                // Cancelling with interruption interrupts a run in progress; in CpuDataCollector,
                // that interrupt ends the 360 ms sleep and is logged.
                scheduledFuture.cancel(true);
            }
            AgentLog.debug("CpuTaskManager cancelTask success." + task.toString());
        } catch (Throwable th) {
            AgentLog.error("CpuTaskManager cancelTask has an error : " + th.getMessage(), th);
        }
    }

    private class TaskRunner implements Runnable {
        private CpuCollectTask task;

        private TaskRunner(CpuCollectTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // With scheduleWithFixedDelay, an exception escaping run would stop all later runs, so
            // catching every Throwable keeps a periodic task alive.
            try {
                task.run();
            } catch (Throwable th) {
                AgentLog.error("TaskRunner run has an error : " + th.getMessage(), th);
            }
        }
    }
}
