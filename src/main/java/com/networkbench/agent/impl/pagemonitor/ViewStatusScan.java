/*
 * Singleton that polls a target view on a TaskScheduler for the page identified by a feature UUID.
 * startScan creates a PageScanInfo, stores it under the UUID and starts scanTask; on each tick the
 * task hands the view to PageScanInfo.scan, and a true result stops the scheduler and clears the
 * current scan. stopScan, switchFeature to another UUID, or starting a scan for a different UUID
 * also end the current scan. Finished scans stay readable through getPageScanInfo until ten newer
 * UUIDs push them out. setTargetView must be called for any scan to run, and the view is held only
 * weakly.
 */
package com.networkbench.agent.impl.pagemonitor;

import android.view.View;

import com.networkbench.agent.impl.data.type.PageMetrics;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.agent.impl.util.task.TaskScheduler;

import j$.util.DesugarCollections;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class ViewStatusScan {
    private static final String LOG_TAG = "NBSAgent.NBSViewStatusScan";
    private static ViewStatusScan INSTANCE = new ViewStatusScan();
    private static final int MAX_SCAN_RECORDS = 10;
    private static final int DEFAULT_SCAN_INTERVAL = 50;
    private static final int DEFAULT_TIMEOUT = 5 * 1000;
    private PageScanInfo currentScan;
    private TaskScheduler scheduler = new TaskScheduler();
    private int scanInterval = DEFAULT_SCAN_INTERVAL;
    private int timeout = DEFAULT_TIMEOUT;
    private Map<String, PageScanInfo> scanRecords;
    private String currentFeatureUuid;
    private WeakReference<View> viewRef;

    public static ViewStatusScan getInstance() {
        return INSTANCE;
    }

    private ViewStatusScan() {
        scanRecords = DesugarCollections.synchronizedMap(new LinkedHashMap<String, PageScanInfo>(MAX_SCAN_RECORDS) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, PageScanInfo> eldest) {
                return this.size() > MAX_SCAN_RECORDS;
            }
        });
        // The empty string marks that no scan is running; resetCurrentScan restores it, which is
        // why startScan rejects empty UUIDs.
        currentFeatureUuid = "";
    }

    private Runnable scanTask = new SafeRunnable() {
        @Override
        public void tryCatchRun() {
            // If the view was never set or has been collected, the tick does nothing and the
            // scheduler keeps running until it is stopped.
            if (viewRef != null
                    && viewRef.get() != null
                    && currentScan != null
                    && currentScan.scan(viewRef.get())) {
                Logger.debug(LOG_TAG, "page match 8060 or timeout, pageStatus is:" + currentScan.getPageStatus() + ", pageVisibleTime:" + currentScan.getPageVisibleTime());
                resetCurrentScan();
            }
        }
    };

    public void setScanInterval(int scanInterval) {
        // The interval is read only when startScan starts the scheduler, so a change applies from
        // the next scan.
        this.scanInterval = scanInterval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if(currentScan != null) {
            currentScan.setTimeout(timeout);
        }
    }
    // 启动页面扫描
    public void startScan(String currentFeatureUUID, PageMetrics pageMetrics) {
        Logger.debug(LOG_TAG,"page status scan start");

        if (StringUtils2.isEmpty(currentFeatureUUID)) {
            Logger.error(LOG_TAG, "feature uuid is empty");
            return;
        }
        // 已经启动过了，直接跳过
        if(this.currentFeatureUuid.equals(currentFeatureUUID)) {
            Logger.debug(LOG_TAG,"page scan has start, skip start again");
            if(currentScan != null) {
                currentScan.setPageMetrics(pageMetrics);
            }
            return;
        }
        if (currentScan != null) {
            // The old record stays in scanRecords, so its results remain readable after it is
            // replaced.
            currentScan.stop();
            resetCurrentScan();
        }
        currentFeatureUuid = currentFeatureUUID;
        currentScan = new PageScanInfo(timeout);
        currentScan.setPageMetrics(pageMetrics);
        scanRecords.put(currentFeatureUuid, currentScan);
        scheduler.start(scanTask, scanInterval,0);
    }

    public void stopScan() {
        if (currentScan != null) {
            Logger.debug(LOG_TAG, "stopScanAndTask");
            currentScan.stop();
            resetCurrentScan();
        }
    }

    public void switchFeature(String featureUUID) {
        if (StringUtils2.isEmpty(featureUUID)) {
            Logger.error(LOG_TAG, "feature uuid is empty");
            return;
        }
        Logger.debug(LOG_TAG, "currentFeatureUUID:" + currentFeatureUuid + ", featureUUID:" + featureUUID);

        if (currentFeatureUuid.equals(featureUUID) == false) {
            stopScan();
        }
    }

    private void resetCurrentScan() {
        // Locks on the singleton so that stopping the scheduler and resetting the fields happen
        // together.
        synchronized (INSTANCE) {
            scheduler.stop();
            currentScan = null;
            currentFeatureUuid = "";
        }
    }

    public PageScanInfo getPageScanInfo(String featureUUID) throws NullPointerException{
        if (StringUtils2.isEmpty(featureUUID)) {
            Logger.error(LOG_TAG, "feature uuid is empty");
            return null;
        }
        // Returns null both for unknown UUIDs and for UUIDs evicted after ten newer scans started.
        if(scanRecords.containsKey(featureUUID) == false) {
            Logger.warning(LOG_TAG, "not find page scan info featureUUID:"+featureUUID);
            return null;
        }
        return scanRecords.get(featureUUID);
    }

    public void setTargetView(View target) {
        if(target == null) {
            return;
        }
        this.viewRef = new WeakReference<>(target);
    }
}
