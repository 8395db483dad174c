/*
 * Computes fps and drop-frame for each flushed window and stores it in FpsMetricsInfo; both
 * methods lock this recorder, so recording and report formatting never interleave.
 */
package com.networkbench.agent.impl.performance.fps;

import java.util.HashMap;

public class FpsRecorder   {


    private FpsMetricsInfo metricsInfo = new FpsMetricsInfo();

    public synchronized void recordFps(String routeName,HashMap<Integer, Integer> frameCounts, long timestamp){
        FpsData fpsData = new FpsData(routeName, frameCounts, timestamp);
        fpsData.computeFps();
        fpsData.computeDropFrame();

        this.metricsInfo.addFpsData(routeName, fpsData);
    }

    public synchronized String formatInfo(){
        return metricsInfo.formatInfo();
    }
}
