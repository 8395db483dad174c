package com.alibaba.wireless.security.jaq;

/**
 * Stand-in for Alibaba JAQ's (security guard) error. The security guard is a device-bound service
 * that is not here: every call of this stand-in fails with {@link #SERVICE_UNAVAILABLE}.
 */
public class JAQException extends Exception {

    public static final int SERVICE_UNAVAILABLE = 101;

    private final int errorCode;

    public JAQException(int errorCode) {
        super("JAQ security guard unavailable: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
