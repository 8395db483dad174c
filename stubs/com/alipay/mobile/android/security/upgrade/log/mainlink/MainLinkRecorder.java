/*
 * Stand-in for mPaaS upgrade's MainLinkRecorder (not served): times the phases of an upgrade for mPaaS's
 * analytics; endLinkRecordPhase gives the phase's length in milliseconds, and nothing is sent.
 */
package com.alipay.mobile.android.security.upgrade.log.mainlink;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainLinkRecorder {
    private static final MainLinkRecorder INSTANCE = new MainLinkRecorder();

    private final Map<String, Long> phaseStarts = new ConcurrentHashMap<>();

    public static MainLinkRecorder getInstance() {
        return INSTANCE;
    }

    public void initLinkRecord(String link) {
    }

    public void startLinkRecordPhase(String link, String phase) {
        phaseStarts.put(link + "/" + phase, SystemClock.elapsedRealtime());
    }

    public long endLinkRecordPhase(String link, String phase) {
        Long start = phaseStarts.remove(link + "/" + phase);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    public void commitLinkRecord(String link) {
    }
}
