/*
 * Stand-in for the Alpha startup framework's ITaskCreator (com.alibaba.android.alpha, not served), under the
 * name the release build gave it: makes the task of a name.
 */
package com.alibaba.android.alpha;

public interface f {
    k a(String taskName);
}
