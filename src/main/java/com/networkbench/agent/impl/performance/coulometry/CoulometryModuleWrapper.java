/*
 * Collects battery-related data for harvests through one lazily created instance. On API 21 and
 * later, initModule builds the metric and abnormal-report containers and registers a traffic
 * tracker plus location, wake-lock and alarm monitors in an event registry. It also replaces
 * entries in ServiceManager's binder cache with proxies that route calls through each monitor's
 * ServiceHook. getModuleData is the harvest entry point: it lets the registry process pending
 * data, then returns abnormal text alone, or adds serialized metrics once the report interval has
 * nearly passed or the app has gone to the background. CoulometryService reads the registered
 * monitors back through getEvent by their registry keys.
 */
package com.networkbench.agent.impl.performance.coulometry;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.module.HarvestModule;
import com.networkbench.agent.impl.harvest.config.settings.HarvestConfig;
import com.networkbench.agent.impl.harvest.config.settings.HarvestSettings;
import com.networkbench.agent.impl.performance.CpuPerformanceData;
import com.networkbench.agent.impl.performance.coulometry.errors.BatteryErrorReport;
import com.networkbench.agent.impl.performance.coulometry.monitor.BatteryMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.CoulometryEvent;
import com.networkbench.agent.impl.performance.coulometry.monitor.HarvestScheduler;
import com.networkbench.agent.impl.performance.coulometry.monitor.EventRegistry;
import com.networkbench.agent.impl.performance.coulometry.monitor.LocationMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.WakeTimeTracker;
import com.networkbench.agent.impl.performance.coulometry.monitor.WakeLockModule;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceInvocationHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class CoulometryModuleWrapper implements HarvestModule {
    private static CoulometryModuleWrapper instance;
    CpuPerformanceData metrics;
    BatteryErrorReport abnormal;
    /**
     * Created in the constructor, so getEvent has a registry even before initModule runs; entries
     * exist only after a successful initModule.
     */
    volatile EventRegistry eventManager;
    HarvestConfig harvestConfig;
    HarvestScheduler harvestScheduler;
    /**
     * Time in milliseconds of the last full metric report, or of initModule; getModuleData
     * measures the report interval from it.
     */
    private long lastFetchTime;
    /**
     * Report interval in seconds; it is passed to the metric container, and getModuleData treats 5
     * seconds less than this as enough.
     */
    private int reportIntervalSec = 300;
    private boolean applicationBackgrounded = false;


    private CoulometryModuleWrapper() {
        eventManager = new EventRegistry();
    }

    public synchronized static CoulometryModuleWrapper getInstance() {
        if (instance == null) {
            instance = new CoulometryModuleWrapper();
        }
        return instance;
    }

    @Override
    public void initModule(Context context, AgentLogger logger, HarvestSettings settings, int startupTimeMilliseconds) {
        try {
            // Below API 21 nothing is set up, so abnormal and metrics stay null and getModuleData
            // returns an empty string.
            if (Build.VERSION.SDK_INT >= 21) {
                AgentLog.debug("CoulometryModuleWrapper initModule");
                lastFetchTime = System.currentTimeMillis();
                // Any failure in this block, including this cast, is swallowed by the empty catch,
                // so fields assigned after the failing step stay unset.
                this.harvestConfig = (HarvestConfig) settings;
                metrics = new CpuPerformanceData("batteryMetrics", reportIntervalSec, "otelMetric");
                abnormal = new BatteryErrorReport("batteryAbnormal", (int) AgentConfig.getInstance().getMaxAbnormalCount());
                // Created here only; harvestRestart and harvestStop do nothing until it has been
                // created here.
                harvestScheduler = new HarvestScheduler(true);

                //注册Traffic
                eventManager.register("network.traffic", new WakeTimeTracker());

                //获取LocationMonitor 同时注册Location
                LocationMonitor locationManager = new LocationMonitor(abnormal, this.harvestConfig);
                //获取WakeLockModule 同时注册WakeLock
                WakeLockModule wakeLockManager = new WakeLockModule(abnormal, this.harvestConfig);
                //注册Alarm
                BatteryMonitor batteryMonitor = new BatteryMonitor(abnormal, this.harvestConfig);


                // Hook ServiceManager
                hookManagers(locationManager.getCollector(), wakeLockManager.getServiceHook(), batteryMonitor.getCollector());

                // 注册 services
                eventManager.register("Location", locationManager);
                eventManager.register("WakeLock", wakeLockManager);
                eventManager.register("Alarm", batteryMonitor);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * The ServiceManager method and its static sCache field are looked up once by reflection; if
     * that lookup fails, none of the three services is hooked. A failure inside one hookManager
     * call is caught there, so the others still run.
     */
    private void hookManagers(ServiceHook locationManager, ServiceHook wakelockManager, ServiceHook alarmManager) {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            Field cacheField = serviceManagerClass.getDeclaredField("sCache");
            cacheField.setAccessible(true);

            hookManager(serviceManagerClass, getServiceMethod, cacheField, locationManager);
            hookManager(serviceManagerClass, getServiceMethod, cacheField, wakelockManager);
            hookManager(serviceManagerClass, getServiceMethod, cacheField, alarmManager);
        } catch (Throwable e) {
            AgentLog.debug("CoulometryModuleWrapper hookManager error:" + e.getMessage());
        }
    }

    /**
     * Fetches the real binder through the static getService call (null receiver) and wraps it in a
     * dynamic IBinder proxy whose handler holds both the real binder and the hook. The proxy is
     * then stored in sCache under the same service name, so later lookups that read the cache
     * receive the proxy.
     */
    private void hookManager(Class<?> serviceManagerClass, Method method, Field cacheField, ServiceHook serviceHook) {
        try {
            // 获取原始的IBinder实例
            IBinder originalIBinder = (IBinder) method.invoke(null, serviceHook.getServiceName());
            // 创建并注册代理实例
            IBinder proxyIBinder = (IBinder) Proxy.newProxyInstance(
                    serviceManagerClass.getClassLoader(),
                    new Class[]{IBinder.class},
                    new ServiceInvocationHandler(originalIBinder, serviceHook)
            );

            cacheField.setAccessible(true);
            Map<String, IBinder> sCache = (Map<String, IBinder>) cacheField.get(null);
            sCache.put(serviceHook.getServiceName(), proxyIBinder);

        } catch (Throwable e) {
            AgentLog.debug("CoulometryModuleWrapper extracted error:" + e.getMessage());
        }
    }

    /**
     * CoulometryService casts the result to the concrete monitor type it expects for each key.
     */
    public synchronized CoulometryEvent getEvent(String serviceName) {
        if (eventManager == null) {
            AgentLog.debug("CoulometryModuleWrapper getEvent eventManager is null");
        }
        return eventManager.getEvent(serviceName);
    }

    @Override
    public String getModuleData() {
        String batteryData = "";
        String abnormalData = "";
        // An empty string means initModule did not complete.
        if (this.abnormal == null || this.metrics == null) {
            AgentLog.debug("CoulometryModuleWrapper not initModule !");
            return batteryData;
        }
        // Runs before either branch, using the background flag last set through
        // setApplicationBackgrounded.
        processForgetData(applicationBackgrounded);
        // With metrics disabled, only abnormal data is returned and lastFetchTime is left
        // unchanged.
        if (!AgentConfig.getInstance().getCoulometrySettings().isMetricEnabled()) {
            abnormalData = getAbnormalData();
        } else {

            // With the default 300 s interval, the threshold is (300 - 5) * 1000 = 295000 ms. A
            // call 200 s after the last report returns only abnormal data while the app is in the
            // foreground. The same call while backgrounded falls through to a full report ahead of
            // schedule.
            if (System.currentTimeMillis() - this.lastFetchTime < (this.reportIntervalSec - 5) * 1000) {
                AgentLog.debug("CoulometryModuleWrapper get otelMetricData  interval is not enough");
                AgentLog.debug("applicationBackgrounded :" + applicationBackgrounded);
                // 间隔未到且应用在前台时，只上报异常数据
                if (!applicationBackgrounded) {
                    abnormalData = getAbnormalData();
                    AgentLog.debug("CoulometryModuleWrapper getModuleData  otelMetricData: abnormalData:" + abnormalData);
                    return batteryData + abnormalData;
                }
            }
            abnormalData = getAbnormalData();
            // The service fills the metric container before formatInfo serializes it. Then the
            // registry counters and the container are reset, so each report covers only data
            // gathered since the previous one.
            harvestScheduler.getService().reportMetrics(metrics);
            batteryData = metrics.formatInfo();
            clearCount();
            metrics.reset();
            lastFetchTime = System.currentTimeMillis();
        }

        AgentLog.debug("CoulometryModuleWrapper getModuleData  otelMetricData:" + batteryData + " abnormalData:" + abnormalData);

        // The background flag is consumed only on this path; the early foreground return keeps it.
        applicationBackgrounded = false;
        return (batteryData + abnormalData);
    }

    /**
     * Returns an empty string when abnormal reporting is disabled, leaving collected errors
     * untouched. Otherwise it serializes first and then resets and flushes, so the returned text
     * is taken before the report is cleared.
     */
    private String getAbnormalData() {
        String abnormalData = "";
        if (!AgentConfig.getInstance().getCoulometrySettings().isAbnormalEnabled()) {
            return abnormalData;
        }
        abnormalData = abnormal.formatInfo();
        abnormal.reset();
        abnormal.flushPendingErrors();
        return abnormalData;
    }

    @Override
    public void harvestRestart() {
        if (this.harvestScheduler != null)
            harvestScheduler.start();
    }

    @Override
    public void harvestStop() {
        if (this.harvestScheduler != null)
            harvestScheduler.stop();
    }


    /**
     * Forwards to the registry only when abnormal or metric reporting is enabled.
     */
    public void processForgetData(boolean backgrounded) {
        if (AgentConfig.getInstance().getCoulometrySettings().isAbnormalEnabled()||AgentConfig.getInstance().getCoulometrySettings().isMetricEnabled()) {
            if (this.eventManager != null)
                this.eventManager.processForgetData(backgrounded);
        }
    }

    /**
     * The cleared counts are the ones CoulometryService reads when building metric series, so
     * calling this between reports discards them.
     */
    public void clearCount() {
        if (this.eventManager != null)
            this.eventManager.clearCount();
    }

    /**
     * Read by the next getModuleData call, which may then report metrics before the interval has
     * passed.
     */
    public void setApplicationBackgrounded(boolean appBackgroud){
        applicationBackgrounded = appBackgroud;
    };

    @Override
    public String getModuleName() {
        return "nbs_module_coulometry";
    }
}
