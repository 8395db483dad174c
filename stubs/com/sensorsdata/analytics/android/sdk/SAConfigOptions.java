/* Stand-in for the Sensors Analytics SDK's start options (see SensorsDataAPI): it takes the settings. */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    /**
     * The server URL and every setting are ignored here; the real SDK keeps them for
     * startWithConfigOptions.
     */
    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventTypes) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int size) {
        return this;
    }
}
