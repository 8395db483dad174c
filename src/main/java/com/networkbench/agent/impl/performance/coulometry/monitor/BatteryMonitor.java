/*
 * Counts alarm calls and raises battery errors when they become too frequent. Each CallRecord is
 * fed into two ten-minute sliding windows: one for all alarms and one for type 0 records, each
 * with its own threshold from HarvestConfig. Flags on the record stop it from being counted twice
 * in either window. refresh(true) drops the hook's records and restarts both windows.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.harvest.config.energy.HarvestConfig;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.performance.coulometry.hook.alarm.AlarmServiceHook;
import com.networkbench.agent.impl.performance.coulometry.errors.AlarmType;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;
import com.networkbench.agent.impl.util.AgentConfig;

public class BatteryMonitor extends BaseMonitor {
    AlarmServiceHook consumptionCollector;
    SlidingWindowCounter alarmWindow;
    SlidingWindowCounter wakeUpWindow;

    public BatteryMonitor(BatteryErrorReport errorReport, HarvestConfig harvestConfig) {
        super(errorReport, harvestConfig);
        this.errorReport = errorReport;
        consumptionCollector = new AlarmServiceHook(AgentConfig.getInstance().getContext(), this);
        // Both thresholds are counts; a window reports once it holds that many calls within ten
        // minutes.
        alarmWindow = new SlidingWindowCounter(harvestConfig.getAlarmCountThreshold(), this.errorReport,
                AlarmType.ALARMS_IN_10_MINUTES_EXCEEDED);
        wakeUpWindow = new SlidingWindowCounter(harvestConfig.getWakeUpAlarmCountThreshold(), this.errorReport,
                AlarmType.WAKE_UP_ALARMS_IN_10_MINUTES_EXCEEDED);
    }

    public ServiceHook getCollector() {
        return consumptionCollector;
    }


    /**
     * Type 0 records go into the wake-up window once, guarded by reported, and every record goes
     * into the alarm window once, guarded by counted. tickCount still grows on every call,
     * including repeat calls for the same record.
     */
    public void checkAlarms(CallRecord recordInfo) {
        if (recordInfo.type == 0 && !recordInfo.reported) {
            wakeUpWindow.a(recordInfo.stackTrace);// 看着在累计 alarmWakeCount
            recordInfo.reported = true;
        }
        if (!recordInfo.counted) {
            alarmWindow.a(recordInfo.stackTrace);// 看着在累计 alarmCount
            recordInfo.counted = true;
        }
        countAlarm();
    }

    public void countAlarm() {
        tickCount.incrementAndGet();
    }


    /**
     * start 为 true 时清空记录和滑动窗口
     *
     * @param start
     */
    @Override
    public void refresh(boolean start) {
        if (start) {
            // Drops the hook's stored call records along with the window state, so counting starts
            // over.
            getCollector().getRecorder().getRecords().clear();//消耗完就清空。
            alarmWindow.reset();
            wakeUpWindow.reset();
        }
    }

    @Override
    protected void collect() {

    }
}
