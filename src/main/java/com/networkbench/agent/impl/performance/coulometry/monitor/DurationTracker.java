/*
 * Keeps a list of time intervals and the total time they cover, counting overlaps only once. Every
 * addInterval sorts the list by start time and computes the total again by merging overlapping
 * intervals, so the total always matches the whole list.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DurationTracker {
    private List<TimeInterval> intervals;
    private long totalDuration;

    public DurationTracker() {
        intervals = Collections.synchronizedList(new ArrayList<TimeInterval>());
        totalDuration = 0L;
    }

    /**
     * After this add the list is never empty, so computeTotalDuration can read index 0.
     */
    public void addInterval( TimeInterval interval) {
        this.intervals.add(interval);
        computeTotalDuration(); // 这样可以覆盖,直接计算
    }

    public List<TimeInterval> getIntervals() {
        return intervals;
    }

    /**
     * Example: [0,10], [5,20] and [30,40] merge into the blocks 0..20 and 30..40, giving 20 + 10 =
     * 30. An interval that starts exactly at the current block end joins that block.
     */
    private void computeTotalDuration() {//计算并合并重叠的
        totalDuration = 0l;

        class IntervalStartComparator implements Comparator<TimeInterval> {//按开始时间比较
            @Override
            public int compare(TimeInterval h1, TimeInterval h2) {
                return Long.compare(h1.start, h2.start);
            }
        }
        Collections.sort(intervals, new IntervalStartComparator());//日期排序
        long blockStart = intervals.get(0).start;//第一个的首个
        long blockEnd = intervals.get(0).end;//第一个的最后一个
        for (int i = 1; i < intervals.size(); i++) {
            TimeInterval interval = intervals.get(i);
            if (interval.start > blockEnd) {//下一段的头大于当前尾(不重复了)
                totalDuration += blockEnd - blockStart;

                blockStart = interval.start;//下一个开始
            }

            // 可能有超出上一个的大小,合并一起算
            blockEnd = Math.max(blockEnd, interval.end);//根据最长的算
        }
        // 加上最后一段
        totalDuration += blockEnd - blockStart;
     }

    /**
     * The long total is narrowed to int with a plain cast.
     */
    public int getTotalDuration() {
        return (int) totalDuration;
    }
}
