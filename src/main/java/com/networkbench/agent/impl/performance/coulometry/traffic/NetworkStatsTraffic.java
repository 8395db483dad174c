/*
 * Counts this app's network traffic through NetworkStatsManager. The constructor resolves the app
 * uid once. refresh stores the mobile plus Wi-Fi total as a baseline. getDeltaBytes returns how
 * much that total grew since the last baseline and then moves the baseline forward, so callers
 * should refresh first. Totals are in kilobytes despite the method names.
 */
package com.networkbench.agent.impl.performance.coulometry.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;

public class NetworkStatsTraffic implements TrafficCounter {

    NetworkStatsManager statsManager;

    NetworkStats wifiStats;

    NetworkStats mobileStats;

    /**
     * Stays -1 until resolveUid finds the package's uid, and remains -1 if that lookup fails.
     */
    int uid = -1;

    private long totalBytes;

    private long lastQueryTime;

    public NetworkStatsTraffic() {
        resolveUid(AgentConfig.getInstance().getContext());
        totalBytes = 0;
    }

    @Override
    public void refresh() {
        totalBytes = queryBytes(ConnectivityManager.TYPE_MOBILE);
        totalBytes += queryBytes(ConnectivityManager.TYPE_WIFI);
        AgentLog.debug("TrafficHook  this.allData : " + totalBytes);
    }

    @Override
    public long getDeltaBytes() {

        long cur = queryBytes(ConnectivityManager.TYPE_MOBILE);
        cur += queryBytes(ConnectivityManager.TYPE_WIFI);
        // Example: a baseline of 500 KB and a new total of 520 KB return 20 and leave a baseline
        // of 520. Each network type is truncated to whole KB separately before the two are summed.
        long delta = (cur - totalBytes);
        totalBytes = cur;
        return delta;
    }

    // 只统计本应用 uid 的收发流量，单位 KB
    private long queryBytes(int networkType) {
        NetworkStatsManager statsManager;
        long txBytes = 0;
        long rxBytes = 0;
        NetworkStats stats = null;
        NetworkStats.Bucket bucket;
        try {
            statsManager = (NetworkStatsManager) AgentConfig.getInstance().getContext().getSystemService(Context.NETWORK_STATS_SERVICE);
            bucket = new NetworkStats.Bucket();
            // Summarises all history from time 0 to nearly the largest long; only buckets whose
            // uid matches are added.
            stats = statsManager.querySummary(networkType, null, 0, Long.MAX_VALUE - 1);
            while (stats != null && stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                if (uid == bucket.getUid()) {
                    rxBytes += bucket.getRxBytes();
                    txBytes += bucket.getTxBytes();
                }
            }
        } catch (Throwable ex) {
        }

        // Any exception while querying is swallowed, so the sum reached so far, possibly 0, is
        // returned.
        if (stats != null) {
            stats.close();
        }

        lastQueryTime = System.currentTimeMillis();
        return (txBytes + rxBytes) / 1024;
    }

    private void resolveUid(Context context) {
        if (uid == -1) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    uid = packageInfo.applicationInfo.uid;
                }
            } catch (Throwable e) {
                AgentLog.debug("TrafficHighData getUuid has an error : " + e.getMessage());
            }
        }
    }

}
