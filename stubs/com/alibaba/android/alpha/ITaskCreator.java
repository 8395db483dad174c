/*
 * Stand-in for the Alpha startup framework's ITaskCreator (com.alibaba.android.alpha, not served): makes the task
 * of a name.
 */
package com.alibaba.android.alpha;

public interface ITaskCreator {
    Task createTask(String taskName);
}
