/*
 * Page outcome states, each carrying a fixed numeric code from 0 to 3.
 */
package com.networkbench.agent.impl.pagemonitor;

public enum PageStatus {
    PAGE_STATUS_NORMAL(0),
    PAGE_STATUS_TIMEOUT(1),
    PAGE_STATUS_INTERRUPT(2),
    PAGE_STATUS_UNKNOWN(3);
    private int code;
    PageStatus(int code) {
        this.code = code;
    }
    public int getCode() {
        return this.code;
    }
}
