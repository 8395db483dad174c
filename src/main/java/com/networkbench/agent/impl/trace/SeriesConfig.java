/*
 * Records which trace header formats are enabled: tingyun, W3C trace context and sw8. They can be
 * set from a JSON array of names or from a bit mask. Before any setter runs, only tingyun is
 * enabled.
 */
package com.networkbench.agent.impl.trace;

import com.networkbench.agent.impl.log.AgentLog;

import org.json.JSONArray;
import org.json.JSONException;

public class SeriesConfig {

    private boolean tingyunEnabled = true;
    private boolean w3cEnabled;
    private boolean sw8Enabled;

    /**
     * Example: ["w3c-trace-context","sw8"] enables W3C and sw8 and turns tingyun off. Unknown
     * names are ignored, and an empty array disables all three.
     */
    public void setSeriesConfig(String value) {
        try {
            // The text is parsed before the flags are reset, so text that is not a JSON array
            // leaves the previous settings unchanged.
            JSONArray jsonArray = new JSONArray(value);
            tingyunEnabled = false;
            w3cEnabled = false;
            sw8Enabled = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                String type = jsonArray.getString(i);
                if ("tingyun".equals(type)) {
                    tingyunEnabled = true;
                } else if ("w3c-trace-context".equals(type)) {
                    w3cEnabled = true;
                } else if ("sw8".equals(type)) {
                    sw8Enabled = true;
                }
            }
            AgentLog.debug("setSeriesConfigOfString : " + value);

        } catch (JSONException e) {
            AgentLog.debug("setSeriesConfigOfString error : " + e.getMessage());
        }
    }

    // bit 1: tingyun, bit 2: w3c, bit 4: sw8
    public void setSeriesConfig(int value) {
        // Example: 5, binary 101, enables tingyun and sw8 and disables W3C. Bits above the third
        // are ignored.
        tingyunEnabled = (value & 1) != 0;
        w3cEnabled = (value & 2) != 0;
        sw8Enabled = (value & 4) != 0;
    }

    public boolean isTingyunEnabled() {
        return tingyunEnabled;
    }

    public boolean isW3cEnabled() {
        return w3cEnabled;
    }

    public boolean isSw8Enabled() {
        return sw8Enabled;
    }
}
