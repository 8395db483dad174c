/*
 * Stand-in for the Alpha startup framework's Project (com.alibaba.android.alpha, not served). A project is its
 * tasks between a start and a finish point: its tasks start together once it starts, and it reports completion
 * when the last of them has finished.
 */
package com.alibaba.android.alpha;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;

public class Project {
    private final Task startPoint;

    Project(String name, List<Task> tasks) {
        long[] startedAt = new long[1];
        startPoint = new Task(name + " start") {
            @Override
            public void run() {
                startedAt[0] = SystemClock.uptimeMillis();
            }
        };
        Task finishPoint = new Task(name + " finish") {
            @Override
            public void run() {
                Log.d("==ALPHA==", "project " + name + " finished in "
                        + (SystemClock.uptimeMillis() - startedAt[0]) + " ms");
            }
        };
        for (Task task : tasks) {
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

    public static class Builder {
        private ITaskCreator creator;
        private String name = "AlphaProject";
        private final List<Task> tasks = new java.util.ArrayList<>();

        public Builder withTaskCreator(ITaskCreator taskCreator) {
            creator = taskCreator;
            return this;
        }

        public Builder add(String taskName) {
            if (creator == null) {
                throw new IllegalStateException("no task creator to make " + taskName);
            }
            Task task = creator.createTask(taskName);
            if (task == null) {
                throw new IllegalArgumentException("could not create task " + taskName);
            }
            tasks.add(task);
            return this;
        }

        public Builder setProjectName(String projectName) {
            name = projectName;
            return this;
        }

        public Project create() {
            return new Project(name, tasks);
        }
    }
}
