/*
 * Stand-in for the Aliyun player SDK's error codes (see AliPlayerFactory): the one code the stand-in player
 * reports, for a local file it cannot find.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SOURCE_NOT_FOUND(404),
    ERROR_DECODE_VIDEO(537133057);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
