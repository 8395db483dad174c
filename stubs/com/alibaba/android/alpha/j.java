/*
 * Stand-in for the Alpha startup framework's Project (com.alibaba.android.alpha, not served), under the names
 * the release build gave it. A project is its tasks between a start and a finish point: its tasks start
 * together once it starts, and it reports completion when the last of them has finished. Builder j.b:
 * a(creator) names the task creator, b(name) adds the task the creator makes of that name, a(name) names the
 * project, a() makes it.
 */
package com.alibaba.android.alpha;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;

public class j {
    private final k startPoint;

    j(String name, List<k> tasks) {
        long[] startedAt = new long[1];
        startPoint = new k(name + " start") {
            @Override
            public void c() {
                startedAt[0] = SystemClock.uptimeMillis();
            }
        };
        k finishPoint = new k(name + " finish") {
            @Override
            public void c() {
                Log.d("==ALPHA==", "project " + name + " finished in "
                        + (SystemClock.uptimeMillis() - startedAt[0]) + " ms");
            }
        };
        for (k task : tasks) {
            task.after(startPoint);
            finishPoint.after(task);
        }
        if (tasks.isEmpty()) {
            finishPoint.after(startPoint);
        }
    }

    void start() {
        startPoint.start();
    }

    public static class b {
        private f creator;
        private String name = "AlphaProject";
        private final List<k> tasks = new java.util.ArrayList<>();

        public b a(f taskCreator) {
            creator = taskCreator;
            return this;
        }

        public b b(String taskName) {
            if (creator == null) {
                throw new IllegalStateException("no task creator to make " + taskName);
            }
            k task = creator.a(taskName);
            if (task == null) {
                throw new IllegalArgumentException("could not create task " + taskName);
            }
            tasks.add(task);
            return this;
        }

        public b a(String projectName) {
            name = projectName;
            return this;
        }

        public j a() {
            return new j(name, tasks);
        }
    }
}
