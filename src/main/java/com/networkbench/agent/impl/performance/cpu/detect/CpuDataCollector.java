/*
 * Turns two per-thread CPU snapshots and the process CPU time spent between them into (thread
 * name, share of process CPU) pairs, sorted from highest share down. reportCpuUsage hands that
 * list to the given CpuDataManager and then records the wrapper's own data manager into it.
 * calculateCpuUsage does the arithmetic and ThreadCpuComparator does the ordering.
 */
package com.networkbench.agent.impl.performance.cpu.detect;

import android.util.Pair;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.core.CpuProvider;
import com.networkbench.agent.impl.performance.cpu.task.CpuCollectTask;
import com.networkbench.agent.impl.performance.cpu.model.CpuDataManager;
import com.networkbench.agent.impl.performance.cpu.model.ThreadSnapshot;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public class CpuDataCollector {
    public long lastCollectTime;
    public long lastCpuTime;
    public long lastAppCpuTime;
    public long lastThreadCpuTime;
    public CpuCollectTask cpuData;

    public CpuModuleConfig config;

    public CpuDataCollector(CpuProvider cpuProvider) {
        this.cpuProvider = cpuProvider;
    }

    public CpuProvider cpuProvider;

    public final void reportCpuUsage(float currentProcessCpuDelta, Map<Integer, ThreadSnapshot> lastThreadCPUStateMap, Map<Integer, ThreadSnapshot> currentThreadCPUStateMap, CpuDataManager cpuManager) {

        // The list passed here is null when either map is empty or the process delta is not
        // positive.
        cpuManager.record(calculateCpuUsage(currentProcessCpuDelta, lastThreadCPUStateMap, currentThreadCPUStateMap));

        cpuManager.record(CpuModuleWrapper.getInstance().getCpuDataManager());
    }

    /**
     * Threads are paired by map key, and only keys in the earlier map are visited, so threads that
     * first appear in the current snapshot are not reported.
     */
    private static LinkedList calculateCpuUsage(float currentProcessCpuDelta, Map<Integer, ThreadSnapshot> lastThreadCPUStateMap, Map<Integer, ThreadSnapshot> currentThreadCPUStateMap) {

        // 找出每个线程在两个快照时间点之间花费的CPU时间
        LinkedList<Pair<String, Double>> threadCpuUsageList = null;

        if (lastThreadCPUStateMap.isEmpty() || currentThreadCPUStateMap.isEmpty() || currentProcessCpuDelta <= 0.0f) {
            return threadCpuUsageList;
        }
        threadCpuUsageList = new LinkedList<>();

        for (Map.Entry<Integer, ThreadSnapshot> entry : lastThreadCPUStateMap.entrySet()) {
            Integer threadKey = entry.getKey();
            ThreadSnapshot prevStat = entry.getValue();

            // 如果某个线程在上次快照或当前快照中没有获取到，忽略该线程
            if (prevStat == null) {
                continue;
            }
            ThreadSnapshot nowStat = currentThreadCPUStateMap.get(threadKey);
            // A key whose thread name changed between snapshots is treated as a different thread
            // and skipped, so its CPU time is not mixed in.
            if (nowStat == null || !nowStat.threadName.equals(prevStat.threadName)) {
                continue;
            }
            double threadCpuTimeDelta = nowStat.cpuTime - prevStat.cpuTime;

            // 计算CPU使用率：线程在这段时间内花费的CPU时间占这段时间内总的CPU时间之比
            double threadCpuUsage = threadCpuTimeDelta / currentProcessCpuDelta;
            // Threads whose time did not change are left out, which is why the list can end up
            // empty below.
            if (threadCpuUsage != 0) {
                // Rounded to four decimals with Locale.US so the text uses a dot and
                // Double.valueOf can parse it; 0.123456 becomes 0.1235.
                threadCpuUsageList.add(new Pair<String, Double>(nowStat.threadName, Double.valueOf(String.format(Locale.US, "%.4f", threadCpuUsage))));
            }
        }

        // 所有的线程在两次采样的这段时间内没有任何时间片被分配
        if (threadCpuUsageList.isEmpty()) {
            AgentLog.info("CpuDataCollector calculateCpuUsage threadCpuUsageList.isEmpty()");
            return threadCpuUsageList;
        }

        //排序cpu消耗多的线程
        Collections.sort(threadCpuUsageList, new ThreadCpuComparator());
        return threadCpuUsageList;
    }

    /**
     * 按CPU使用率从高到低排序
     */
    private static class ThreadCpuComparator implements Comparator<Pair<String, Double>> {
        @Override
        public int compare(Pair<String, Double> first, Pair<String, Double> second) {
            if (first.second != null && second.second != null) {
                // Compares shares scaled by 100 and rounded, so 0.1235 and 0.1249 both become 12
                // and count as equal, keeping their earlier order under the stable sort.
                return (int) (Math.round(second.second.doubleValue() * 100.0)
                        - Math.round(first.second.doubleValue() * 100.0));
            }
            return 0;
        }
    }

}
