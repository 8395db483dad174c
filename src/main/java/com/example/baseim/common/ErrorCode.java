/*
 * Fixed numeric codes for IM failures, 1000 to 1002, read through getCode so they travel as plain
 * ints.
 */
package com.example.baseim.common;

/**
 * The IM errors the app tells apart: a user abandoned or blocked by the IM service, any other IM error.
 */
public enum ErrorCode {
    IM_ERROR(1000), USER_ABANDON(1001), USER_BLOCKED(1002);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
