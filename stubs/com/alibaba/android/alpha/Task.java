/*
 * Stand-in for the Alpha startup framework's Task (com.alibaba.android.alpha, not served). A task runs its body
 * run() on the main thread or on a worker, as its constructor marks it (a worker unless told otherwise, as Alpha
 * does), once every task it waits for has finished; when its body has run it reports completion to the tasks that
 * wait for it.
 */
package com.alibaba.android.alpha;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final String name;
    private final boolean inUiThread;
    private final List<Task> successors = new ArrayList<>();
    private final AtomicInteger waitingFor = new AtomicInteger();

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean inUiThread) {
        this.name = name;
        this.inUiThread = inUiThread;
    }

    /** the task's work */
    public abstract void run();

    /** this task starts only once predecessor has finished */
    void after(Task predecessor) {
        predecessor.successors.add(this);
        waitingFor.incrementAndGet();
    }

    void start() {
        Runnable step = () -> {
            try {
                run();
            } catch (RuntimeException e) {
                Log.e("==ALPHA==", "task " + name + " failed", e);
            }
            Log.d("==ALPHA==", "task " + name + " finished");
            for (Task successor : successors) {
                if (successor.waitingFor.decrementAndGet() == 0) {
                    successor.start();
                }
            }
        };
        if (inUiThread) {
            new Handler(Looper.getMainLooper()).post(step);
        } else {
            WORKERS.execute(step);
        }
    }
}
