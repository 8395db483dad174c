/*
 * Tracks location requests and raises battery errors for three cases: too many queries, too much
 * location time within ten minutes, or one request running too long. recordQuery feeds a count
 * window. checkDuration adds a span to the DurationTracker, stores the merged total in
 * primaryCount, checks the single-request limit and feeds the duration window. refresh closes the
 * current span of every open record through checkDuration and moves each record's intervalStart
 * forward; with start true it then clears the records and both windows.
 */
package com.networkbench.agent.impl.performance.coulometry.monitor;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.config.energy.HarvestConfig;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.performance.coulometry.location.LocationHook;
import com.networkbench.agent.impl.performance.coulometry.errors.AlarmType;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;
import com.networkbench.agent.impl.util.AgentConfig;

import j$.util.concurrent.ConcurrentHashMap;

public class LocationMonitor extends BaseMonitor {
    SlidingWindowCounter queryWindow;//次数累加的一个滑动计数
    SlidingWindowCounter2 durationWindow;//时长课滑动的计数
    LocationHook locationCollector;


    public LocationMonitor(BatteryErrorReport errorReport, HarvestConfig harvestConfig) {
        super(errorReport, harvestConfig);
        this.locationCollector = new LocationHook(AgentConfig.getInstance().getContext(), this);
        queryWindow = new SlidingWindowCounter(harvestConfig.getLocationQueryThreshold(), errorReport, AlarmType.LOCATION_QUERIES_IN_10_MINUTES_EXCEEDED);
        // The duration threshold is configured in seconds and multiplied by 1000, so 300 becomes
        // 300000.
        durationWindow = new SlidingWindowCounter2(harvestConfig.getLocationDurationThreshold() * 1000, errorReport, AlarmType.LOCATION_DURATION_IN_10_MINUTES_EXCEEDED);
    }

    public ServiceHook getCollector() {
        return this.locationCollector;
    }


    /**
     * Each call counts one query; the window reports once the threshold is reached within ten
     * minutes.
     */
    public void recordQuery(CallRecord recordInfo) {
         // 滑动窗口,添加时间
        this.queryWindow.a(recordInfo.stackTrace);// 累计到现有数组里
    }

    /**
     * 记录<duration, locationTime>时间段, 并检查单次定位时长是否超过阈值
     *
     * @param locationTime
     * @param duration
     * @param recordInfo
     */
     public void checkDuration(long locationTime, long duration, CallRecord recordInfo) {
        // The tracker counts overlapping spans only once, so primaryCount holds the time covered,
        // not the sum of all spans.
        durationCalculator.addInterval(new TimeInterval(duration, locationTime));//添加<duration, locationTime>的时间段作为有效时间
        int totalDuration = durationCalculator.getTotalDuration();//累计时长, 重叠的部分只算一次
        primaryCount.set(totalDuration);//保存累计时长

        // Measures the time since the record's startTime, not the span just added. With a
        // threshold of 120 the check fires once 120000 ms have passed, and reported stops it from
        // firing again for the same record.
        if (!recordInfo.reported && locationTime - recordInfo.startTime >= harvestConfig.getSingleLocationDurationThreshold() * 1000) {
            // 事件上报
            errorReport.addError(AlarmType.SINGLE_LOCATION_DURATION_EXCEEDED, recordInfo.stackTrace);
            AgentLog.debug("超过异常阈值(120), 单次 locationDurationTime :" + (locationTime - recordInfo.startTime));
             // 这次记录了,不再重复记录
             recordInfo.reported = true;
        } else if (recordInfo.reported) {// 已经记录了异常了
            AgentLog.debug("已经触发过异常, 单次 locationDurationTime :" + (locationTime - recordInfo.startTime));
          } else {
            AgentLog.debug("没有超过异常阈值(120), 单次 locationDurationTime :" + (locationTime - recordInfo.startTime));
        }
        // The duration window gets the record's own interval, separately from the tracker above.
        durationWindow.addTask(recordInfo.getTimeInterval());


     }

    public void recordLocationUpdate() {
        // Adds an interval whose two ends are both read from the current clock.
        durationWindow.addTask(new TimeInterval(System.currentTimeMillis(), System.currentTimeMillis()));
    }

    @Override
    public void refresh(boolean start) {
        ConcurrentHashMap<Integer, CallRecord> records = getCollector().getRecorder().getRecords();
        //计算最后一次
        for (CallRecord record : records.values()) {
            if (record != null) {
                record.endTime = System.currentTimeMillis();//保存endTime
                // Together, the record's intervalStart and the current time bound the span added
                // on this refresh.
                checkDuration(System.currentTimeMillis(), record.intervalStart, record);
                // Moving intervalStart forward means the next refresh adds only the time after
                // this one.
                record.intervalStart = System.currentTimeMillis();//下一段区间从当前时间开始
            }
        }
        // Records are cleared only after their last spans have been added above.
        if (start) {
            records.clear();
            queryWindow.reset();
            durationWindow.reset();
        }
    }

    @Override
    protected void collect() {

    }
}
