// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served; a speech engine and server).
// The result codes the SDK reports.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech engine on this device. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21002;

    private ErrorCode() {
    }
}
