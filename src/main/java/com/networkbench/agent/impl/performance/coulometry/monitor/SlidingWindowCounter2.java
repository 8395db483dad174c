/*
 * Tracks intervals in a set sorted by start and end, drops those ending more than ten minutes
 * before the newest task's end, and measures the union of what remains. When that union reaches
 * the threshold it sends one error with the new task's stack trace and sets triggered. While
 * triggered, tasks ending within a window of the earliest record's end are ignored, and a later
 * one clears the set so counting starts again. addTask and removeTask share the instance lock.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.errors.AlarmType;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;

import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class SlidingWindowCounter2 {

    private TreeSet<TimeInterval> records;
    /**
     * Compared against the merged length, in the same time units as the intervals; WakeLockModule
     * passes milliseconds.
     */
    private int thresholdCount;
    BatteryErrorReport reporter;
    AlarmType alertType;
    /**
     * Ten minutes, that is 600,000 ms.
     */
    public static final long WINDOW_MILLIS = 10 * 60 * 1000;

    // 上一次计算是否超过阈值，防止重复触发
    protected AtomicBoolean triggered = new AtomicBoolean(false);

    public SlidingWindowCounter2(int thresholdCount, BatteryErrorReport reporter, AlarmType alertType) {
        // Two intervals equal in both start and end compare equal, so the set keeps only one, and
        // removeTask matches on these two values.
        this.records = new TreeSet<TimeInterval>(new Comparator<TimeInterval>() {
            @Override
            public int compare(TimeInterval task1, TimeInterval task2) {
                if (task1.getStart() != task2.getStart()) {
                    return Long.compare(task1.getStart(), task2.getStart());
                }
                return Long.compare(task1.getEnd(), task2.getEnd());
            }
        });
        this.thresholdCount = thresholdCount;
        this.reporter = reporter;
        this.alertType = alertType;

    }

    public synchronized void addTask(final TimeInterval task) {
        if (triggered.get()) { //如果当前处于异常状态
            // Example: the earliest record ends at 1,000,000 and the new task at 1,500,000; the
            // gap of 500,000 is under the window, so the task is dropped while the alert stands.
            if (task.getEnd() - records.first().getEnd() < WINDOW_MILLIS) { //如果不超出一个滑动窗口
                AgentLog.debug("addTask  \u5df2\u7ecf\u89e6\u53d1\u5f02\u5e38,\u4e0d\u518d\u8ba1\u7b97\u6570\u636e, type:" + alertType);
                return;
            }

            //如果超出一个滑动窗口
            AgentLog.debug("addTask  \u8d85\u51fa\u4e86\u6ed1\u52a8\u7a97\u53e3,\u9700\u8981\u6e05\u7a7a\u6570\u636e, type:" + alertType);
            // Clips against the end of the latest-starting record, read before reset() clears the
            // set; the clipped task then opens the new window.
            if (task.getStart() < records.last().getEnd()) {
                //避免task.start和之前的数据区间存在重叠,导致统计数据不准确
                task.setStart(records.last().getEnd());
            }

            reset();
        }
        AgentLog.debug("addTask:" + task.toString());
        records.add(task);
        evictExpired(task.getEnd()); // 按任务的结束时间淘汰过期任务
        long totalTime = getTotalTime();
        // Fires once per window: the flag blocks repeats until a task arrives a full window later
        // and reset() runs.
        if (totalTime >= thresholdCount && (!triggered.get())) {
            AgentLog.debug("\u5360\u7528\u65f6\u95f4\u8ba1\u6570\u7684\u6ed1\u52a8\u7a97\u53e3totalTime \u5df2\u7ecf\u8fbe\u5230\u9608\u503c....." + thresholdCount);
            reporter.addError(alertType, task.getStackTrace());
            triggered.set(true);
            return;
        }

        AgentLog.debug("\u8fd9\u6b21\u5f02\u5e38\u662f\u5426\u53d1\u9001\u8fc7\u4e86 :" + triggered.get());
        AgentLog.debug("addTask  totalTime:" + totalTime + "---  thresholdCount:" + thresholdCount);
    }

    /**
     * Not synchronized, unlike addTask and removeTask; clearing the flag lets counting restart
     * from an empty set.
     */
    public void reset() {
        records.clear();
        triggered.set(false);
    }

    public synchronized void removeTask(final TimeInterval task) {
        records.remove(task);
    }

    private void evictExpired(long newTaskEnd) {
        // Strictly greater, so a record ending exactly 600,000 ms earlier is kept. Scanning stops
        // at the first record still inside the window, so later-starting records with older ends
        // stay.
        while (!records.isEmpty() && (newTaskEnd - records.first().getEnd()) > WINDOW_MILLIS) {
            records.pollFirst(); // 移除排在最前的过期任务
        }
    }

    /**
     * Merges overlapping intervals in start order and sums the union. Example: [0,100], [50,200],
     * [300,400] merge into [0,200] and [300,400], giving 200 + 100 = 300; a start equal to the
     * current end counts as overlap.
     */
    public long getTotalTime() {
        if (records.isEmpty()) {
            return 0;
        }
        long totalTime = 0;
        long currentStart = records.first().getStart();
        long currentEnd = records.first().getEnd();

        for (TimeInterval task : records) {
            if (task.getStart() > currentEnd) {
                // 没有重叠, 累加当前区间的长度
                totalTime += (currentEnd - currentStart);
                // 开始一个新的区间
                currentStart = task.getStart();
                currentEnd = task.getEnd();
            } else {
                // 有重叠, 更新当前区间的结束时间
                currentEnd = Math.max(currentEnd, task.getEnd());
            }
        }

        // 累加最后一个区间的长度
        totalTime += (currentEnd - currentStart);
        return totalTime;
    }

}
