/*
 * Samples battery current and temperature at a fixed rate while the app is in the foreground, and
 * groups the readings by the current activity name. reportMetrics turns those samples, plus the
 * counters held by the monitors in CoulometryModuleWrapper's registry, into metric series. The
 * sampling task and the harvest path share the samples list: the list is synchronized, and
 * recordSample and flushSamples both lock the service. stopSampling cancels the task and shuts the
 * pool down, and a later startSampling creates a new pool. DeviceBrand is a separate helper that
 * caches device brand checks.
 */
package com.networkbench.agent.impl.performance.coulometry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.performance.CpuPerformanceData;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetricAttribute;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetricCollector;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetricSeries;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.MetricValue;
import com.networkbench.agent.impl.performance.coulometry.report.metrics.SensorSample;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.WakeTimeTracker;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.SafeRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CoulometryService {
    private ScheduledFuture<?> sampleFuture;
    /**
     * Default period in milliseconds. The constructor overrides it only for values above 5:
     * sampleInterval 3 keeps 5000 ms, while 6 gives a 6 ms period.
     */
    private int sampleIntervalMs = 5000;
    private int windowMs = 600000;
    List<SensorSample> samples;
    /**
     * When false, startSampling never schedules the task.
     */
    private boolean enabled = true;
    private ScheduledExecutorService executor;
    /**
     * Fetched lazily on the first sampling run, then reused.
     */
    BatteryManager batteryManager;

    public CoulometryService(int sampleInterval, boolean enabled) {
        samples = Collections.synchronizedList(new ArrayList<SensorSample>());
        if (sampleInterval > 5) {
            sampleIntervalMs = sampleInterval;
        }
        this.enabled = enabled;
        // Starts with two threads; recreateExecutor replaces it with a single-thread pool after a
        // shutdown.
        executor = Executors.newScheduledThreadPool(2);
    }

    synchronized public void startSampling() {
        // Ignore duplicates
        if (isRunning()) {
            return;
        }

        // Recreate the pool if it was shut down
        if (executor == null || executor.isShutdown()) {
            // stopSampling shuts the pool down, so a restart needs a fresh pool; this happens even
            // when the metric check below then returns.
            recreateExecutor();
        }

        if(!AgentConfig.getInstance().getCoulometrySettings().isMetricEnabled()){
            return;
        }

        AgentLog.debug("NBSGlobalSettings.isMainProcess :" + AgentConfig.mainProcessFlag);
        if (Build.VERSION.SDK_INT >= 21) {
            // Other values of mainProcessFlag, or enabled set to false, leave sampling
            // unscheduled.
            if (enabled && AgentConfig.mainProcessFlag == 0) {//在主进程的时候 再采集
                sampleFuture = executor.scheduleAtFixedRate(new SafeRunnable() {
                    // Holds the first non-zero current reading across runs. It is used only to
                    // choose scaling: if it is above 10000, every later reading is divided by
                    // 1000. For example, a first reading of 350000 turns a later 420000 into
                    // 420.0, while a first reading of 350 leaves readings as they are. Because
                    // readCurrent returns 0 for out-of-range values, the probe is retried until it
                    // gets a non-zero reading.
                    float current = 0;

                    @Override
                    public void tryCatchRun() {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Runs while the app is in the background record nothing, but the
                            // schedule keeps firing.
                            if (!NBSApplicationStateMonitor.getInstance().isForegrounded()) {
                                return;
                            }
                            if (batteryManager == null) {
                                batteryManager = (BatteryManager) AgentConfig.getInstance().getContext().getSystemService(Context.BATTERY_SERVICE);
                            }
                            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                            // Passing a null receiver returns the sticky battery-changed intent
                            // without registering anything.
                            Intent batteryStatus = AgentConfig.getInstance().getContext().registerReceiver(null, filter);
                            if (batteryStatus != null) {
                                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                                float electric;
                                int temperature = 0;
                                // While charging or full, both values stay 0, so the check below
                                // drops the sample.
                                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                        status == BatteryManager.BATTERY_STATUS_FULL) {
                                    electric = 0;
                                } else {
                                    if (current == 0) {
                                        current = readCurrent(batteryManager);
                                    }
                                    if (current > 10000) {
                                        electric = readCurrent(batteryManager) / 1000f;
                                    } else {
                                        electric = readCurrent(batteryManager);
                                    }
                                    // Android reports this in tenths of a degree Celsius;
                                    // recordSample divides by 10.
                                    temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                                }

                                // A reading is recorded only if both current and temperature are
                                // neither 0 nor -1.
                                if (electric != 0.0f && electric != -1.0f && temperature != 0 && temperature != -1) {
                                    recordSample(temperature, electric);
                                }
                            }
                        }


                    }


                }, 0, sampleIntervalMs, TimeUnit.MILLISECONDS);

            }
        }
    }

    /**
     * Every counter point shares one timestamp, taken here. The battery samples are drained first,
     * then the traffic, wake-lock, location and alarm series are added to the same collector.
     */
    public void reportMetrics(CpuPerformanceData metrics) {
        if(!AgentConfig.getInstance().getCoulometrySettings().isMetricEnabled()){
            return;
        }
        long harvestDuration = System.currentTimeMillis();
        flushSamples(metrics.getMetrics());
        addTrafficMetric(harvestDuration, metrics.getMetrics());
        addWakeLockMetric(harvestDuration, metrics.getMetrics());
        addLocationMetric(harvestDuration, metrics.getMetrics());
        addAlarmMetric(harvestDuration, metrics.getMetrics());
    }

    /**
     * Only the last sample is compared with the current activity. With samples [A] and the
     * activity still A, readings are appended to A. A switch to B appends a new sample B, and a
     * return to A starts another A sample rather than reusing the first one. A raw temperature of
     * 312 is stored as 312 / 10 = 31.2.
     */
    synchronized private void recordSample(float therma, float amp) {
        try {
            SensorSample current = null;
            int samplesLength = samples.size();
            if (samplesLength != 0) {
                current = samples.get(samplesLength - 1);
            }
            if (current == null || !current.name.equals(Harvest.currentActivity)) {
                current = new SensorSample(Harvest.currentActivity);

                if (therma != 0 && therma != -1) {
                    current.temperatures.add(Float.valueOf(therma / 10));
                }

                if (amp != 0 && amp != -1) {
                    current.electrics.add(Float.valueOf(amp));
                }

                samples.add(current);
            } else {
                if (therma != 0 && therma != -1) {
                    current.temperatures.add(Float.valueOf(therma / 10));
                }

                if (amp != 0 && amp != -1) {
                    current.electrics.add(Float.valueOf(amp));
                }
            }

        } catch (Throwable e) {
            AgentLog.debug("addTemperatureAndElectric has an error : " + e.getMessage());
        }
    }

    private void recreateExecutor() {
        executor = Executors.newScheduledThreadPool(1);
    }

    public boolean isRunning() {
        // Reflects only whether a future is stored, not whether the executor is alive.
        return sampleFuture != null;
    }


    synchronized public void stopSampling() {
        if (!isRunning()) {
            AgentLog.debug("NBSCoulometryService: Attempting to stop when not running");
            return;
        }
        try {
            // cancel(true) may interrupt a run in progress. The future is cleared before shutdown,
            // so isRunning is false even if shutdown throws.
            sampleFuture.cancel(true);
            sampleFuture = null;
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Throwable ex) {
            AgentLog.error("HarvestTimer stop  has an error : " + ex.getMessage());
        }
    }

    /**
     * The alarm monitor's tick count is reported as a unitless count.
     */
    private void addAlarmMetric(long time, MetricCollector metrics) {
        BaseMonitor alarmModule = (BaseMonitor) CoulometryModuleWrapper.getInstance().getEvent("Alarm");
        if (alarmModule != null) {
            long alarmSetCount = alarmModule.getTickCount();
           AgentLog.debug("extractedAlarm alarmSetCount:"+alarmSetCount);
            MetricSeries metricSeries = new MetricSeries("alarm_manager.count", "", "");
            metricSeries.addDataPoint(buildMetric(alarmSetCount, time), metricSeries.getName());
            metrics.addSeries(metricSeries);
        } else {
            AgentLog.debug("event is null");
        }
    }

    private void addLocationMetric(long time, MetricCollector metrics) {
        BaseMonitor locationModule = (BaseMonitor) CoulometryModuleWrapper.getInstance().getEvent("Location");;
        if(locationModule != null){
            // The primary count is divided by 1000 for a series in seconds: 4500 becomes 4.5.
            long locationDruation = locationModule.getPrimaryCount();
            AgentLog.debug("extractedLocation  locationDruation:"+locationDruation);
            MetricSeries metricSeries = new MetricSeries("gps.use_duration", "", "s");
            metricSeries.addDataPoint(buildMetric(locationDruation/1000f, time), metricSeries.getName());
            metrics.addSeries(metricSeries);
        }else {
            AgentLog.debug("event is null");
        }

    }

    private void addWakeLockMetric(long time, MetricCollector metrics) {
        BaseMonitor wakeLockModule = (BaseMonitor) CoulometryModuleWrapper.getInstance().getEvent("WakeLock");;
        if(wakeLockModule != null){
            // The secondary count is scaled the same way as the location time: 2500 becomes 2.5
            // seconds.
            long wakeLockDruation = wakeLockModule.getSecondaryCount();
            AgentLog.debug("extractedWakeLock  wakeLockDruation:"+wakeLockDruation);

            MetricSeries metricSeries = new MetricSeries("wake_lock.duration", "", "s");
            metricSeries.addDataPoint(buildMetric(wakeLockDruation/1000f, time), metricSeries.getName());
            metrics.addSeries(metricSeries);
        }else {
            AgentLog.debug("event is null");
        }
    }

    private void addTrafficMetric(long time, MetricCollector metrics) {
        WakeTimeTracker trafficModule = (WakeTimeTracker) CoulometryModuleWrapper.getInstance().getEvent("network.traffic");
        if (trafficModule != null) {
            // The wake time is reported as is, under a series whose unit is KB.
            long trafficCount1 = trafficModule.getWakeTime();
            AgentLog.debug("extractedTrafficCount  trafficCount:"+trafficCount1);
            MetricSeries metricSeries1 = new MetricSeries("network.traffic", "", "KB");
            metricSeries1.addDataPoint(buildMetric(trafficCount1, time), metricSeries1.getName());
            metrics.addSeries(metricSeries1);
        }

    }

    /**
     * Each sample is averaged and contributes at most one point per series, timestamped with its
     * createdAt and tagged with its page name. Zero averages are skipped, so a series can be added
     * with no points. Clearing afterwards makes the next report start empty, and the lock keeps
     * recordSample from adding readings mid-drain.
     */
    synchronized private void flushSamples(MetricCollector metrics) {
        AgentLog.debug("extractedBattery "+samples.size());
        if (samples.size() > 0) {
            MetricSeries temperature = new MetricSeries("battery.temperature", "", "°C"); // 建议摄氏度
            MetricSeries amperage = new MetricSeries("battery.electric", "", "mA"); // 安培

            for (SensorSample sample : samples) {
                sample.computeAverages();

                // temperature
                if (sample.getTemperature() != 0.0f) {
                    temperature.addDataPoint(buildPageMetric(sample.getTemperature(), sample.createdAt, sample.name), temperature.getName());
                }

                // electric
                if (sample.getElectric() != 0.0f) {
                    amperage.addDataPoint(buildPageMetric(sample.getElectric(), sample.createdAt, sample.name), amperage.getName());
                }
            }
            metrics.addSeries(amperage);
            metrics.addSeries(temperature);
            samples.clear();
        }

    }

    /**
     * Values outside ±10,000,000 are treated as invalid and return 0, which the sampling task
     * ignores. Anything else is returned as its absolute value, so a reading of -420000 becomes
     * 420000.
     */
    public static float readCurrent(BatteryManager mBatteryManager) {
        float currValue = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        if (currValue < -10000000 || currValue > 10000000) {
            return 0;
        }
        return Math.abs(currValue);
    }

    /**
     * The background attribute is always "0", since samples are taken only in the foreground.
     */
    private MetricValue buildMetric(float value, long time) {
        MetricValue metricValue = new MetricValue(time, value);
        metricValue.addAttribute(new MetricAttribute("app.on_background", "0")); //后台状态
        return metricValue;
    }

    private MetricValue buildPageMetric(float value, long time, String pageName) {
        MetricValue metricValue = new MetricValue(time, value);
        metricValue.addAttribute(new MetricAttribute("page.name", pageName));
        metricValue.addAttribute(new MetricAttribute("app.on_background", "0")); //后台状态
        return metricValue;
    }

    /**
     * Each cache is tri-state: 3 means not yet checked, 1 means match, 2 means no match. It is
     * filled on the first call by a case-insensitive substring test.
     */
    public static final class DeviceBrand {
        //opo应用状态缓存  不用 volatile 修饰 ，在运行期间只赋值一次
        private static int brandCache = 3;
        private static int hardwareCache = 3;
        private static int samsungCache = 3;
        private static int realmeCache = 3;

        public static boolean isOppo() {
            if (brandCache != 3) {
                return brandCache == 1;
            }

            String type = Build.BRAND;
            brandCache = !RandomHolder.isEmpty(type) && type.toLowerCase().contains("oppo") ? 1 : 2;
            return brandCache == 1;
        }

        public static boolean isRealme() {
            if (realmeCache != 3) {
                return realmeCache == 1;
            }

            String type = Build.BRAND;
            realmeCache = !RandomHolder.isEmpty(type) && type.toLowerCase().contains("realme") ? 1 : 2;
            return realmeCache == 1;
        }

        public static boolean isHuawei() {
            if (hardwareCache != 3) {
                return hardwareCache == 1;
            }

            String type = Build.HARDWARE;
            // Matches when the hardware name contains "hi" or "kirin", so any hardware string
            // containing those two letters counts as a match.
            hardwareCache = !RandomHolder.isEmpty(type) && (type.toLowerCase().contains("hi") || type.toLowerCase().contains("kirin")) ? 1 : 2;
            return hardwareCache == 1;
        }

        public static boolean isSamsung() {
            if (samsungCache != 3) {
                return samsungCache == 1;
            }

            String type = Build.BRAND;
            samsungCache = !RandomHolder.isEmpty(type) && type.toLowerCase().contains("samsung") ? 1 : 2;
            return samsungCache == 1;
        }
    }
}
