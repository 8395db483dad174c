/*
 * Counts events in a ten-minute sliding window and records a single error once the count reaches a
 * threshold. Each call to a stores the current time and drops times older than ten minutes. The
 * first time the window holds threshold entries, it reports the given alarm type with the stack
 * from that call. After firing it ignores further calls until the oldest stored time is more than
 * ten minutes old; it then clears itself and starts counting again.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.errors.AlarmType;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

//发送异常事件
//也可用于累计次数
public class SlidingWindowCounter {
    private int threshold = 10;// 暂定10次报一个错误
     private Queue<Long> timestamps = new LinkedList<>();//事件集,超过10分钟后 exceed
     /**
      * Set once the error has been reported for the current window; until reset it blocks further
      * reports and further counting.
      */
     private AtomicBoolean alarmTriggered = new AtomicBoolean(false);
    BatteryErrorReport errorReport;
     AlarmType alarmType;
    StackTraceElement[] lastStack;//嵌套的一些类的调用

    public SlidingWindowCounter(int threshold, BatteryErrorReport errorReport, AlarmType alarmType) {
        this.threshold = threshold;
         this.errorReport = errorReport;
         this.alarmType = alarmType;
        AgentLog.debug("TrackerCount threshold:" + threshold);
    }

    //调用的地方的堆栈信息
    public synchronized void a(final StackTraceElement[] stackElements) {
        long currentTime = System.currentTimeMillis();
         //已经触发了异常
         if (alarmTriggered.get()) {
            // 1000L * 60 * 10 is 600000 ms, which is ten minutes. While the first stored time is
            // within that span of now, calls are dropped without being counted.
            if (timestamps.isEmpty() || currentTime - timestamps.peek() <= 1000L * 60 * 10) {
                AgentLog.debug("addTask  已经触发异常,不再计算数据, type:" + alarmType);
                return;// 还在窗口中,不做处理
            }
            AgentLog.debug("addTask  超出了滑动窗口,需要清空数据, type:" + alarmType);
            // Once that first time ages out, all stored times are dropped, so counting starts
            // again from this call.
            reset();// reset后继续操作
        }
        lastStack = stackElements;
        timestamps.add(currentTime);// 添加当前时间
        while (!timestamps.isEmpty() && currentTime - timestamps.peek() > 1000L * 60 * 10) {// 超出10分钟,不再统计,去掉最前的那个掉
            timestamps.poll();// 去除最前面的数据
        }
        // Example with threshold 10: the tenth call within ten minutes reports. getAndSet makes
        // sure there is only one report, even while the size stays at or above the threshold.
        if (timestamps.size() >= threshold && !alarmTriggered.getAndSet(true)) {
            AgentLog.debug("次数计算的滑动窗口count 计数已经达到阈值....." + timestamps.size());
            errorReport.addError(alarmType, lastStack);// 达到异常记录
        } else {
            AgentLog.debug("这次异常是否发送过了 :" + alarmTriggered.get());
            AgentLog.debug("addTask   slidingWindow.size() : " + timestamps.size());
        }
    }

    public synchronized int getCount() {
        return timestamps.size();
    }

    /**
     * The monitors' refresh also calls this to restart the window from empty.
     */
    public void reset() {
        timestamps.clear();
          alarmTriggered.set(false);
         }
}
