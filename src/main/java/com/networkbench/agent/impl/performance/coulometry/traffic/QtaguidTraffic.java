/*
 * Counts this app's traffic by parsing the kernel's /proc/net/xt_qtaguid/stats table.
 * readTotalBytes sums receive and transmit bytes of counter sets 0 and 1 on rows whose uid is this
 * process's, in kilobytes. refresh stores that sum as a baseline. getDeltaBytes returns the growth
 * since the previous baseline, then replaces it.
 */
package com.networkbench.agent.impl.performance.coulometry.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class QtaguidTraffic implements TrafficCounter {

    private File statsFile = new File("/proc/net/xt_qtaguid/stats");

    int uid;

    private long totalBytes;

    public QtaguidTraffic() {
        resolveUid(AgentConfig.getInstance().getContext());
        totalBytes = 0;
    }

    public long readTotalBytes() {
        long wifiRxBytes = 0, wifiTxBytes = 0, mobileRxBytes = 0, mobileTxBytes = 0;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(statsFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // fields[3] 为 uid，fields[4] 为计数集合，fields[5]/fields[7] 为收/发字节数
                String[] fields = line.split("\\s+");
                // Skips the header row, recognised by its uid_tag_int column, and any row with
                // fewer than 9 columns.
                if (TextUtils.equals(fields[3], "uid_tag_int") || fields.length < 9) {
                    continue;
                }

                int matchedUid = Integer.parseInt(fields[3]);
                if (uid == matchedUid) {
                    long rxBytes = Long.parseLong(fields[5]);
                    long txBytes = Long.parseLong(fields[7]);
                    AgentLog.debug("bucket.getUid() :" + matchedUid);
                    AgentLog.debug("myUid :" + uid);
                    AgentLog.debug("rxBytes :" + rxBytes);
                    AgentLog.debug("txBytes :" + txBytes);
                    // Rows in any counter set other than 0 or 1 are read but not counted.
                    int set = Integer.parseInt(fields[4]);
                    if (set == 0) {
                        wifiRxBytes += rxBytes;
                        wifiTxBytes += txBytes;
                    } else if (set == 1) {
                        mobileRxBytes += rxBytes;
                        mobileTxBytes += txBytes;
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AgentLog.debug("TrafficLowData  reader.close() has error : " + e.getMessage());
                }
            }
        }
        // An unreadable file or a parse error ends the loop early, so the total holds only rows
        // read before it. Integer division truncates, e.g. 3000 bytes become 2 KB.
        return (wifiRxBytes + wifiTxBytes + mobileRxBytes + mobileTxBytes) / 1024;
    }

    @Override
    public void refresh() {
        totalBytes = readTotalBytes();
        AgentLog.debug("TrafficHook  this.allData : " + totalBytes);
    }

    @Override
    public long getDeltaBytes() {
        long cur = readTotalBytes();
        // If a later read sums less than the baseline, the delta is negative.
        long delta = (cur - totalBytes);
        totalBytes = cur;
        return delta;
    }

    private void resolveUid(Context context) {
        // Takes the uid from the running process; the Context argument is not read.
        uid = android.os.Process.myUid();
    }
}
