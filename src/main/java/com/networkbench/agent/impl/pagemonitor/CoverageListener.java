/*
 * Callback that receives a covered width and height when coverage changes.
 */
package com.networkbench.agent.impl.pagemonitor;

public interface CoverageListener {
    void onCoverageChanged(int coveredWidth, int coveredHeight);
}
