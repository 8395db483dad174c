/*
 * Supplies device details for user-centre requests: a local IPv4 address found by scanning network
 * interfaces, the device id from DeviceParameter, and a connectivity check; the last two read the
 * application context from App.
 */
package com.gartefen.manager.usercenter.Utils;

import com.gartefen.base.App;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * What the user-centre requests send about the device: its address, its id, and whether it is on
 * line.
 */
public class UserCenterUtils {

    /** The device's first non-loopback IPv4 address, or "" */
    public static String getIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins, so with Wi-Fi and mobile both up either address may come back.
            for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ) {
                for (Enumeration<InetAddress> a = e.nextElement().getInetAddresses(); a.hasMoreElements(); ) {
                    InetAddress addr = a.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }

    public static String getUUID() {
        return DeviceParameter.getUUID(App.getInstance());
    }

    public static boolean isNetworkConnected() {
        return CommonUtils.isNetworkConnected(App.getInstance());
    }
}
