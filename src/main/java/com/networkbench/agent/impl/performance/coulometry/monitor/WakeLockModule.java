/*
 * Monitors wake locks through a WakeLockHook bound to this module. recordWakeLock charges a held
 * lock three ways: to the inherited duration calculator, to a single-hold check that reports once
 * per record, and to a ten-minute window that reports when total held time crosses its threshold.
 * recordStackTrace feeds a separate counter built with the count threshold. flush charges each
 * pending record in the hook's registry from its lastTime to now; with reset it also clears those
 * records and both windows.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.harvest.config.model.HarvestConfig;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.errors.AlarmType;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.performance.coulometry.wakelock.WakeLockHook;
import com.networkbench.agent.impl.util.AgentConfig;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Collection;

public class WakeLockModule extends BaseMonitor {

    ServiceHook serviceHook;
    SlidingWindowCounter wakeLockCounter;
    SlidingWindowCounter2 durationWindow;

    public WakeLockModule(BatteryErrorReport reporter, HarvestConfig havestConf) {
        super(reporter, havestConf);
        // The hook receives the application context and this module.
        serviceHook = new WakeLockHook(AgentConfig.getInstance().getContext().getApplicationContext(), this);
        // 设置wakeLock计数阈值
        int wakeLockCount = havestConf.getWakeLockCountThreshold();
        wakeLockCounter = new SlidingWindowCounter(wakeLockCount, reporter, AlarmType.WAKE_LOCKS_IN_10_MINUTES_EXCEEDED);
        // wakeLock占用时间阈值
        int wakeLockDuration = havestConf.getWakeLockDurationThreshold() * 1000;
        durationWindow = new SlidingWindowCounter2(wakeLockDuration, reporter, AlarmType.WAKE_LOCK_DURATION_IN_10_MINUTES_EXCEEDED);
    }

    @Override
    protected void collect() {
        //do nothing
    }

    public ServiceHook getServiceHook() {
        return serviceHook;
    }

    public void recordStackTrace(CallRecord record) {
        // Only the stack trace feeds the count-based counter.
        wakeLockCounter.addRecord(record.stackTrace);
    }

    /**
     * 记录wakeLock的占用时间
     */
    public void recordWakeLock(long timeInMs, long duration, CallRecord record) {
        // When called from flush, duration receives the record's lastTime and timeInMs the current
        // time, so each call covers the slice since the previous flush.
        durationCalculator.addInterval(new TimeInterval(duration, timeInMs));
        int count = durationCalculator.getCount();
        // secondaryCount mirrors the calculator's count after each addition.
        secondaryCount.set(count);

        //wakeLock 单次占用时间，超过阈值
        if (!record.reported && (timeInMs - record.startTime >= harvestConfig.getSingleWakeLockDurationThreshold() * 1000)) {
            errorReport.addError(AlarmType.SINGLE_WAKE_LOCK_DURATION_EXCEEDED, record.stackTrace);
            AgentLog.debug("\u8d85\u8fc7\u5f02\u5e38\u9608\u503c(" + harvestConfig.getSingleWakeLockDurationThreshold() * 1000 + "), \u5355\u6b21 wakeLockDuration :" + (timeInMs - record.startTime));
            record.reported = true;
        } else if (record.reported) {
            AgentLog.debug("\u5df2\u7ecf\u89e6\u53d1\u8fc7\u5f02\u5e38, \u5355\u6b21 wakeLockDuration :" + (timeInMs - record.startTime));
        } else {
            AgentLog.debug("\u6ca1\u6709\u8d85\u8fc7\u5f02\u5e38\u9608\u503c(" + harvestConfig.getSingleWakeLockDurationThreshold() * 1000 + "), \u5355\u6b21 wakeLockDuration :" + (timeInMs - record.startTime));
        }

        // The window reports on its own when total held time within ten minutes crosses its
        // threshold.
        durationWindow.addTask(record.toTimeInterval());

    }


    public void recordNow() {
        // A zero-length interval adds nothing to the union but still runs eviction, and it ends a
        // standing trigger once a full window has passed.
        durationWindow.addTask(new TimeInterval(System.currentTimeMillis(), System.currentTimeMillis()));
    }

    @Override
    public void flush(boolean reset) {
        ConcurrentHashMap<Integer, CallRecord> records = getServiceHook().getRegistry().getPendingAlarms();
        Collection<CallRecord> coll = records.values();
        // lastTime moves to now after each charge, so the next flush charges only the time since
        // this one; each currentTimeMillis call is read separately and may differ slightly.
        for (CallRecord record : coll) {
            if (record != null) {
                record.checkTime = System.currentTimeMillis();
                recordWakeLock(System.currentTimeMillis(), record.lastTime, record);
                record.lastTime = System.currentTimeMillis();
            }
        }
        if (reset) {
            // Clearing the registry's shared map drops all pending records, so they are no longer
            // charged, and both windows restart.
            records.clear();
            wakeLockCounter.reset();
            durationWindow.reset();
        }
    }

}
