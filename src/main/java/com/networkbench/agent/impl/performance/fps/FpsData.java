/*
 * Turns one window of frame-duration counts for a route into an average frame rate and a weighted
 * drop-frame score. The map's keys are frame durations in whole 60 Hz intervals, and its values
 * are how many frames fell in each. computeFps and computeDropFrame each read that map and store a
 * result rounded to two decimals in fps or dropFrame. Both fields stay 0 until their method is
 * called, and FpsRecorder calls both right after construction.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.core.AgentLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FpsData {

    String routeName;
    long timestamp;
    /**
     * Keyed by frame duration divided by the 60 Hz interval (0 for under about 16.7 ms) and valued
     * by frame count; the constructor keeps the caller's map itself.
     */
    HashMap<Integer, Integer> frameCounts;

    double fps;
    double dropFrame;

    public FpsData(String routeName, HashMap<Integer, Integer> frameCounts, long timestamp){
        this.routeName = routeName;
        this.frameCounts = frameCounts;
        this.timestamp = timestamp;
    }
    public double getFps() {
        return fps;
    }

    public double getDropFrame() {
        return dropFrame;
    }

    /**
     * Treats each key as that many intervals of time, except key 0, which counts one interval per
     * frame, and scales frames per interval to 60. Example: {0:50, 1:5, 2:2} gives 57 frames over
     * 50+5+4 = 59 intervals, so 60*57/59 = 57.966, stored as 57.97. Null or empty input yields 60.
     */
    public void computeFps() {
        try {
            if (this.frameCounts == null) {
                this.fps = 60;
                return;
            }
            if (this.frameCounts.isEmpty()) {
                this.fps = 60;
                return;
            }
            Iterator<Map.Entry<Integer, Integer>> iterator = this.frameCounts.entrySet().iterator();
            int totalFrameCount = 0;
            int realTimestamp = 0;
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                totalFrameCount += entry.getValue();
                Integer curTotalTime;
                if (entry.getKey().intValue() == 0) {
                    curTotalTime = entry.getValue();
                } else {
                    curTotalTime = entry.getKey() * entry.getValue();
                }
                realTimestamp += curTotalTime.intValue();
            }
            double fps = 60;
            if (realTimestamp != 0) {
                fps = 60 * ((double) totalFrameCount / realTimestamp);
            }
            // Locale.ROOT keeps the decimal separator a dot, so parseDouble can read the formatted
            // text back whatever the device locale.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            this.fps = Double.parseDouble(decimalFormat.format(fps));
            AgentLog.debug(FpsModule.TAG, "FpsData getFpsData fps:" + this.fps);
        } catch (Throwable e) {
            // On any failure fps keeps its earlier value and the error is only logged.
            AgentLog.error(FpsModule.TAG, "FpsData getFpsData error:" + e.getMessage(), e);
        }
    }

    public void computeDropFrame() {
        if (this.frameCounts == null) {
            this.dropFrame = 0;
        } else {
            if (this.frameCounts.isEmpty()) {
                this.dropFrame = 0;
            } else {
                double dropFrame = calcDropFrame(this.frameCounts);
                DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                this.dropFrame = Double.parseDouble(decimalFormat.format(dropFrame));
                AgentLog.debug(FpsModule.TAG, "FpsData getFpsData dropFrame:" + this.dropFrame);
            }
        }
    }

    /**
     * Sums level * 2^level * frames for each severity level and divides by total frames plus the
     * summed key*count time, where key 0 adds no time. Example: {0:50, 1:5, 2:2} puts 7 frames at
     * level 1, so drop = 1*2*7 = 14 over 57 + 9 = 66, giving 0.21 after rounding.
     */
    public double calcDropFrame(Map<Integer, Integer> map) {
        if (map.isEmpty()) {
            return 0.0d;
        }
        Map<Integer, Integer> levelMap = new HashMap<>();

        int totalFrameCount = 0;
        int totalRealTimestamp = 0;

        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            int timestamp = entry.getKey();
            int frameCount = entry.getValue();
            totalFrameCount += frameCount;
            totalRealTimestamp += timestamp * frameCount;
            int level = frameLevel(timestamp);
            int sum = 0;
            if (levelMap.containsKey(level)) {
                sum += levelMap.get(level);
            }
            levelMap.put(level, sum + frameCount);
        }
        double drop = 0.0d;
        double dropTotal = (double) totalFrameCount + totalRealTimestamp;
        if (dropTotal == 0.0d) {
            return 0.0d;
        }
        // each level is weighted exponentially by its severity
        for (Map.Entry<Integer, Integer> entry : levelMap.entrySet()) {
            int level = entry.getKey();
            int frameCount = entry.getValue();
            drop += level * Math.pow(2, level) * frameCount;
        }

        return drop / dropTotal;
    }

    /**
     * Maps a duration in intervals to a severity: 1–2 → 1, 3–6 → 2, 7–13 → 3, 14–24 → 4, 25 and up
     * → 5, and 0 or negative → 0, so on-time frames add nothing to the drop score.
     */
    private int frameLevel(int timestamp) {
        int level = 0;
        if (timestamp == 1 || timestamp == 2) {
            level = 1;
        } else if (timestamp >= 3 && timestamp <= 6) {
            level = 2;
        } else if (timestamp >= 7 && timestamp <= 13) {
            level = 3;
        } else if (timestamp >= 14 && timestamp <= 24) {
            level = 4;
        } else if (timestamp >= 25) {
            level = 5;
        }
        return level;
    }
}
