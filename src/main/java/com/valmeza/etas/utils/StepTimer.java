/*
 * Times one labelled step at a time: markStep records the label and start time, and getReport
 * formats the milliseconds since then. An empty message is logged and left as the empty string.
 */
package com.valmeza.etas.utils;

import com.zenletra.sdk.util.SettingsUtils;

public class StepTimer {
    private String label = "";
    private String message = "";
    private long startTime;

    public StepTimer(String message) {
        if (SettingsUtils.isEmpty(message)) {
            SdkLogger.logError("message 为空");
            return;
        }
        this.message = message;
    }

    public void markStep(String label) {
        this.label = label;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Before any markStep, startTime is 0, so the figure is the full epoch time in milliseconds.
     */
    public String getReport() {
        return message + " : " + label + " 用时 : " + (System.currentTimeMillis() - startTime) + " (毫秒)\n";
    }
}
