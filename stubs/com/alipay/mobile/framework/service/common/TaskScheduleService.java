/*
 * Stand-in for the mPaaS framework's TaskScheduleService (com.alipay.mobile.framework, not served): runs tasks
 * on a pool of background (daemon) threads, whatever their schedule type.
 */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduleService {

    public enum ScheduleType {
        NORMAL, URGENT
    }

    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "mpaas-task");
        thread.setDaemon(true);
        return thread;
    });

    public Executor acquireExecutor(ScheduleType type) {
        return executor;
    }

    public void parallelExecute(Runnable task, String name) {
        executor.execute(task);
    }
}
