/*
 * Fixed integer ids that DeviceIdFetcher.sendCommand writes as the command field of a TA request.
 */
package com.zenletra.sdk.authenticatorservice.api.command;

/**
 * Command ids of the authenticator's trusted application (the "TA"), as sent in the request
 * header and read by the request dispatcher.
 */
public class CommandType {
    public static final int GET_VERSION = 1;
    public static final int GET_DEVICE_CERT = 2;
    public static final int GET_DEVICE_ID = 3;
    public static final int REGISTER = 4;
    public static final int AUTHENTICATE = 5;
    /**
     * TaSessionInfo.handleMessage sends this id with the token's UTF-8 bytes as payload.
     */
    public static final int CHECK_KEY = 6;
    /** Deregistration: deletes the user key. */
    public static final int DELETE_KEY = 7;
}
