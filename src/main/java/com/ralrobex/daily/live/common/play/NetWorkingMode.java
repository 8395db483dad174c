/*
 * Three cases: Wi-Fi, mobile data, or no connection.
 */
package com.ralrobex.daily.live.common.play;

/**
 * The network the room player last saw.
 */
public enum NetWorkingMode {
    WIFI_NETWORK, MOBILE_NETWORK, NO_NETWORK
}
