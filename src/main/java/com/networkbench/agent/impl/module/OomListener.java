/*
 * Callback handed the details of an out-of-memory occurrence as an OutOfMemoryInfo.
 */
package com.networkbench.agent.impl.module;

import com.networkbench.agent.impl.crash.oom.OutOfMemoryInfo;

public interface OomListener {

    void onOutOfMemory(OutOfMemoryInfo outOfMemoryInfo);
}
