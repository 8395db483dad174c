/*
 * Runs one CPU detection window: samples the app's CPU load every 5000 ms and, for loaded periods,
 * records the stacks of busy threads. enter stores the config and tag and schedules sampleTask.
 * Each run adds a sample, then does one of three things: it reports once collectTime has passed
 * since the first sample, it abandons the window when the load check fails from the second sample
 * on, or it collects thread stacks. Both reporting and abandoning go through resetState, which
 * cancels the task and clears started, so only the next enter starts a new window.
 */
package com.networkbench.agent.impl.performance.cpu.detect.state.impl;

import android.os.Looper;
import android.os.Process;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.config.CpuModuleConfig;
import com.networkbench.agent.impl.performance.cpu.detect.state.CpuLoadChecker;
import com.networkbench.agent.impl.performance.cpu.detect.state.DetectStateType;
import com.networkbench.agent.impl.performance.cpu.detect.state.ExceptionStateMachine;
import com.networkbench.agent.impl.performance.cpu.task.CpuCollectTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;
import com.networkbench.agent.impl.performance.cpu.model.CpuExceptionData;
import com.networkbench.agent.impl.performance.cpu.model.ThreadSnapshot;
import com.networkbench.agent.impl.performance.cpu2.BoundedThreadList;
import com.networkbench.agent.impl.performance.cpu2.CpuInfo;
import com.networkbench.agent.impl.performance.cpu2.CpuUtils;
import com.networkbench.agent.impl.performance.cpu2.ThreadCpuUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadDetectState extends CpuState {
    int sampleCount = 0;
    long startTimeMillis = 0;
    List<Double> cpuSamples = new CopyOnWriteArrayList<>();
    /**
     * The previous thread snapshot, passed to filterBusyThreads; empty means no baseline has been
     * taken in this window yet.
     */
    List<ThreadSnapshot> candidateThreads = new CopyOnWriteArrayList<>();
    /**
     * Busy threads with stacks gathered across the current window; cleared by resetState.
     */
    List<ThreadSnapshot> exceptionThreads = new CopyOnWriteArrayList<>();
    String exceptionTag;
    private CpuModuleConfig config;
    /**
     * 周期采样任务
     */
    private final CpuCollectTask sampleTask = new CpuCollectTask(0, getPeriodMillis()) {

        @Override
        public void run() {
            try {
                // Only the first sample after a reset moves startTimeMillis, so the window is
                // measured from there rather than from enter.
                recordStartTime();
                sampleCount++;
                double currentCpuLoad = CpuInfo.measureCpuUsage();

                cpuSamples.add(currentCpuLoad);

                AgentLog.debug("currentCpuLoad: " + currentCpuLoad);

                //超过采集时间后上报异常数据并重置状态
                if (shouldReport()) {
                    reportExceptionData();
                    resetState();
                } else {
                    //已采样至少两次且CPU负载未超过阈值时重置状态，否则继续采集线程堆栈
                    boolean result = CpuLoadChecker.checkCpuLoad(config, currentCpuLoad);
                    // sampleCount was already incremented, so abandoning is possible only from the
                    // second run on. The first run reaches collectThreadStacks even under low
                    // load, and there it only takes the baseline snapshot.
                    if (sampleCount >= 2 && !result) {
                        AgentLog.info("ThreadDetectState executeCpuTask, count >= 2, resetAndSwitchToProcessDetectState");
                        resetState();
                    }else {
                        collectThreadStacks();
                    }

                }
            } catch (Throwable e) {
                AgentLog.info("ThreadDetectState executeCpuTask has error: " + e.getMessage());
            }
        }

    };

    public void reportExceptionData() {
        double maxAppCpu = 0;
        double avgAppCpu = 0;
        for (Double cpuSample : cpuSamples) {
            if (maxAppCpu < cpuSample)
                maxAppCpu = cpuSample;
            avgAppCpu += cpuSample;
        }
        AgentLog.info("report exception data, exception thread size is: " + exceptionThreads.size());
        // Called from run only after shouldReport saw at least one sample, so the count is not
        // zero.
        avgAppCpu /= cpuSamples.size();
        // Converts to a percent of total capacity: an average of 3.2 on 4 cores gives 80, which
        // meets the second condition.
        double avgAppCpuPerCore = avgAppCpu * 100 / CpuUtils.getCoreCount();
        if (avgAppCpu >= config.maxProcessForeCpuSpeed || avgAppCpuPerCore >= 80) {
            AgentLog.info("create ExceptionCpuData...");

            // One last stack collection so the final interval is included before recording.
            collectThreadStacks();
            double maxThreadCpuRate = 0;
            double avgThreadCpuRate = 0;
            long coreCount = CpuUtils.getCoreCount();
            // Divides by core count only when it is positive; otherwise both stay 0. For example,
            // a peak of 3.6 on 4 cores gives 0.9.
            if (coreCount > 0) {
                maxThreadCpuRate = maxAppCpu / coreCount;
                avgThreadCpuRate = avgAppCpu / coreCount;
            }

            // A loaded window with no matched busy threads records nothing.
            if (!exceptionThreads.isEmpty()) {
                CpuModuleWrapper.getInstance().getCpuDataManager().record(new CpuExceptionData(avgAppCpu, maxAppCpu, avgThreadCpuRate, maxThreadCpuRate, exceptionThreads, ScreenNameManager.getCurrentActivityName()));
            }
        }
    }

    public ThreadDetectState(ExceptionStateMachine machine) {
        super(machine);
    }

    final void collectThreadStacks() {
        ArrayList<ThreadSnapshot> exceptionModelThreadCpuStatList = new ArrayList<>();
        // The first call in a window only fills candidateThreads as the baseline and returns.
        // Later calls take a fresh snapshot into the local list and swap it in at the end.
        if (candidateThreads.isEmpty()) {
            ThreadCpuUtils.collectThreadItems(candidateThreads);
            return;
        }
        ThreadCpuUtils.collectThreadItems(exceptionModelThreadCpuStatList);

        List<ThreadSnapshot> threadCPUStateWithHighCPU = ThreadCpuUtils.filterBusyThreads(Process.myPid(),
                candidateThreads, config.maxThreadCpuRate);

        // These early returns leave candidateThreads unchanged for the next call.
        if (threadCPUStateWithHighCPU.isEmpty()) return;

        //繁忙线程超过30个时不采集
        if (threadCPUStateWithHighCPU.size() > 30) {
            return;
        }

        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
        int nowThreadArrLength = mainGroup.activeCount();
        // activeCount is only an estimate, so the array gets 50% headroom, e.g. 10 active threads
        // gives 15 slots; enumerate leaves unused slots null.
        nowThreadArrLength = nowThreadArrLength + nowThreadArrLength / 2;
        Thread[] threadArr = new Thread[nowThreadArrLength];
        mainGroup.enumerate(threadArr);
        StringBuilder stackTraceStringBuilder = new StringBuilder();
        BoundedThreadList limitArrayList = new BoundedThreadList(20);
        AgentLog.info("collectThreadExceptionData threadArr length: " + nowThreadArrLength);
        for (ThreadSnapshot threadCpuStat : threadCPUStateWithHighCPU) {
            AgentLog.info("collectThreadExceptionData for each  task Thread--->threadName: " + threadCpuStat.threadName);
            if (threadCpuStat.threadName.equals(Thread.currentThread().getName())) {
                AgentLog.info("collectThreadExceptionData skip current thread: " + threadCpuStat.threadName);
                // 不支持采集自身的线程栈
                continue;
            }
            for (Thread entry : threadArr) {
                // enumerate fills from index 0, so the first null marks the end of the threads.
                if (entry == null) {
                    break;
                }
                // A snapshot name may hold just the first 15 characters of a longer Java thread
                // name; that prefix still matches.
                if (threadCpuStat != null && (threadCpuStat.threadName.equals(entry.getName()) || (entry.getName().length() > 15 && threadCpuStat.threadName.equals(entry.getName().substring(0, 15))))) {
                    List<StackTraceElement> stackTraceList = new ArrayList<>(Arrays.asList(entry.getStackTrace()));
                    if (stackTraceList.isEmpty()) {
                        AgentLog.info("collectThreadExceptionData stackTraceElements is empty , continue");
                        continue;
                    }
                    //限制条数
                    while (stackTraceList.size() > 1 && stackTraceList.size() > this.config.maxStackDepth) {
                        stackTraceList.remove(stackTraceList.size() - 1);
                    }
                    //反向
                    Collections.reverse(stackTraceList);
                    for (StackTraceElement stackTraceElement : stackTraceList) {
                        stackTraceStringBuilder.append(stackTraceElement.getClassName()).append(".").append(stackTraceElement.getMethodName()).append("(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")\n");
                    }
                    threadCpuStat.stackTrace = stackTraceStringBuilder.toString();
                    // Ratio to the per-thread threshold, e.g. a usage of 0.15 against 0.05 gives
                    // "3.00".
                    threadCpuStat.cpuUsageRatio = String.format("%.2f", threadCpuStat.cpuUsage / this.config.maxThreadCpuRate);
                    limitArrayList.addItem(threadCpuStat);
                    // Emptied so the next thread's text starts fresh.
                    stackTraceStringBuilder.setLength(0);
                    // Only the first Java thread whose name matches is used for each snapshot
                    // entry.
                    break;
                }
            }
        }

        limitArrayList.trimToMaxSize();
        AgentLog.info("collectThreadExceptionData limitArrayList size: " + limitArrayList.size());
        // Added across calls until resetState clears it, so a thread that is busy in several
        // intervals can appear more than once.
        exceptionThreads.addAll(limitArrayList);
        this.candidateThreads = exceptionModelThreadCpuStatList;
    }


    private boolean shouldReport() {
        // With the 5000 ms period and the default 30000 ms collectTime, the report comes on the
        // run about 30 s after the first sample, around the seventh.
        return System.currentTimeMillis() - startTimeMillis >= config.collectTime && !cpuSamples.isEmpty();
    }


    final void resetState() {
        cpuSamples.clear();
        exceptionThreads.clear();
        candidateThreads.clear();
        // Zeroing sampleCount makes the next run's recordStartTime restart the window clock.
        startTimeMillis = 0;
        sampleCount = 0;
        started = false;
        // Cancelling the task and clearing started leaves this state inactive until the next
        // enter, while the machine's current state still points here.
        CpuTaskManager.getInstance().cancelTask(sampleTask);

    }

    @Override
    public final void enter(CpuModuleConfig config, String tag) {
        super.enter(config, tag);
        // While a window runs, repeated enters, including one from updateConfig, are ignored, so a
        // new config takes effect only in the next window.
        if (started) {
            return;
        }
        this.exceptionTag = tag;
        this.config = config;
        startTimeMillis = System.currentTimeMillis();
        CpuTaskManager.getInstance().scheduleTask(sampleTask);
        started = true;
        AgentLog.info("ThreadDetectState startexceptionstate run----> Period :" + getPeriodMillis());
    }


    @Override
    public void exit() {
        super.exit();
        resetState();
    }

    @Override
    public DetectStateType getStateType() {
        return DetectStateType.THREAD_DETECT;
    }

    protected final long getPeriodMillis() {
        return 5000L;
    }


    private void recordStartTime() {
        if (this.sampleCount == 0) {
            this.startTimeMillis = System.currentTimeMillis();
        }
    }
}
